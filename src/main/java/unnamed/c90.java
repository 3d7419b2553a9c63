package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** ExoPlayer's DefaultDataSourceFactory, a final class in 2.19.1. */
public class c90 implements w80.a {
    public final DefaultDataSourceFactory factory;

    public c90(Context context, String userAgent, a90 bandwidthMeter) {
        factory = new DefaultDataSourceFactory(context, userAgent, bandwidthMeter.meter);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
