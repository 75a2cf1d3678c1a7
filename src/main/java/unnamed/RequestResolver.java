package unnamed;

/**
 * Base type for resolvers that turn an HttpRequest into an RawHttpResponse.
 */
public abstract class RequestResolver
{
    /**
     * Each subclass defines how a request is resolved.
     */
    public abstract RawHttpResponse resolve(HttpRequest req);
}
