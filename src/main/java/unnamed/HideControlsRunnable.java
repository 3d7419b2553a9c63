/*
 * Sets the player screen's bottom controls, top controls and orientation button to GONE in one
 * step, which also frees their layout space; it reads the activity's public view fields, so those
 * must already be assigned when it runs.
 */
package unnamed;

import android.view.View;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

/** Hides the controls that a tap on the player shows. */
public class HideControlsRunnable implements Runnable {
    private final DonorHDMXPlayerActivity activity;

    public HideControlsRunnable(DonorHDMXPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playerControls.setVisibility(View.GONE);
        activity.topControls.setVisibility(View.GONE);
        activity.orientationButton.setVisibility(View.GONE);
    }
}
