package unnamed;

import com.google.android.exoplayer2.DefaultLoadControl;

/** ExoPlayer's DefaultLoadControl. */
public class wu extends DefaultLoadControl {
}
