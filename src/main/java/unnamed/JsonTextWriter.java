/*
 * Generates compact or pretty-printed JSON text on a Writer and keeps its own structural state.
 * context is a chain of WriteContext levels, counts holds how many values or entries each open
 * level has received, and valuePending marks a field name still waiting for its value. Every value
 * method goes through beforeValue, which enforces name/value order and emits the separator for the
 * current level. The start and end methods call push and pop to keep context, depth and counts in
 * step. With a pretty printer set, each separator and bracket is replaced by one of its callbacks,
 * and close can finish open levels before closing or flushing the Writer.
 */
package unnamed;

import com.fasterxml.jackson.core.io.IOContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Writes JSON as text to a Writer. Strings are quoted with quoteChar and escaped as JSON asks.
 * With a pretty printer set, every separator is left to it; without one the compact form is
 * written, with rootValueSeparator between root values. Failures of the Writer are thrown as
 * UncheckedIOException.
 */
public final class JsonTextWriter extends JsonGenerator {
    /**
     * Lower-case hex digits for the four-digit escapes of control characters in writeQuoted.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public final IOContext ioContext;
    /**
     * Bit set of GeneratorFeature masks, tested and changed by isEnabled, enable and disable.
     */
    public int features;
    public final Writer writer;
    public final char quoteChar;
    public Utf8SerializedString rootValueSeparator = PolicyOwner.DEFAULT_ROOT_VALUE_SEPARATOR;
    public TrafficListener prettyPrinter;
    /**
     * The root level; pop never moves past it, because its type matches neither object nor array.
     */
    public WriteContext context = new WriteContext(null, WriteContext.TYPE_ROOT);
    public boolean closed;

    /** Values or entries written so far at each open level; index 0 is the root. */
    private int[] counts = new int[16];
    /**
     * Index into counts of the current level; push and pop move it together with context.
     */
    private int depth;
    /** A field name is written and its value is still to come. */
    private boolean valuePending;

    public JsonTextWriter(IOContext ctxt, int features, Writer writer, char quoteChar) {
        this.ioContext = ctxt;
        this.features = features;
        this.writer = writer;
        this.quoteChar = quoteChar;
    }

    public boolean isEnabled(GeneratorFeature f) {
        return (features & f.mask) != 0;
    }

    public void disable(GeneratorFeature f) {
        features &= ~f.mask;
    }

    public void enable(GeneratorFeature f) {
        features |= f.mask;
    }

