package unnamed;

/** ExoPlayer's Metadata, only in the signatures of events that the activity leaves empty. */
public class l20 {
}
