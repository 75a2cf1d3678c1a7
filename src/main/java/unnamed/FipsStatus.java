package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Whether only FIPS-approved primitives may be used. Off unless turned on for the process, since
 * the restriction removes algorithms the app relies on.
 */
public final class FipsStatus {
    public static final Logger log = Logger.getLogger(FipsStatus.class.getName());

    public static final AtomicBoolean restricted = new AtomicBoolean(false);

    private FipsStatus() {
    }

    public static boolean isActive() {
        return restricted.get();
    }
}
