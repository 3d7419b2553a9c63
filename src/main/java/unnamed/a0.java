package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class a0 {
    public static class i {
        /** The file path that a file:// or content:// uri stands for, or null. */
        public static String K0(Context context, Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            if ("content".equals(uri.getScheme())) {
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

        public static vv i1(Context context, TrackSelector trackSelector) {
            return new vv(context, trackSelector);
        }
    }
}
