package unnamed;

/**
 * Where an HTTP client keeps the cookies it is sent (the client builder's cookie jar). The app's
 * clients keep none: see CookieDefaults.NONE.
 */
public interface CookieJar {
}
