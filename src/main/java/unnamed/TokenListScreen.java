package unnamed;

/**
 * The token list screen's static state. Reading initMarker makes sure the class is loaded before
 * a list result is handed on, as the widgets' own initMarker fields do.
 */
public final class TokenListScreen {
    public static int initMarker = 0;

    private TokenListScreen() {
    }
}
