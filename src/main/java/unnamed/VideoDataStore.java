/*
 * SQLite store, videos.db at version 1, keeping one row per url with its resume position and
 * percent watched. updateVideo inserts or updates by url; getVideos and getVideo both go through
 * read(), which builds VideoItems and closes the cursor.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The resume position and progress of each watched video, by url. */
public class VideoDataStore extends SQLiteOpenHelper {

    public VideoDataStore(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE url keeps at most one row per video, and the autoincrement id follows
        // insertion order.
        db.execSQL("CREATE TABLE videos (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, "
                + "resume_position INTEGER NOT NULL, progress INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<VideoItem> getVideos() {
        // Ordered by id, so index 0 is the url that was saved first.
        return read(getReadableDatabase().query("videos", null, null, null, null, null, "id"));
    }

    public VideoItem getVideo(int id) {
        ArrayList<VideoItem> videos = read(getReadableDatabase().query("videos", null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null));
        // An id with no row gives null.
        return videos.isEmpty() ? null : videos.get(0);
    }

    // the only writer: updates the url's row, or adds one when there is none
    public void updateVideo(String url, long resumePosition, int progress) {
        ContentValues values = new ContentValues();
        values.put("resume_position", resumePosition);
        values.put("progress", progress);
        SQLiteDatabase db = getWritableDatabase();
        // update returns how many rows changed; 0 means the url is new, so the same values plus
        // the url are inserted. Saving x.mp4 twice therefore inserts once and then updates that
        // row in place.
        if (db.update("videos", values, "url = ?", new String[]{url}) == 0) {
            values.put("url", url);
            db.insert("videos", null, values);
        }
    }

    private ArrayList<VideoItem> read(Cursor cursor) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem();
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            item.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            // The table has no path column, so path repeats the url; type is not stored and stays
            // 0.
            item.path = item.url;
            item.resumePosition = cursor.getLong(cursor.getColumnIndexOrThrow("resume_position"));
            item.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
            videos.add(item);
        }
        // Closed here, so callers never hold an open cursor.
        cursor.close();
        return videos;
    }
}
