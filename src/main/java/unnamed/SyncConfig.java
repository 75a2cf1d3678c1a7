/*
 * Holds sync settings with defaults. The encoder, backoff and scheduler come from static instances
 * shared by every SyncConfig, while each instance gets its own pending and listener lists.
 */
package unnamed;

import java.util.ArrayList;

public final class SyncConfig {
    public static final DefaultEncoder defaultEncoder = new DefaultEncoder();
    public static final Backoff defaultBackoff = new Backoff(1000L, 10000L);
    public static final Scheduler ioScheduler;

    static {
        Scheduler lazyScheduler = LazyHolder.LAZY_ONE;
        zf2.j(lazyScheduler, "computation()");
        // Set once, during class initialisation, from LazyHolder.LAZY_ONE.
        ioScheduler = lazyScheduler;
    }

    public WindowCallback transport;
    public Encoder encoder = defaultEncoder;
    public Backoff backoff = defaultBackoff;
    public final ArrayList pending = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public final RetryStrategy strategy = RetryStrategy.DEFAULT;
}
