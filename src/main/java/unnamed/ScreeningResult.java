package unnamed;

/**
 * The outcome of checking an address or dapp domain against the remote block lists: 1 allowed,
 * 2 blocked address, 3 blocked domain, with the text to show the user.
 */
public final class ScreeningResult {
    public static final int ALLOWED = 1;
    public static final int BLOCKED_ADDRESS = 2;
    public static final int BLOCKED_DOMAIN = 3;

    public final int status;
    public final String message;

    public ScreeningResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isBlocked() {
        return status != ALLOWED;
    }
}
