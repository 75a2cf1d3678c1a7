// Stand-in for the Beagle debug menu's OkHttp logger (com.pandulapeter.beagle, not served here), as its release variant: no logger.
package com.pandulapeter.beagle.logOkHttp;

/**
 * The interceptor that feeds the debug menu's network log; release builds have none, and the
 * HTTP client then adds nothing.
 */
public final class BeagleOkHttpLogger {
    public static final BeagleOkHttpLogger INSTANCE = new BeagleOkHttpLogger();

    private BeagleOkHttpLogger() {
    }

    public Object getLogger() {
        return null;
    }
}
