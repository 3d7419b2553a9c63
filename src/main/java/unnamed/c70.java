package unnamed;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

/** ExoPlayer's AdaptiveTrackSelection. */
public class c70 {
    public static class d extends AdaptiveTrackSelection.Factory {
    }
}
