/*
 * Sets the activity's orientation from the first video size a MediaPlayer reports, then frees that
 * player.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;

/** Turns the screen to the video's shape once the probing MediaPlayer knows it, then releases it. */
public class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final Activity activity;

    public VideoSizeChangedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // Only strictly wider video goes landscape; a square video (width equal to height) goes
        // portrait.
        activity.setRequestedOrientation(width > height
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Released on the first report, so the MediaPlayer is unusable after this and later sizes
        // are never seen.
        mediaPlayer.release();
    }
}
