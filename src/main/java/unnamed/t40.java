package unnamed;

import com.google.android.exoplayer2.source.MediaSource;

/** ExoPlayer's MediaSource. */
public interface t40 extends MediaSource {
}
