package unnamed;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/** ExoPlayer's DefaultLoadErrorHandlingPolicy. */
public class f90 extends DefaultLoadErrorHandlingPolicy {
}
