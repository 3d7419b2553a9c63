package unnamed;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/** ExoPlayer's DefaultBandwidthMeter, which 2.19.1 builds without a public constructor. */
public class a90 {
    public final DefaultBandwidthMeter meter = new DefaultBandwidthMeter.Builder(null).build();
}
