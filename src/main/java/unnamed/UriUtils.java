package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UriUtils {
    /** The file path that a file:// or content:// uri stands for, or null. */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Queries only the "_data" column; a provider without it, or a failed query, ends in
            // the catch and null. try-with-resources closes the cursor on every path.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
