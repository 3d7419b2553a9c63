/*
 * Runs the screen outside the assertions: it opens a real file named by a system property, waits
 * until the player is ready or absent, plays three simulated seconds and renders the decor view to
 * a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.pelrirel.allformatvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: opens the video named by -Dvideo as a file manager does, lets three
 * seconds of playback pass, prints the title and the time labels and saves the screen to -Dpng
 * (target/screen.png). The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(new File(System.getProperty("video")))).get();
        // The wait also ends if the screen never creates a player or moves past ready, so those
        // cases still reach the output.
        Screens.until(activity, () -> activity.player == null || activity.player.getPlaybackState() >= 3);
        Screens.play(activity, 3000);
        System.out.println("title: " + activity.titleText.getText() + "\nposition: " + activity.currentTimeText.getText()
                + "\nduration: " + activity.durationText.getText());
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and the whole window is drawn into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
