package unnamed;

/** The player event listener in ExoPlayer 2.11's shape. */
public interface pv {
    interface a {
        void p();

        void f(int reason);

        void e(boolean shuffleModeEnabled);

        void K(boolean isPlaying);

        void d(boolean playWhenReady, int playbackState);

        void s(wv timeline, int reason);

        void B(e50 trackGroups, j70 trackSelections);

        void c(int repeatMode);

        void E(boolean isLoading);

        void l(wv timeline, Object manifest, int reason);

        void onRepeatModeChanged(int repeatMode);

        void m(zu error);

        void G(mv playbackParameters);
    }
}
