package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

/** ExoPlayer's Util. */
public class sa0 {
    public static final int a = Util.SDK_INT;

    public static String F(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
