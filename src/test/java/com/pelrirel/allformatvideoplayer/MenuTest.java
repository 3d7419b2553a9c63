/*
 * Robolectric tests for the player screen's overflow menu and the floating player round trip.
 * choose() opens the menu, fires one item through the popup shadow's click listener and then
 * drains the main looper, so any fragment transaction or started intent is visible to the asserts.
 * The tests check that the equalizer opens on the player's audio session and that back pops it,
 * that share sends a content uri, that the overlay permission is asked for before the service
 * starts, and that the service plays from the handed position and expand reopens the screen there.
 */
package com.pelrirel.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;
import com.pelrirel.allformatvideoplayer.classes.DonorHDMXPlayerFloatingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.PreferenceHelper;
import unnamed.VideoDataStore;
import unnamed.xf;

/** The menu (equalizer, floating player, share) and the way back from the floating player. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application application = RuntimeEnvironment.getApplication();

    private void choose(DonorHDMXPlayerActivity activity, int itemId) {
        activity.moreButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        // Runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void equalizerOpensOnThePlayersSessionAndBackClosesIt() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("tone.wav", "tone.wav"))).get();
        // The equalizer is expected to carry this id, so the test waits until the player has
        // reported one.
        Screens.until(activity, () -> activity.audioSessionId != 0);
        // Pausing keeps the tone from playing on while the menu is used.
        activity.pauseButton.performClick();
        choose(activity, R.id.action_audio);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.rl_player_root);
        assertTrue(fragment instanceof xf);
        // The "equalizer" back stack entry is what lets back pop the fragment instead of closing
        // the screen.
        assertEquals("equalizer", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        assertEquals(activity.audioSessionId, fragment.getArguments().getInt("audio_session_id"));
        xf equalizerScreen = (xf) fragment;
        ViewGroup bars = (ViewGroup) fragment.getView();
        // One bar for each band the equalizer reports.
        assertEquals(equalizerScreen.equalizer.getNumberOfBands(), bars.getChildCount());
        ((SeekBar) bars.getChildAt(1)).setProgress(2000);
        // Moving the second bar to 2000 is expected to read back as level 500 on band 1.
        assertEquals(500, equalizerScreen.equalizer.getBandLevel((short) 1));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // back pops the equalizer: a back that closed the screen instead would leave it in place
        // (the tone may have ended by now, which closes the screen by itself)
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.rl_player_root));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void shareSendsAContentUriOfThePlayingFile() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "shared.mp4"))).get();
        Screens.ready(activity);
        choose(activity, R.id.action_share);
        Intent sent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri is a content uri under the app's own authority, with the second clip name
        // at the end of its path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.pelrirel.allformatvideoplayer", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/shared.mp4"));
    }

    @Test
    public void floatingPlayerAsksForTheOverlayPermissionFirst() throws Exception {
        // With the permission denied, the floating player item must open the system overlay
        // settings for a result and leave the screen open.
        ShadowSettings.setCanDrawOverlays(false);
        DonorHDMXPlayerActivity asks = Screens.start(Screens.view(Screens.clip("clip.mp4", "a.mp4"))).get();
        Screens.ready(asks);
        choose(asks, R.id.action_others);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(asks).getNextStartedActivityForResult().intent.getAction());
        assertFalse(asks.isFinishing());

        // Once granted, the same item starts the service and finishes the activity.
        ShadowSettings.setCanDrawOverlays(true);
        File file = Screens.clip("clip.mp4", "b.mp4");
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(file)).get();
        Screens.ready(activity);
        // Seeking to 12000 and playing 100 ms puts the position at or after 12000, which the
        // intent must carry as "video_duration".
        activity.player.seekTo(12000);
        Screens.play(activity, 100);
        choose(activity, R.id.action_others);
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(DonorHDMXPlayerFloatingService.class.getName(), service.getComponent().getClassName());
        assertEquals(file.getPath(), service.getStringExtra("video_url"));
        assertTrue(service.getLongExtra("video_duration", 0) >= 12000);
        // The single viewed file goes as list index 0.
        assertEquals(0, service.getIntExtra("v_position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingPlayerPlaysAndExpandReopensTheScreen() throws Exception {
        File a = Screens.clip("clip.mp4", "a.mp4");
        File b = Screens.clip("clip.mp4", "b.mp4");
        // b is not the last item (see PlayerLaunchTest.videoListPlaysTheItemAndLeavesHiddenOnesOut)
        File c = Screens.clip("clip.mp4", "c.mp4");
        // Three items, so b sits at index 1 and is not the last.
        new PreferenceHelper(application).setVideoList(new ArrayList<>(Arrays.asList(Screens.item(a), Screens.item(b), Screens.item(c))));
        // Resume mode "resume" is stored so that the reopened screen does not ask before resuming.
        new PreferenceHelper(application).setResumeMode("resume");
        // Starts the service as the activity would: b at 12000 ms and list index 1.
        DonorHDMXPlayerFloatingService service = Robolectric.buildService(DonorHDMXPlayerFloatingService.class,
                new Intent().putExtra("video_url", b.getPath()).putExtra("video_duration", 12000L).putExtra("v_position", 1))
                .create().startCommand(0, 1).get();
        // State 3 is ExoPlayer's STATE_READY.
        Screens.until(() -> service.player, () -> service.player.getPlaybackState() == 3);
        Screens.play(() -> service.player, 500);
        assertTrue(service.player.getPlayWhenReady());
        assertTrue(service.player.getCurrentPosition() >= 12000);
        // Exactly one overlay view is attached while the video plays.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().size());

        service.floatingView.findViewById(R.id.floating_expand).performClick();
        // Expand has removed the window and stopped the service.
        assertEquals(0, ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The store starts out empty in this test, so its first row is the one expand just wrote
        // for b.
        long stored = new VideoDataStore(application).getVideos().get(0).resumePosition;
        assertTrue(stored >= 12000);
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals("popUp", back.getStringExtra("FROM"));
        // The activity is started from a service, so FLAG_ACTIVITY_NEW_TASK must be set.
        assertNotEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting the sent intent checks that the screen plays index 1 from at least the stored
        // position.
        DonorHDMXPlayerActivity activity = Screens.start(back).get();
        Screens.ready(activity);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertTrue(activity.player.getCurrentPosition() >= stored);
    }
}
