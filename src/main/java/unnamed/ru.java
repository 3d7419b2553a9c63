/*
 * Wrapper a holds one pv.a listener, set at construction; vv keeps these wrappers in c.h and calls
 * the wrapped listener for each event.
 */
package unnamed;

/** Holds the player event listeners that vv passes its events on to. */
public class ru {
    public static final class a {
        public final pv.a listener;

        public a(pv.a listener) {
            this.listener = listener;
        }
    }
}
