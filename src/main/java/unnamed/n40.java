/*
 * Media source built from the older constructor arguments: it wraps a ProgressiveMediaSource made
 * with the current factory, passing on the data source and extractor factories, the load error
 * policy, the loading check interval, the cache key and the tag.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

/** ExoPlayer's progressive media source, built from ExoPlayer 2.11's constructor arguments. */
public class n40 extends WrappingMediaSource {
    // the last argument has no counterpart in 2.19.1
    public n40(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
               LoadErrorHandlingPolicy loadErrorHandlingPolicy, String customCacheKey,
               int continueLoadingCheckIntervalBytes, Object tag, Object unused) {
        // The uri, cache key and tag go into one MediaItem; the floating service passes null for
        // both the key and the tag, and the last argument is dropped.
        super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .createMediaSource(new MediaItem.Builder().setUri(uri).setCustomCacheKey(customCacheKey).setTag(tag).build()));
    }
}
