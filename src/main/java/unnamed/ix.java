package unnamed;

/** ExoPlayer's DecoderCounters, only in the signatures of events that the activity leaves empty. */
public class ix {
}
