/*
 * Converts a Calendar to and from a JSON object with six int fields: year, month, dayOfMonth,
 * hourOfDay, minute and second. The month travels as Calendar's zero-based value and goes straight
 * back into the zero-based GregorianCalendar constructor, so a write followed by a read keeps the
 * month. Milliseconds and time zone are neither written nor read. A null value in either direction
 * maps to JSON null.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonStreamReader reader) {
        // When peek() reports 9, the value is consumed and null is returned instead of a calendar.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        reader.beginObject();
        // Any field missing from the object keeps 0, so an absent month means January.
        int dayOfMonth = 0;
        int year = 0;
        int minute = 0;
        int second = 0;
        int hourOfDay = 0;
        int month = 0;
        while (true) {
            int token = reader.peek();
            // The field code starts at 4, which is the month slot, so the "month" case needs no
            // assignment of its own.
            char field = 4;
            // Any token other than 4 is read as a name/value pair, and token 4 closes the object
            // and builds the result.
            if (token != 4) {
                String name = reader.nextName();
                // nextInt() runs before the name is checked, so every field, even an unknown one, must
                // hold an int.
                int value = reader.nextInt();
                name.getClass();
                switch (name) {
                    case "year":
                        field = 3;
                        break;
                    case "month":
                        break;
                    case "hourOfDay":
                        field = 5;
                        break;
                    case "minute":
                        field = 1;
                        break;
                    case "second":
                        field = 2;
                        break;
                    case "dayOfMonth":
                        field = 0;
                        break;
                    default:
                        // 65535 matches no case in the next switch, so an unknown field's int is
                        // read and then dropped.
                        field = 65535;
                        break;
                }
                switch (field) {
                    case 0:
                        dayOfMonth = value;
                        break;
                    case 1:
                        minute = value;
                        break;
                    case 2:
                        second = value;
                        break;
                    case 3:
                        year = value;
                        break;
                    case 4:
                        month = value;
                        break;
                    case 5:
                        hourOfDay = value;
                        break;
                }
            } else {
                reader.endObject();
                // The calendar is created with the default lenient GregorianCalendar, so
                // out-of-range values roll over rather than fail, and a dayOfMonth of 0 becomes
                // the last day of the previous month.
                return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
            }
        }
    }

    @Override
    public final void write(JsonStreamWriter writer, Object obj) {
        Calendar calendar = (Calendar) obj;
        if (calendar == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("year");
        // The get arguments are Calendar's YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY (24-hour),
        // MINUTE and SECOND fields, in the order of the written names.
        writer.value(calendar.get(1));
        writer.name("month");
        writer.value(calendar.get(2));
        writer.name("dayOfMonth");
        writer.value(calendar.get(5));
        writer.name("hourOfDay");
        writer.value(calendar.get(11));
        writer.name("minute");
        writer.value(calendar.get(12));
        writer.name("second");
        writer.value(calendar.get(13));
        writer.endObject();
    }
}
