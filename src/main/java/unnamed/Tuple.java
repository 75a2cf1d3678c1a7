package unnamed;

/**
 * A warning about who asks for a signature: the text to show under the requester and the icon
 * beside it (0 for none), both as resource ids.
 */
public final class Tuple {
    public final int textRes;
    public final int iconRes;

    public Tuple(int textRes, int iconRes) {
        this.textRes = textRes;
        this.iconRes = iconRes;
    }
}
