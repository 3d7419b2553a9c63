package unnamed;

/** ExoPlayer's TrackSelectionArray, only in the signatures of events that the activity leaves empty. */
public class j70 {
}
