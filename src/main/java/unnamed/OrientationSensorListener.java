/*
 * Releases a user-chosen orientation lock back to the sensor by comparing the first two axes of
 * each sensor event.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.pelrirel.allformatvideoplayer.activity.DonorHDMXPlayerActivity;

/**
 * After the orientation button has fixed an orientation, hands rotation back to the sensor once
 * the device is held the way that was asked.
 */
public class OrientationSensorListener implements SensorEventListener {
    private final DonorHDMXPlayerActivity activity;

    public OrientationSensorListener(DonorHDMXPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Does nothing unless the orientation button has set a lock that is still pending.
        if (!activity.orientationChangedByUser) {
            return;
        }
        // Signs are dropped, so tilting either way round counts the same.
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        int requested = activity.getRequestedOrientation();
        // Equal readings, or any requested orientation other than these two, keep the lock in
        // place.
        if ((requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && x > y)
                || (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && y > x)) {
            // Clearing the flag makes this happen once for each button press; later events return
            // at the first check.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            activity.orientationChangedByUser = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