    /** Writes text as it is, for the pretty printers. */
    public void writeRaw(String text) {
        try {
            writer.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeRaw(char c) {
        try {
            writer.write(c);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes what goes before a value: a separator, or nothing after a field name. */
    private void beforeValue() {
        if (closed) {
            throw new IllegalStateException("Generator is closed");
        }
        // Inside an object, a value is allowed only right after writeFieldName, and nothing is
        // written because the colon is already out. Inside an array, the first value gets
        // onFailure and later ones get a comma or onStop. At the root, later values get onClose or
        // rootValueSeparator.
        switch (context.type) {
            case WriteContext.TYPE_OBJECT:
                if (!valuePending) {
                    throw new IllegalStateException("Can not write a value, expecting field name");
                }
                valuePending = false;
                return;
            case WriteContext.TYPE_ARRAY:
                if (counts[depth] > 0) {
                    if (prettyPrinter != null) {
                        prettyPrinter.onStop(this);
                    } else {
                        writeRaw(',');
                    }
                } else if (prettyPrinter != null) {
                    prettyPrinter.onFailure(this);
                }
                counts[depth]++;
                return;
            default:
                if (counts[0] > 0) {
                    if (prettyPrinter != null) {
                        prettyPrinter.onClose(this);
                    } else if (rootValueSeparator != null) {
                        // A null rootValueSeparator puts root values directly next to each other.
                        writeRaw(rootValueSeparator._value);
                    }
                }
                counts[0]++;
        }
    }

    private void push(int type) {
        depth++;
        // depth is raised first, so with 16 slots, entering the 16th nested level doubles counts
        // to 32 before counts[16] is reset.
        if (depth == counts.length) {
            int[] grown = new int[counts.length * 2];
            System.arraycopy(counts, 0, grown, 0, counts.length);
            counts = grown;
        }
        // The new level starts at zero, wiping any count left at this depth by an earlier level.
        counts[depth] = 0;
        context = new WriteContext(context, type);
    }

    /** Closes the innermost level, which must be of the given type, and gives its count. */
    private int pop(int type) {
        // The type is checked before anything changes, so a mismatched end call leaves context,
        // depth and counts as they were.
        if (context.type != type) {
            throw new IllegalStateException("Current context not "
                    + (type == WriteContext.TYPE_OBJECT ? "Object" : "Array") + " but "
                    + (context.type == WriteContext.TYPE_OBJECT ? "Object" : context.type == WriteContext.TYPE_ARRAY ? "Array" : "root"));
        }
        // The count is handed to the pretty printer's end callback.
        int count = counts[depth];
        depth--;
        context = context.parent;
        return count;
    }

    @Override
    public void writeFieldName(String name) {
        // A name is allowed only inside an object and not directly after another name.
        if (context.type != WriteContext.TYPE_OBJECT || valuePending) {
            throw new IllegalStateException("Can not write a field name, expecting a value");
        }
        // The same first-versus-later rule applies to entries: with two entries written, the third
        // name is preceded by a comma or onPause.
        if (counts[depth] > 0) {
            if (prettyPrinter != null) {
                prettyPrinter.onPause(this);
            } else {
                writeRaw(',');
            }
        } else if (prettyPrinter != null) {
            prettyPrinter.onFinish(this);
        }
        counts[depth]++;
        writeQuoted(name);
        if (prettyPrinter != null) {
            prettyPrinter.onResume(this);
        } else {
            writeRaw(':');
        }
        // Set last so that the next value's beforeValue accepts and clears it; writeEndObject
        // refuses to run while it is set.
        valuePending = true;
    }

    @Override
    public void writeString(String text) {
        // A null string is written as JSON null and still consumes a pending field name.
        if (text == null) {
            writeNull();
            return;
        }
        beforeValue();
        writeQuoted(text);
    }

    @Override
    public void writeNull() {
        beforeValue();
        writeRaw("null");
    }

    @Override
    public void writeBoolean(boolean value) {
        beforeValue();
        writeRaw(value ? "true" : "false");
    }

    @Override
    public void writeNumber(int value) {
        beforeValue();
        writeRaw(Integer.toString(value));
    }

    @Override
    public void writeNumber(long value) {
        beforeValue();
        writeRaw(Long.toString(value));
    }

    /** NaN and the infinities have no JSON number form, so they are written as strings. */
    @Override
    public void writeNumber(double value) {
        beforeValue();
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // For example, NaN is written as the text NaN between two quoteChar characters.
            writeQuoted(Double.toString(value));
        } else {
            writeRaw(Double.toString(value));
        }
    }

    @Override
    public void writeNumber(float value) {
        beforeValue();
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            writeQuoted(Float.toString(value));
        } else {
            writeRaw(Float.toString(value));
        }
    }

    @Override
    public void writeStartArray(Object forValue) {
        beforeValue();
        setCurrentValue(forValue);
        // beforeValue above already applied the enclosing level's separator, and push after the
        // bracket starts the new level's count at zero.
        if (prettyPrinter != null) {
            prettyPrinter.onStart(this);
        } else {
            writeRaw('[');
        }
        push(WriteContext.TYPE_ARRAY);
    }

    @Override
    public void writeEndArray() {
        int count = pop(WriteContext.TYPE_ARRAY);
        if (prettyPrinter != null) {
            prettyPrinter.onRetry(this, count);
        } else {
            writeRaw(']');
        }
    }

    @Override
    public void writeStartObject(Object forValue) {
        beforeValue();
        setCurrentValue(forValue);
        if (prettyPrinter != null) {
            prettyPrinter.onOpen(this);
        } else {
            writeRaw('{');
        }
        push(WriteContext.TYPE_OBJECT);
    }

    @Override
    public void writeEndObject() {
        if (valuePending) {
            throw new IllegalStateException("Can not end an object, expecting a value");
        }
        int count = pop(WriteContext.TYPE_OBJECT);
        if (prettyPrinter != null) {
            prettyPrinter.onProgress(this, count);
        } else {
            writeRaw('}');
        }
    }

    @Override
    public WriteContext n() {
        return context;
    }

    /** Quotes and escapes: the quote character, backslash and control characters. */
    private void writeQuoted(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append(quoteChar);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // quoteChar is the only quote character escaped here, so with an apostrophe as
            // quoteChar, a double quote is copied unchanged.
            if (c == quoteChar || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                switch (c) {
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    default:
                        // For example, char 0x1F gives c >> 4 = 1 and c & 0xF = 15, so the escape
                        // ends in 001f.
                        sb.append("\\u00").append(HEX[c >> 4]).append(HEX[c & 0xF]);
                }
            } else {
                sb.append(c);
            }
        }
        sb.append(quoteChar);
        writeRaw(sb.toString());
    }

    public void flush() {
        try {
            // Without FLUSH_PASSED_TO_STREAM, flush does nothing and data stays buffered in the
            // Writer.
            if (isEnabled(GeneratorFeature.FLUSH_PASSED_TO_STREAM)) {
                writer.flush();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Finishes the open arrays and objects (unless AUTO_CLOSE_JSON_CONTENT is off; a pending field
     * gets null), then closes or flushes the Writer as the features say. A second call does
     * nothing.
     */
    public void close() {
        if (closed) {
            return;
        }
        if (isEnabled(GeneratorFeature.AUTO_CLOSE_JSON_CONTENT)) {
            // Innermost levels close first; each end call pops one level until the root is
            // reached.
            while (context.type != WriteContext.TYPE_ROOT) {
                if (context.type == WriteContext.TYPE_ARRAY) {
                    writeEndArray();
                } else {
                    // A field name without a value gets null first, since writeEndObject rejects a
                    // pending value.
                    if (valuePending) {
                        writeNull();
                    }
                    writeEndObject();
                }
            }
        }
        // closed is set only after the auto-closing, because writeNull goes through beforeValue,
        // which fails once closed is true; setting it before the Writer calls also makes a later
        // close return early even if closing the Writer threw.
        closed = true;
        try {
            // AUTO_CLOSE_TARGET takes precedence, so the flush happens only when the Writer is not
            // being closed.
            if (isEnabled(GeneratorFeature.AUTO_CLOSE_TARGET)) {
                writer.close();
            } else if (isEnabled(GeneratorFeature.FLUSH_PASSED_TO_STREAM)) {
                writer.flush();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
