/*
 * Reads and writes the player's settings and its current video list in the app's default
 * SharedPreferences. The list is stored as a single JSON array string under "video_list", which
 * setVideoList replaces whole on every save and getVideoList rebuilds. Every write uses commit(),
 * so it is on disk when the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The player's settings and its last list, in the default shared preferences. */
public class PreferenceHelper {
    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // "start", "resume" or "Ask"
    public String getResumeMode() {
        return preferences.getString("resume_mode", "Ask");
    }

    public void setResumeMode(String mode) {
        preferences.edit().putString("resume_mode", mode).commit();
    }

    public void setLastVideo(String url) {
        preferences.edit().putString("last_video", url).commit();
    }

    public void setVideoList(ArrayList<VideoItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (VideoItem item : list) {
                // All six fields go into one object; a null url or path leaves that key out,
                // because JSONObject.put with a null value removes the key.
                array.put(new JSONObject().put("url", item.url).put("path", item.path).put("id", item.id)
                        .put("progress", item.progress).put("resumePosition", item.resumePosition).put("type", item.type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString("video_list", array.toString()).commit();
    }

    public ArrayList<VideoItem> getVideoList() {
        ArrayList<VideoItem> list = new ArrayList<>();
        try {
            // With nothing stored, "[]" yields an empty list.
            JSONArray array = new JSONArray(preferences.getString("video_list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                VideoItem item = new VideoItem();
                // A missing key reads as null, not as an empty string, which mirrors how null
                // fields were left out; missing numbers read as 0.
                item.url = object.optString("url", null);
                item.path = object.optString("path", null);
                item.id = object.optInt("id");
                item.progress = object.optInt("progress");
                item.resumePosition = object.optLong("resumePosition");
                item.type = object.optInt("type");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
