/*
 * Drives the player screen with simulated time and checks what the user sees after each control or
 * event. It covers the play and pause buttons, moving between items, the seek bar and time labels,
 * and the resize-mode cycle. It also covers the error dialog for an unreadable file, volume under
 * audio focus changes, and what happens at or past the end of a list. Each test starts its own
 * activity. twoItems gives most of them a two-clip list that has already reached playback state 3.
 */
package com.pelrirel.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The buttons, the seek bar and the time labels, the scale cycle, errors, audio focus and the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControlsTest {

    /**
     * Both items are copies of one test clip, so each runs 30 s, as the duration label later
     * shows, and position 0 starts on the first.
     */
    private DonorHDMXPlayerActivity twoItems() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.list("videoList", "video_list", "video_position", 0,
                Screens.clip("clip.mp4", "first.mp4"), Screens.clip("clip.mp4", "second.mp4"))).get();
        Screens.ready(activity);
        return activity;
    }

    @Test
    public void buttonsSeekBarAndTimeLabels() throws Exception {
        DonorHDMXPlayerActivity activity = twoItems();
        activity.pauseButton.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertEquals(View.GONE, activity.pauseButton.getVisibility());
        activity.playButton.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        activity.nextButton.performClick();
        // A change of item only shows once the clock runs, so 100 ms are played before each index
        // check.
        Screens.play(activity, 100);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        activity.prevButton.performClick();
        Screens.play(activity, 100);
        assertEquals(0, activity.player.getCurrentWindowIndex());

        // A user change to 12000 ms seeks there, and until then runs the clock until the label
        // reads 0:13, so the position is checked between 13000 and about 14 s.
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 12000, true);
        Screens.until(activity, () -> activity.currentTimeText.getText().toString().equals("0:13"));
        assertTrue(activity.player.getCurrentPosition() >= 13000 && activity.player.getCurrentPosition() < 14100);
        assertEquals("0:30", activity.durationText.getText().toString());
        // 3725000 ms is 1 h 2 min 5 s; with hours present the minutes are not padded but the
        // seconds are, giving 1:2:05.
        assertEquals("1:2:05", activity.formatTime(3725000));
    }

    @Test
    public void scaleButtonCyclesWithItsLabel() throws Exception {
        DonorHDMXPlayerActivity activity = twoItems();
        // Each click moves one step, Fill, Crop, Stretch, Fit and back to Fill, so five clicks
        // show that the cycle closes after four modes.
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT,
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
                AspectRatioFrameLayout.RESIZE_MODE_FILL};
        String[] labels = {"Fill", "Crop", "Stretch", "Fit", "Fill"};
        for (int i = 0; i < modes.length; i++) {
            activity.scaleButton.performClick();
            assertEquals(modes[i], activity.playerView.getResizeMode());
            assertEquals(labels[i], activity.scaleText.getText().toString());
            assertEquals(View.VISIBLE, activity.scaleText.getVisibility());
        }
        // The label hides itself about a second after the last click, so 1.1 s of play is enough
        // for it to be gone.
        Screens.play(activity, 1100);
        assertEquals(View.GONE, activity.scaleText.getVisibility());
    }

    @Test
    public void unreadableFileShowsTheErrorDialog() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.mp4");
        Files.write(file.toPath(), "not a video at all".getBytes());
        List<MediaPlayer> probes = new ArrayList<>();
        // Records every platform MediaPlayer the screen creates; the first one probes the file and
        // must end in END state once the text file fails to open.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> probes.add(player));
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(file)).get();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(probes.get(0)).getState());
        Screens.until(activity, () -> activity.errorDialog != null);
        assertTrue(activity.errorDialog.isShowing());
        // The positive button closes the dialog and finishes the activity; the main looper is
        // idled so the dismissal runs before the checks.
        activity.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.errorDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioFocusGainPlaysAndDuckLowersTheVolume() throws Exception {
        DonorHDMXPlayerActivity activity = twoItems();
        // Pausing first shows that a focus gain starts playback by itself rather than merely
        // keeping it going.
        activity.pauseButton.performClick();
        ShadowAudioManager audio = shadowOf((AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE));
        AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
        // Calling the listener from the last focus request stands in for the system: ducking sets
        // the volume to 0.2 and a gain sets it back to 1.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.2f, activity.player.getVolume(), 0.001f);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, activity.player.getVolume(), 0.001f);
        assertTrue(activity.player.getPlayWhenReady());
    }

    @Test
    public void endOfTheListFinishes() throws Exception {
        // A single short tone plays to its end; the activity finishes by itself and leaves the
        // player in state 4.
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("tone.wav", "tone.wav"))).get();
        Screens.until(activity, activity::isFinishing);
        assertEquals(4, activity.player.getPlaybackState());
    }

    @Test
    public void autoNextOffFinishesAtTheMoveToTheNextItem() throws Exception {
        DonorHDMXPlayerActivity playsOn = twoItems();
        // Seeking half a second before the 30 s end lets playback roll into the second item within
        // until's clock steps; with the default setting the screen stays open there.
        playsOn.player.seekTo(29500);
        Screens.until(playsOn, () -> playsOn.player.getCurrentWindowIndex() == 1);
        assertFalse(playsOn.isFinishing());
        playsOn.prevButton.performClick();
        assertEquals(0, playsOn.player.getCurrentWindowIndex());

        // Auto-next is switched off in the default preferences before the second screen starts.
        // That screen finishes as soon as playback reaches the second item, and its player is
        // still in state 3.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("next_auto_setting", false).commit();
        DonorHDMXPlayerActivity stops = twoItems();
        stops.player.seekTo(29500);
        Screens.until(stops, () -> stops.player.getCurrentWindowIndex() == 1);
        assertTrue(stops.isFinishing());
        assertEquals(3, stops.player.getPlaybackState());
    }
}
