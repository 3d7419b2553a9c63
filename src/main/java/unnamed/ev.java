package unnamed;

/** ExoPlayer's Format, only in the signatures of events that the activity leaves empty. */
public class ev {
}
