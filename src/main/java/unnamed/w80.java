package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/** ExoPlayer's DataSource. */
public class w80 {
    public interface a extends DataSource.Factory {
    }
}
