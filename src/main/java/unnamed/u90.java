package unnamed;

import com.google.android.exoplayer2.util.Assertions;

/** ExoPlayer's Assertions. */
public class u90 {
    public static void e(boolean expression) {
        Assertions.checkState(expression);
    }
}
