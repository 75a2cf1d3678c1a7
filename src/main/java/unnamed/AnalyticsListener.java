package unnamed;

import java.util.List;

/**
 * Hears each request the app reports for analytics: whether it succeeded, its URL, a text, the
 * items involved, the times and a detail. Default no-op, so implementers override it only when
 * they record requests.
 */
public interface AnalyticsListener {
    default void onRequest(boolean flag, String url, String text, List items, Long boxedTime, long time, String detail) {
    }
}
