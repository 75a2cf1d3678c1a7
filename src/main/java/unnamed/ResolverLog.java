package unnamed;

/**
 * Log of the ENS resolver: failed look-ups are expected (most addresses have no name), so they
 * are written at debug level under the resolver's own tag rather than reported as errors.
 */
public final class ResolverLog {
    public final String tag;

    public ResolverLog(String tag) {
        this.tag = tag;
    }

    public void log(Throwable t) {
        timber.log.Timber.tag(tag).d(t);
    }
}
