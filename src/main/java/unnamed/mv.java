package unnamed;

/** ExoPlayer's PlaybackParameters, only in the signatures of events that the activity leaves empty. */
public class mv {
}
