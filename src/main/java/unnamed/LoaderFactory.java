package unnamed;

/**
 * Makes rewinders for one kind of data, so a loader can read the same data again after probing
 * it. getDataClass names the kind of data the rewinders accept.
 */
public interface LoaderFactory {
    Class getDataClass();

    StreamRewinder build(Object data);
}
