package unnamed;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

/** ExoPlayer's DefaultExtractorsFactory, a final class in 2.19.1. */
public class ly {
    public final DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
}
