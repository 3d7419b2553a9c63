package unnamed;

/** ExoPlayer's TrackSelector: what a0.i.i1 builds the player with. */
public interface l70 {
}
