/*
 * Shows the message for Toast's short duration; it has to be called on a thread with a Looper,
 * usually the main one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a message in a short Toast. */
public class lt {
    public static void d(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
