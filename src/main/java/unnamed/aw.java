/*
 * Static bodies that ignore all their arguments, so an implementer of bw can pass the listener and
 * event time to them for events it does not handle.
 */
package unnamed;

/** The default bodies of bw's methods, which do nothing. */
public class aw {
    public static void a(bw listener, bw.a eventTime) {
    }

    public static void b(bw listener, bw.a eventTime) {
    }

    public static void c(bw listener, bw.a eventTime, boolean playWhenReady) {
    }

    public static void d(bw listener, bw.a eventTime, int bufferSizeMs) {
    }

    public static void e(bw listener, bw.a eventTime, int width, int height) {
    }

    public static void f(bw listener, bw.a eventTime, float volume) {
    }
}
