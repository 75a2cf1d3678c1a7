/*
 * Process-wide client-side throttle for swap API calls, kept in static synchronized state.
 * beforeRequest enforces a fixed window of 30 requests per minute and any active backoff, throwing
 * IOException instead of letting the call go out. onResponse sets or clears the backoff from HTTP
 * status codes. Callers must invoke beforeRequest before each call and onResponse after it for the
 * backoff to follow the server.
 */
package com.taltalor.app.swap;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.TimberLog;

public final class SwapApiRequestGuard {
    private static final int MAX_REQUESTS_PER_WINDOW = 30;
    private static final long WINDOW_MS = TimeUnit.MINUTES.toMillis(1);
    private static final long DEFAULT_BACKOFF_MS = TimeUnit.SECONDS.toMillis(60);

    private static long windowStartedAt;
    private static int requestCount;
    private static long blockedUntil;

    private SwapApiRequestGuard() {
    }

    public static synchronized void beforeRequest() throws IOException {
        beforeRequest(System.currentTimeMillis());
    }

    public static synchronized void onResponse(int code, String retryAfterHeader) {
        onResponse(code, retryAfterHeader, System.currentTimeMillis());
    }

    /**
     * Parses Retry-After as whole seconds with a 60 s floor: "120" gives 120000 ms, "10" or "-5"
     * gives 60000, and a blank or date-form header falls back to 60000.
     */
    private static long parseRetryAfter(String retryAfterHeader) {
        if (retryAfterHeader == null || retryAfterHeader.trim().isEmpty()) {
            return DEFAULT_BACKOFF_MS;
        }
        try {
            long seconds = Long.parseLong(retryAfterHeader.trim());
            return Math.max(DEFAULT_BACKOFF_MS, TimeUnit.SECONDS.toMillis(seconds));
        } catch (NumberFormatException e) {
            return DEFAULT_BACKOFF_MS;
        }
    }

    public static synchronized void reset() {
        windowStartedAt = 0L;
        blockedUntil = 0L;
        requestCount = 0;
    }

    public static synchronized Usage snapshot() {
        return new Usage(requestCount, blockedUntil);
    }

    public static synchronized void beforeRequest(long now) throws IOException {
        if (blockedUntil > now) {
            // The remaining wait rounds down to whole seconds but never below 1: both 1500 ms and
            // 400 ms left report 1.
            long retrySeconds = Math.max(1L, TimeUnit.MILLISECONDS.toSeconds(blockedUntil - now));
            throw new IOException("Swap API temporarily rate limited. Retry in " + retrySeconds + " seconds.");
        }

        if (windowStartedAt == 0L || now - windowStartedAt >= WINDOW_MS) {
            windowStartedAt = now;
            requestCount = 0;
        }

        // The 31st call in a window throws without being counted and blocks for 60 s, so later
        // calls fail at the first check even after the window rolls over.
        if (requestCount >= MAX_REQUESTS_PER_WINDOW) {
            blockedUntil = now + DEFAULT_BACKOFF_MS;
            TimberLog.logger.warn("Swap API request limit reached: %d/%d", requestCount, MAX_REQUESTS_PER_WINDOW);
            throw new IOException("Swap API request limit reached. Automatic retry has been paused.");
        }

        requestCount++;
    }

    public static synchronized void onResponse(int code, String retryAfterHeader, long now) {
        if (code == 429) {
            blockedUntil = now + parseRetryAfter(retryAfterHeader);
            TimberLog.logger.warn("Swap API rate limited by upstream; backing off for %d ms",
                    parseRetryAfter(retryAfterHeader));
        } else if (code >= 200 && code < 500) {
            blockedUntil = 0L;
        }
    }

    public static final class Usage {
        public final int requestCount;
        public final int requestLimit;
        public final long blockedUntil;

        public Usage(int requestCount, long blockedUntil) {
            this(requestCount, MAX_REQUESTS_PER_WINDOW, blockedUntil);
        }

        private Usage(int requestCount, int requestLimit, long blockedUntil) {
            this.requestCount = requestCount;
            this.requestLimit = requestLimit;
            this.blockedUntil = blockedUntil;
        }
    }
}
