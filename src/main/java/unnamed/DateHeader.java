package unnamed;

import java.util.Calendar;

/**
 * The date row of the activity list, shown above that day's transactions. It carries the start of
 * the local day in epoch seconds, so the rows of one day share a single header; its weight puts it
 * before every row of the day in the newest-first order.
 */
public final class DateHeader extends TokenUpdate {
    /** Any type other than a transaction row is drawn as a date header. */
    public static final int VIEW_TYPE = 1020;

    private DateHeader(long dayStartSeconds) {
        // Transaction rows weigh minus their time in milliseconds, so the header uses that scale too.
        super(VIEW_TYPE, dayStartSeconds, -(dayStartSeconds + 86400L) * 1000L);
    }

    public static DateHeader fromSeconds(long seconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return new DateHeader(day.getTimeInMillis() / 1000L);
    }
}
