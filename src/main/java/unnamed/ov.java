/*
 * Static bodies for three pv.a callbacks that ignore their arguments, for implementers that do not
 * need those events.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;

/** The default bodies of pv.a's methods, which do nothing. */
public class ov {
    public static void a(pv.a listener, boolean isPlaying) {
    }

    public static void j(pv.a listener, Timeline timeline, int reason) {
    }

    public static void d(pv.a listener, int repeatMode) {
    }
}
