package unnamed;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes dates as text in the given DateFormat styles. Writing uses the US form, so the
 * JSON is the same on every device; reading also accepts the device's own form and ISO 8601.
 */
public final class DateAdapter extends TypeAdapter {
    public final DateKind kind;
    /** DateFormat is not thread-safe, so every use locks this list. */
    public final List<DateFormat> dateFormats = new ArrayList<>();

    public DateAdapter(DateKind kind, int dateStyle, int timeStyle) {
        this.kind = kind;
        dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            dateFormats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
    }

    @Override
    public Object read(JsonStreamReader in) {
        if (in.peek() == JsonStreamReader.NULL) {
            in.nextNull();
            return null;
        }
        return kind.convert(parse(in));
    }

    private Date parse(JsonStreamReader in) {
        String text = in.nextString();
        synchronized (dateFormats) {
            for (DateFormat format : dateFormats) {
                try {
                    return format.parse(text);
                } catch (ParseException ignored) {
                    // The next format may match.
                }
            }
        }
        try {
            return ISO8601Utils.parse(text, new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonShapeException("Failed parsing '" + text + "' as Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        String text;
        synchronized (dateFormats) {
            text = dateFormats.get(0).format((Date) value);
        }
        out.value(text);
    }

    @Override
    public String toString() {
        DateFormat first = dateFormats.get(0);
        if (first instanceof SimpleDateFormat) {
            return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) first).toPattern() + ")";
        }
        return "DefaultDateTypeAdapter(" + first.getClass().getSimpleName() + ")";
    }
}
