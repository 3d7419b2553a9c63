package unnamed;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** ExoPlayer's DefaultTrackSelector. */
public class e70 extends DefaultTrackSelector implements l70 {
    public e70(c70.d trackSelectionFactory) {
        super(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }
}
