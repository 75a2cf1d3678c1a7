package unnamed;

/**
 * Answers an authentication challenge (HTTP 401) with a new request, or with null to give up.
 */
public interface AuthStrategy {
    NoAuthStrategy NONE = new NoAuthStrategy();

    HttpRequest authenticate(RawHttpResponse response);
}
