package unnamed;

import java.util.Set;

/**
 * The platform's excluded emoji sequences on API 34 and later, where the platform has the call
 * that LegacyImpl probes for.
 */
public final class Api34Impl {
    private Api34Impl() {
    }

    public static Set create() {
        return LegacyImpl.create();
    }
}
