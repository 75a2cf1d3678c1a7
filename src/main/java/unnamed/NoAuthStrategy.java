package unnamed;

/**
 * Never answers a challenge, so the 401 response is returned to the caller as it is.
 */
public final class NoAuthStrategy implements AuthStrategy {
    @Override
    public HttpRequest authenticate(RawHttpResponse response) {
        return null;
    }
}
