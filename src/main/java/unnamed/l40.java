package unnamed;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;

/** ExoPlayer's ConcatenatingMediaSource, a final class in 2.19.1. */
public class l40 extends WrappingMediaSource implements t40 {
    public l40(t40... mediaSources) {
        super(new ConcatenatingMediaSource(mediaSources));
    }
}
