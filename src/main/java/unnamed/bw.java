/*
 * Callback interface for playback analytics events, where every method takes an event time of type
 * a first. vv keeps bw listeners in its m.b set and, when the audio renderer is enabled, calls K
 * on each with a new empty a and the player's audio session id. No other method here is called by
 * vv, so an implementer only gets useful data through K. The load callbacks carry u40.b and u40.c,
 * which are empty classes, so they hold no load details.
 */
package unnamed;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

/** The analytics listener in ExoPlayer 2.11's shape; vv passes on the audio session id (K). */
public interface bw {
    // the event time
    class a {
    }

    /**
     * Four parameters beginning with an int session id, unlike K, which takes the session id
     * alone.
     */
    void a(a eventTime, int audioSessionId, long loadTimeMs, long bytesLoaded);

    void A(a eventTime, Metadata metadata);

    void M(a eventTime, PlaybackException error);

    void B(a eventTime, int playbackState);

    void n(a eventTime, Exception error);

    void o(a eventTime);

    void J(a eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

    void q(a eventTime);

    void i(a eventTime, int trackType, Format format);

    void G(a eventTime);

    void w(a eventTime, int reason, long playbackPositionMs, long droppedFrames);

    void u(a eventTime);

    void c(a eventTime, boolean isLoading);

    /**
     * h, f, s and y share the load-info and media-data pair; y also receives the IOException and
     * whether the load was canceled.
     */
    void h(a eventTime, u40.b loadEventInfo, u40.c mediaLoadData);

    void g(a eventTime, int reason, long elapsedMs);

    void j(a eventTime);

    void m(a eventTime, int size);

    void I(a eventTime, float volume);

    void f(a eventTime, u40.b loadEventInfo, u40.c mediaLoadData);

    void p(a eventTime, int size);

    void d(a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void D(a eventTime, boolean playWhenReady, int playbackState);

    void y(a eventTime, u40.b loadEventInfo, u40.c mediaLoadData, IOException error, boolean wasCanceled);

    void x(a eventTime, Surface surface);

    void b(a eventTime, int width, int height);

    void s(a eventTime, u40.b loadEventInfo, u40.c mediaLoadData);

    void C(a eventTime, int trackType, DecoderCounters counters);

    void e(a eventTime, boolean playWhenReady);

    void H(a eventTime);

    void v(a eventTime, boolean shuffleModeEnabled);

    void k(a eventTime);

    void z(a eventTime, int trackType, DecoderCounters counters);

    void E(a eventTime);

    void L(a eventTime, u40.c mediaLoadData);

    void F(a eventTime);

    void l(a eventTime, int trackType, String decoderName, long initializationDurationMs);

    /**
     * The session id reaches listeners here; the equalizer test waits for a non-zero id before it
     * opens the equalizer.
     */
    void K(a eventTime, int audioSessionId);

    void r(a eventTime, int bufferSizeMs);

    void t(a eventTime, PlaybackParameters playbackParameters);
}
