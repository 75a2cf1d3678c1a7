package unnamed;

import java.util.Date;

/**
 * The Date class a date adapter hands out. Parsing always yields a java.util.Date; other kinds
 * (such as the java.sql dates) are made from its milliseconds.
 */
public final class DateKind {
    public static final DateKind DEFAULT_KIND = new DateKind(Date.class);

    public final Class dateClass;

    public DateKind(Class dateClass) {
        this.dateClass = dateClass;
    }

    public Object convert(Date date) {
        if (dateClass == Date.class) {
            return date;
        }
        try {
            return dateClass.getConstructor(long.class).newInstance(date.getTime());
        } catch (ReflectiveOperationException e) {
            throw new AppException(e);
        }
    }
}
