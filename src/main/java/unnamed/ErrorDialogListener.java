/*
 * Handles the button of the playback error dialog; every button index is treated alike, and the
 * dialog is dismissed before the activity finishes so it is not left on a closing window.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The OK of "Can't play this video": closes the dialog and the screen. */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ErrorDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
