package unnamed;

import com.google.android.exoplayer2.PlayerMessage;

/** ExoPlayer's PlayerMessage. */
public class qv {
    public final PlayerMessage message;

    public qv(PlayerMessage message) {
        this.message = message;
    }

    public qv e(int type) {
        message.setType(type);
        return this;
    }

    public qv d(Object payload) {
        message.setPayload(payload);
        return this;
    }

    public qv c() {
        message.send();
        return this;
    }
}
