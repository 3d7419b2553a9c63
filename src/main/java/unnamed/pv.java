/*
 * Player event callbacks in interface a. For each listener held by ru.a in c.h, vv calls only d on
 * state changes, f on position discontinuities and m on errors, so every other method is only as
 * live as its caller.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/** The player event listener in ExoPlayer 2.11's shape. */
public interface pv {
    interface a {
        void p();

        void f(int reason);

        void e(boolean shuffleModeEnabled);

        void K(boolean isPlaying);

        /**
         * Receives both the play-when-ready flag and the playback state, forwarded from the
         * deprecated onPlayerStateChanged.
         */
        void d(boolean playWhenReady, int playbackState);

        void s(Timeline timeline, int reason);

        void B(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void c(int repeatMode);

        void E(boolean isLoading);

        void l(Timeline timeline, Object manifest, int reason);

        /**
         * c and onRepeatModeChanged have the same parameter, so an implementer must provide both.
         */
        void onRepeatModeChanged(int repeatMode);

        void m(PlaybackException error);

        void G(PlaybackParameters playbackParameters);
    }
}
