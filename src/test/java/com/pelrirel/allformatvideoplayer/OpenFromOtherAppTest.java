package com.pelrirel.allformatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenFromOtherAppTest {

    @Test
    public void viewIntentPlaysTheFile() throws Exception {
        DonorHDMXPlayerActivity activity = Screens.start(Screens.view(Screens.clip("clip.mp4", "Holiday Trip.mp4"))).get();
        Screens.ready(activity);
        assertEquals("Holiday Trip", activity.titleText.getText().toString());
        assertEquals("0:30", activity.durationText.getText().toString().isEmpty() ? "" : activity.formatTime(activity.player.getDuration()));
        assertEquals((int) activity.player.getDuration(), activity.seekBar.getMax());
        Screens.play(activity, 1100);
        assertEquals("0:30", activity.durationText.getText().toString());
        assertTrue(activity.player.i());
    }
}
