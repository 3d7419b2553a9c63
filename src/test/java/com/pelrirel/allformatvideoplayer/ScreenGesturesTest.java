/*
 * Covers what the player screen does around playback. This includes the resume dialog and the
 * three resume modes, and the requested orientation from the button, the accelerometer and the
 * video size. It also covers the lock, tapping the controls in and out, vertical drags for
 * brightness and volume, horizontal swipes for seeking, and the brightness remembered in
 * preferences. Each test puts its state in the data store, the preferences or the shadows before
 * Screens.start, because the screen reads that state while it starts. The resume dialog is always
 * found through its fragment tag, so a null lookup means it is gone.
 */
package com.pelrirel.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceHelper;
import unnamed.ResumeDialog;
import unnamed.VideoDataStore;
import unnamed.VideoItem;

/** The resume dialog and modes, orientation, lock, touch gestures and the remembered brightness. */
@RunWith(RobolectricTestRunner.class)
public class ScreenGesturesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    // a clip stored as half watched at 15 s
    private File halfWatched() throws Exception {
        File file = Screens.clip("clip.mp4", "movie.mp4");
        // Stores a 15000 ms position with progress 50 for the file, which makes opening it offer
        // to resume.
        new VideoDataStore(context).updateVideo(file.getPath(), 15000, 50);
        return file;
    }

    private ResumeDialog resumeDialog(DonorHDMXPlayerActivity activity) {
        return (ResumeDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_resume");
    }

    private void click(DonorHDMXPlayerActivity activity, int id) {
        // Clicks a dialog view by id, then idles the main looper so the dismissal and any seek it
        // starts are done before the caller checks.
        resumeDialog(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askShowsTheDialogAndResumeSeeksToTheStoredPosition() throws Exception {
        File second = Screens.clip("clip.mp4", "second.mp4");
        // The second item also has a stored position, so moving to it later asks again.
        new VideoDataStore(context).updateVideo(second.getPath(), 15000, 50);
        Intent intent = Screens.list("videoList", "video_list", "video_position", 0, halfWatched(), second);
        ArrayList<VideoItem> items = intent.getParcelableArrayListExtra("video_list");
        items.get(0).resumePosition = 15000;
        DonorHDMXPlayerActivity activity = Screens.start(intent.putParcelableArrayListExtra("video_list", items)).get();
        Screens.ready(activity);
        // While the dialog is up the player layout is INVISIBLE; it turns VISIBLE once a choice is
        // made or the dialog is closed.
        assertEquals(View.INVISIBLE, activity.rootLayout.getVisibility());
        TextView title = resumeDialog(activity).getView().findViewById(R.id.tv_title_resume_dialog);
        assertEquals("movie", title.getText().toString());
        click(activity, R.id.tv_res_resume_dialog);
        assertNull(resumeDialog(activity));
        assertTrue(activity.player.getCurrentPosition() >= 15000);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
        // Ask is the mode when nothing has been stored, and choosing resume without the remember
        // box leaves it unchanged.
        assertEquals("Ask", new PreferenceHelper(context).getResumeMode());

        // the next item asks again, and closing that dialog without a button still plays
        activity.nextButton.performClick();
        // The main looper is idled after next so the new item's dialog exists before it is
        // dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        resumeDialog(activity).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
    }

    @Test
    public void startOverWithTheRememberBoxStoresTheMode() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(halfWatched())).get();
        Screens.ready(activity);
        // The remember box is ticked first, so start over is stored as mode start and later opens
        // skip the dialog.
        click(activity, R.id.cb_resume_dialog);
        click(activity, R.id.tv_start_resume_dialog);
        assertNull(resumeDialog(activity));
        assertTrue(activity.player.getCurrentPosition() < 1000);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals("start", new PreferenceHelper(context).getResumeMode());
    }

    @Test
    public void dismissingTheDialogPlaysFromTheStart() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(halfWatched())).get();
        Screens.ready(activity);
        // Closing the dialog without a button acts as start over: playback begins near 0 and the
        // layout is shown again.
        resumeDialog(activity).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(activity.player.getCurrentPosition() < 1000);
        assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
    }

    @Test
    public void startAndResumeModesDoNotAsk() throws Exception {
        File file = halfWatched();
        // Mode start opens near 0 without a dialog; mode resume, set below, opens at the stored
        // 15000 ms and plays.
        new PreferenceHelper(context).setResumeMode("start");
        DonorHDMXPlayerActivity fromStart = Screens.start(Screens.view(file)).get();
        Screens.ready(fromStart);
        assertNull(resumeDialog(fromStart));
        assertTrue(fromStart.player.getCurrentPosition() < 1000);

        new PreferenceHelper(context).setResumeMode("resume");
        DonorHDMXPlayerActivity resumed = Screens.start(Screens.view(file)).get();
        Screens.ready(resumed);
        assertNull(resumeDialog(resumed));
        assertTrue(resumed.player.getCurrentPosition() >= 15000);
        assertTrue(resumed.player.getPlayWhenReady());
    }

    @Test
    public void orientationButtonAndSensorHandBack() throws Exception {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered with the shadow before the screen starts, so the screen
        // can find it and listen to it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<DonorHDMXPlayerActivity> controller = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4")));
        DonorHDMXPlayerActivity activity = controller.get();
        // The button requests landscape and marks the orientation as the user's choice.
        activity.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Gravity along y, a device held upright, keeps the user's landscape; gravity along x, a
        // device on its side, hands control back to the sensor and clears the user flag.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 9.8f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{9.8f, 0f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertFalse(activity.orientationChangedByUser);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Once the configuration reports landscape, the same button requests portrait.
        controller.configurationChange(landscape);
        activity.orientationButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        controller.pause().stop().destroy();
        // Destroying the screen must unregister every sensor listener it added.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void videoSizeTurnsTheScreen() throws Exception {
        File file = Screens.clip("clip.mp4", "wide.mp4");
        // Media info with a 30000 ms duration and no preparation delay lets the shadow MediaPlayer
        // accept the file, so the probe can reach its size callback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        List<MediaPlayer> probes = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> probes.add(player));
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(file)).get();
        MediaPlayer probe = probes.get(0);
        // The size listener is read from the probe's field and called directly. A 64 by 36 video
        // is wider than tall, so it requests landscape, and the probe is released afterwards.
        MediaPlayer.OnVideoSizeChangedListener listener = ReflectionHelpers.getField(probe, "mOnVideoSizeChangedListener");
        listener.onVideoSizeChanged(probe, 64, 36);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(probe).getState());
    }

    @Test
    public void lockKeepsTheControlsHiddenUntilUnlock() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        activity.lockButton.performClick();
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());
        // A tap while locked must not bring back the controls, the top bar or the orientation
        // button; only the unlock button stays shown.
        Screens.touch(activity, 100, 300, 100, 300);
        assertEquals(View.GONE, activity.playerControls.getVisibility());
        assertEquals(View.GONE, activity.topControls.getVisibility());
        assertEquals(View.GONE, activity.orientationButton.getVisibility());
        activity.unlockButton.performClick();
        assertEquals(View.GONE, activity.unlockButton.getVisibility());
        assertTrue(activity.areControlsVisible());
    }

    @Test
    public void tapShowsTheControlsAndTheyHideAfterFourSeconds() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        // Taps toggle the controls: after the first tap they are hidden and after the second they
        // are shown.
        Screens.touch(activity, 100, 300, 100, 300);
        assertFalse(activity.areControlsVisible());
        Screens.touch(activity, 100, 300, 100, 300);
        assertTrue(activity.areControlsVisible());
        // Still shown at 3.9 s and gone by 4.1 s, so the controls hide 4 s after the tap that
        // showed them.
        Screens.play(activity, 3900);
        assertTrue(activity.areControlsVisible());
        Screens.play(activity, 200);
        assertEquals(View.GONE, activity.playerControls.getVisibility());
        assertEquals(View.GONE, activity.topControls.getVisibility());
        assertEquals(View.GONE, activity.orientationButton.getVisibility());
    }

    @Test
    public void verticalDragsSetBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        // Starting values: system brightness 100 of 255 and music volume 5.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        assertEquals(470f, activity.screenHeight, 0f);

        // An 80 px upward drag on the left (x 50) raises brightness from 100 to 230. The window
        // gets 230/255 and the label shows 90, since 230/255 is about 90%. The preference stores
        // the change and the starting value as 130//100.0.
        Screens.touch(activity, 50, 300, 50, 260, 50, 220, 50, 220);
        assertEquals(230 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("130//100.0", preferences.getString("last_bright", ""));
        assertEquals(" 90", activity.brightnessPercentText.getText().toString());

        // The same drag on the right (x 300) raises the music volume from 5 to 12 and shows the
        // centre volume label.
        Screens.touch(activity, 300, 300, 300, 260, 300, 220, 300, 220);
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(" 84", activity.volumeCenterText.getText().toString());
        assertEquals(View.VISIBLE, activity.volumeCenterText.getVisibility());
    }

    @Test
    public void horizontalSwipesSeekTenSeconds() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        Screens.ready(activity);
        // Pausing keeps the position exact between swipes.
        activity.pauseButton.performClick();
        activity.player.seekTo(15000);
        // A 200 px swipe right seeks from 15000 to 25000 ms and one left seeks back; the shorter
        // 100 px swipe leaves the position unchanged.
        Screens.touch(activity, 100, 300, 300, 300);
        assertEquals(25000, activity.player.getCurrentPosition());
        Screens.touch(activity, 300, 300, 100, 300);
        assertEquals(15000, activity.player.getCurrentPosition());
        Screens.touch(activity, 300, 300, 200, 300);
        assertEquals(15000, activity.player.getCurrentPosition());
    }

    @Test
    public void rememberedBrightnessIsAppliedAndABadOneSkipped() throws Exception {
        // The stored value -30//180.0 gives 150/255, the change added to the base, which matches
        // the 130 + 100 = 230 of the drag test.
        preferences.edit().putBoolean("remember_bright", true).putString("last_bright", "-30//180.0").commit();
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        assertEquals(150 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);

        // A value without the // separator is skipped, so the window brightness stays negative and
        // follows the system setting.
        preferences.edit().putString("last_bright", "150").commit();
        DonorHDMXPlayerActivity skipped = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        assertTrue(skipped.getWindow().getAttributes().screenBrightness < 0);
    }
}
