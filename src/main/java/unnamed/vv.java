/*
 * SimpleExoPlayer subclass with two public listener collections, which are filled directly by
 * callers and not through addListener. The constructor registers one Player.Listener that forwards
 * state changes, discontinuities and errors to every pv.a in c.h, and one AnalyticsListener that
 * forwards the audio session to every bw in m.b. Only those four events reach the collections.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * ExoPlayer 2.19.1's SimpleExoPlayer with the fields that the activity reaches into. Listeners
 * that the activity puts into c.h and m.b receive the player's events from the real listeners
 * added here.
 */
public class vv extends SimpleExoPlayer {
    /**
     * Inner Core instance; its copy-on-write list lets listeners be added or removed during event
     * delivery, and each loop sees a snapshot.
     */
    public final Core c = new Core();
    public final Analytics m = new Analytics();

    public vv(Context context, TrackSelector trackSelector) {
        super(new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector));
        // One real listener fans each event out to every wrapper in c.h, in insertion order.
        addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                for (ru.a holder : c.h) {
                    holder.listener.d(playWhenReady, playbackState);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                for (ru.a holder : c.h) {
                    holder.listener.f(reason);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                for (ru.a holder : c.h) {
                    holder.listener.m(error);
                }
            }
        });
        addAnalyticsListener(new AnalyticsListener() {
            // the audio renderer starts on the player's audio session
            @Override
            public void onAudioEnabled(EventTime eventTime, DecoderCounters counters) {
                for (bw listener : m.b) {
                    // Each listener gets a new empty event time and the session id as read at
                    // audio-enable time.
                    listener.K(new bw.a(), getAudioSessionId());
                }
            }
        });
    }

    public void S() {
        // Throws when called from any thread other than the player's application looper.
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public class Core {
        public final CopyOnWriteArrayList<ru.a> h = new CopyOnWriteArrayList<>();
    }

    public static class Analytics {
        /**
         * A set, so a bw added twice is called once.
         */
        public final CopyOnWriteArraySet<bw> b = new CopyOnWriteArraySet<>();
    }
}
