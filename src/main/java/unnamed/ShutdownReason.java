package unnamed;

/**
 * Why a relay websocket is closing or closed: the close code and the peer's reason text.
 */
public final class ShutdownReason {
    public final int code;
    public final String reason;

    public ShutdownReason(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final String toString() {
        return "ShutdownReason(code=" + this.code + ", reason=" + this.reason + ")";
    }
}
