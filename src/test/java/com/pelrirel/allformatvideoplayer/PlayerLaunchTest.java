/*
 * Checks which playlist the player screen builds for each way it can be opened: a view intent from
 * another app, in-app list intents chosen by FROM, the private list, a search result, and no
 * extras at all. With no extras the screen falls back to the list and position saved in
 * preferences. The tests also check the title shown for each item and that coming back to the
 * screen keeps the position. Leaving with back must store the position and progress, and a later
 * open resumes from them.
 */
package com.pelrirel.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PreferenceHelper;
import unnamed.VideoDataStore;
import unnamed.VideoItem;

/** Where the list comes from: another app, the in-app, private and search lists, and the last list. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLaunchTest {

    /**
     * The test application's default shared preferences, where the screen keeps values such as
     * video_position and video_current.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void viewIntentPlaysTheFile() throws Exception {
        // The title is the file name without its extension, so Holiday Trip.mp4 reads Holiday
        // Trip.
        ActivityController<DonorHDMXPlayerActivity> controller = Screens.start(Screens.view(Screens.clip("clip.mp4", "Holiday Trip.mp4")));
        DonorHDMXPlayerActivity activity = controller.get();
        Screens.ready(activity);
        assertEquals("Holiday Trip", activity.titleText.getText().toString());
        // The seek bar's maximum is the item's duration in milliseconds, cast to int.
        assertEquals((int) activity.player.getDuration(), activity.seekBar.getMax());
        Screens.play(activity, 1100);
        assertEquals("0:30", activity.durationText.getText().toString());
        assertTrue(activity.player.getPlayWhenReady());

        // back from another app: plays on from where it was, with the file listed once
        long position = activity.player.getCurrentPosition();
        // The full lifecycle from pause to resume stands in for leaving to another app and coming
        // back; the file must not be added to the playlist a second time.
        controller.pause().stop().restart().resume();
        Screens.ready(activity);
        assertTrue(activity.player.getCurrentPosition() >= position);
        assertEquals(1, activity.playlist.size());
    }

    @Test
    public void videoListPlaysTheItemAndLeavesHiddenOnesOut() throws Exception {
        // b is not the last item: with no decoder for the clip here, ExoPlayer may end a last item
        // whose length it doesn't know yet at once (also below)
        Intent intent = Screens.list("videoList", "video_list", "video_position", 3, Screens.clip("clip.mp4", "a.mp4"),
                Screens.clip("clip.mp4", "hidden.mp4"), Screens.clip("clip.mp4", "private.mp4"), Screens.clip("clip.mp4", "b.mp4"),
                Screens.clip("clip.mp4", "c.mp4"));
        // The list is read back out of the intent so two items can be given types 2 and 3 and put
        // back; the screen is expected to leave both out, keeping a, b and c.
        ArrayList<VideoItem> items = intent.getParcelableArrayListExtra("video_list");
        items.get(1).type = 2;
        items.get(2).type = 3;
        intent.putParcelableArrayListExtra("video_list", items);
        List<MediaPlayer> probes = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> probes.add(player));
        DonorHDMXPlayerActivity activity = Screens.start(intent).get();
        Screens.ready(activity);
        // the platform player that probes the size is let go when it can't open the file
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(probes.get(0)).getState());
        // Position 3 in the sent list is b; with the two items before it dropped, b becomes index
        // 1 of three.
        assertEquals(3, activity.playlist.size());
        assertEquals(3, activity.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertEquals("b", activity.titleText.getText().toString());
    }

    @Test
    public void privateListDropsTheFirstCharacterOfTheTitle() throws Exception {
        // The private list uses its own extra keys, and its title drops the leading character as
        // well as the extension, so .secret.mp4 reads secret.
        DonorHDMXPlayerActivity activity = Screens.start(Screens.list("private_list", "video_list_private",
                "video_position_private", 0, Screens.clip("clip.mp4", ".secret.mp4"))).get();
        Screens.ready(activity);
        assertEquals("secret", activity.titleText.getText().toString());
    }

    @Test
    public void searchResultPlaysItsUrl() throws Exception {
        File file = Screens.clip("clip.mp4", "found.mp4");
        // A search result passes only a path under video_url_search, which becomes the url of the
        // single playlist item.
        DonorHDMXPlayerActivity activity = Screens.start(new Intent().putExtra("FROM", "main_search")
                .putExtra("video_url_search", file.getPath())).get();
        Screens.ready(activity);
        assertEquals("found", activity.titleText.getText().toString());
        assertEquals(file.getPath(), activity.playlist.get(0).url);
    }

    @Test
    public void noExtrasReopensTheLastListAtTheSavedPosition() throws Exception {
        File a = Screens.clip("clip.mp4", "a.mp4");
        File b = Screens.clip("clip.mp4", "b.mp4");
        File c = Screens.clip("clip.mp4", "c.mp4");
        // The saved list has three items, resume mode, index 1 and a current time of 5000 ms,
        // while the data store holds 7000 ms for b.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setVideoList(new ArrayList<>(Arrays.asList(Screens.item(a), Screens.item(b), Screens.item(c))));
        new PreferenceHelper(RuntimeEnvironment.getApplication()).setResumeMode("resume");
        preferences.edit().putInt("video_position", 1).putLong("video_current", 5000).commit();
        new VideoDataStore(RuntimeEnvironment.getApplication()).updateVideo(b.getPath(), 7000, 20);
        DonorHDMXPlayerActivity activity = Screens.start(new Intent(Intent.ACTION_MAIN)).get();
        Screens.ready(activity);
        assertEquals(1, activity.player.getCurrentWindowIndex());
        // The position lands between 5000 and 6000 ms, so the saved current time wins over the
        // 7000 ms in the data store.
        assertTrue(activity.player.getCurrentPosition() >= 5000 && activity.player.getCurrentPosition() < 6000);
    }

    @Test
    public void backAndTheUpdaterStorePositionAndProgress() throws Exception {
        File file = Screens.clip("clip.mp4", "watched.mp4");
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(file)).get();
        Screens.ready(activity);
        // Six seconds of play give the screen time to write video_current, which must then be over
        // 4 s and not past the player's position; the time label shows that value through
        // formatTime.
        Screens.play(activity, 6000);
        long current = preferences.getLong("video_current", 0);
        assertTrue(current > 4000 && current <= activity.player.getCurrentPosition());
        assertEquals(activity.formatTime(current), activity.currentTimeText.getText().toString());
        long position = activity.player.getCurrentPosition();
        // Back finishes the screen and writes one data store entry holding the path, the exact
        // position at that moment and the activity's progress percent, which must be above zero.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        VideoItem stored = new VideoDataStore(activity).getVideos().get(0);
        assertEquals(file.getPath(), stored.url);
        assertEquals(position, stored.resumePosition);
        assertEquals(activity.progressPercent, stored.progress);
        assertTrue(stored.progress > 0);

        // With resume mode set, a new view intent for the same file starts at or after the stored
        // position.
        new PreferenceHelper(activity).setResumeMode("resume");
        DonorHDMXPlayerActivity again = Screens.start(Screens.view(file)).get();
        Screens.ready(again);
        assertTrue(again.player.getCurrentPosition() >= position);
    }
}
