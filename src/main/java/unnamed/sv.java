package unnamed;

import com.google.android.exoplayer2.Renderer;

/** ExoPlayer's Renderer. */
public class sv {
    public final Renderer renderer;

    public sv(Renderer renderer) {
        this.renderer = renderer;
    }

    public int v() {
        return renderer.getTrackType();
    }
}
