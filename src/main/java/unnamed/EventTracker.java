package unnamed;

import java.util.List;

/**
 * Listener that only validates the url and otherwise ignores the call.
 */
public final class EventTracker implements AnalyticsListener
{
	/**
	 * A shared instance, though the public constructor still allows more instances to be made.
	 */
	public static final EventTracker INSTANCE = new EventTracker();

	public EventTracker()
	{
		buffer = new CallbackAdapter2(17);
	}

	@Override
	public final void onRequest(boolean flag, String url, String text, List items, Long boxedTime, long time, String detail)
	{
		// Only url is validated; the other arguments are ignored.
		Checks.checkNotNull(url, "url");
		buffer.getClass();
	}

	public final CallbackAdapter2 buffer;
}
