package unnamed;

/**
 * The cookie jar a new ClientBuilder starts with.
 */
public final class CookieDefaults {
    /** Keeps no cookies: API calls carry no state between requests. */
    public static final CookieJar NONE = new CookieJar() {
    };

    private CookieDefaults() {
    }
}
