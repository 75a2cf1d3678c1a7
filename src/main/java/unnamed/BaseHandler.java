package unnamed;

/**
 * The common type of the request handlers, so one chain can hold handlers of every kind; each
 * kind declares its own entry points.
 */
public interface BaseHandler {
}
