package unnamed;

/**
 * Base type for resolvers that turn an HttpRequest into an HttpResponse2.
 */
public abstract class Resolver3
{
    /**
     * Each subclass defines how a request is resolved.
     */
    public abstract HttpResponse2 resolve(HttpRequest req);
}
