package unnamed;

/** ExoPlayer's Timeline, only in the signatures of events that the activity leaves empty. */
public class wv {
}
