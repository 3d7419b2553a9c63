package unnamed;

import com.google.android.exoplayer2.PlaybackException;

/** The player error that vv passes on. */
public class zu {
    public final PlaybackException error;

    public zu(PlaybackException error) {
        this.error = error;
    }
}
