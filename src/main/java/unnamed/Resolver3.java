package unnamed;

/**
 * Base type for resolvers that turn a Request2 into a Response.
 */
public abstract class Resolver3
{
    /**
     * Each subclass defines how a request is resolved.
     */
    public abstract Response resolve(Request2 req);
}
