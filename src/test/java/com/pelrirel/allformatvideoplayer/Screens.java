/*
 * Helpers shared by the tests. They copy test clips into the cache directory, build view and list
 * intents and items from them, and start the activity through Robolectric's setup lifecycle. They
 * also advance the main and playback loopers in 10 ms steps and send touch sequences to the player
 * view. until and play take a supplier so the player is read again on every step, since it is null
 * before the screen creates it.
 */
package com.pelrirel.allformatvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import unnamed.VideoItem;
import unnamed.vv;

/** Starts the player screen as Android does and moves the simulated clock for ExoPlayer. */
public class Screens {

    /** Copies a clip of the test resources to a file of the given name. */
    public static File clip(String resource, String name) throws Exception {
        // REPLACE_EXISTING lets tests and repeated calls reuse a name such as a.mp4.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (InputStream in = Screens.class.getResourceAsStream("/" + resource)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static Intent view(File file) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/*");
    }

    public static VideoItem item(File file) {
        VideoItem item = new VideoItem();
        item.url = file.getPath();
        item.path = file.getPath();
        return item;
    }

    public static Intent list(String from, String listKey, String positionKey, int position, File... files) {
        ArrayList<VideoItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(item(file));
        }
        // FROM selects the list source; the keys are parameters because the in-app and private
        // lists use different extra names.
        return new Intent().putExtra("FROM", from).putExtra(positionKey, position).putParcelableArrayListExtra(listKey, items);
    }

    public static ActivityController<DonorHDMXPlayerActivity> start(Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(DonorHDMXPlayerActivity.class, intent).setup();
    }

    /** Runs the clock in 10 ms steps until the condition holds, within 30 s of real time. */
    public static void until(Supplier<vv> player, BooleanSupplier condition) {
        // Real time, not simulated time, bounds the loop, so a condition that never holds fails
        // instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step(player.get());
        }
    }

    public static void until(DonorHDMXPlayerActivity activity, BooleanSupplier condition) {
        until(() -> activity.player, condition);
    }

    /** Runs the clock for the given simulated time. */
    public static void play(Supplier<vv> player, long ms) {
        // The time is run in whole 10 ms steps, rounding up; 1100 ms is 110 steps.
        for (long i = 0; i < ms; i += 10) {
            step(player.get());
        }
    }

    public static void play(DonorHDMXPlayerActivity activity, long ms) {
        play(() -> activity.player, ms);
    }

    private static void step(vv player) {
        // The main looper first advances 10 ms of simulated time. The player's own looper is then
        // drained so its queued work runs, and the main looper is idled again to handle anything
        // posted back in the same step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        if (player != null) {
            shadowOf(player.getPlaybackLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void ready(DonorHDMXPlayerActivity activity) {
        // The null check comes first because the player may not exist yet when waiting starts.
        until(activity, () -> activity.player != null && activity.player.getPlaybackState() == 3);
    }

    /** Sends a touch gesture to the player view through the given points, the first one down and the last one up. */
    public static void touch(DonorHDMXPlayerActivity activity, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // Takes x and y in pairs: the first pair is DOWN, the last is UP and the ones between
            // are MOVE. Two pairs make a tap or a straight swipe, and a single pair only sends
            // DOWN. Every event has time 0.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }
}
