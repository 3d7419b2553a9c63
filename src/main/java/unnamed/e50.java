package unnamed;

/** ExoPlayer's TrackGroupArray, only in the signatures of events that the activity leaves empty. */
public class e50 {
}
