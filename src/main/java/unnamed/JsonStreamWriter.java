/*
 * Emits JSON tokens to a Writer while a stack of scope codes tracks where the output is. The
 * bottom entry is the document, and each open array or object pushes one more entry. A name is
 * only held in deferredName until the next value or container start. writeDeferredName then writes
 * the separator and the quoted name and marks the scope DANGLING_NAME, and beforeValue writes the
 * colon or comma the scope needs and moves it to its non-empty state. close checks that a
 * top-level value was written, then empties the stack so later writes fail in peek.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Writes JSON text one token at a time, checking that names and values come in a valid order.
 * Write failures surface as UncheckedIOException, so adapters need not declare them.
 */
public final class JsonStreamWriter implements Closeable, Flushable {
    /**
     * Scope codes kept in stack; each EMPTY_ code is replaced by its NONEMPTY_ partner once the
     * first element is written, which is how beforeValue and close decide between a comma, a
     * newline or nothing.
     */
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;
    private static final int CLOSED = 8;

    public final Writer out;
    /** 1 is lenient: NaN and infinities, and more than one top-level value, are let through. */
    public int lenientMode = 2;
    /** When false, a name whose value is null is left out together with the value. */
    public boolean serializeNulls = true;
    /** When true, characters that matter in HTML are escaped as well. */
    public boolean htmlSafe;
    /** Two spaces per level and a line per value when set; compact otherwise. */
    public String indent = "";

    /**
     * Open scopes, innermost last; starts with 32 entries and push doubles it when full, so
     * nesting depth is bounded only by memory.
     */
    private int[] stack = new int[32];
    private int stackSize;
    /**
     * Name passed to name() but not yet written; non-null only between name() and the value,
     * container start or nullValue that consumes it.
     */
    private String deferredName;

    public JsonStreamWriter(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        // The document scope stays at index 0 until close, so a stackSize of 1 means no container
        // is open.
        this.stack[this.stackSize++] = EMPTY_DOCUMENT;
    }

    public JsonStreamWriter beginArray() {
        writeDeferredName();
        return open(EMPTY_ARRAY, '[');
    }

    public JsonStreamWriter endArray() {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonStreamWriter beginObject() {
        writeDeferredName();
        return open(EMPTY_OBJECT, '{');
    }

    public JsonStreamWriter endObject() {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    public JsonStreamWriter name(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        // A second name without a value in between is rejected here, and a stackSize of 0 means
        // close already ran.
        if (this.deferredName != null || this.stackSize == 0) {
            throw new IllegalStateException("Already wrote a name, expecting a value.");
        }
        int context = this.stack[this.stackSize - 1];
        if (context != EMPTY_OBJECT && context != NONEMPTY_OBJECT) {
            throw new IllegalStateException("Please begin an object before writing a name.");
        }
        // The name is only stored, so nullValue can still drop it when serializeNulls is false.
        this.deferredName = name;
        return this;
    }

    public JsonStreamWriter value(String value) {
        if (value == null) {
            return nullValue();
        }
        writeDeferredName();
        beforeValue();
        writeString(value);
        return this;
    }

    public JsonStreamWriter value(boolean value) {
        writeDeferredName();
        beforeValue();
        write(value ? "true" : "false");
        return this;
    }

    public JsonStreamWriter value(Boolean value) {
        return value == null ? nullValue() : value(value.booleanValue());
    }

    public JsonStreamWriter value(long value) {
        writeDeferredName();
        beforeValue();
        write(Long.toString(value));
        return this;
    }

    public JsonStreamWriter value(double value) {
        // With lenientMode 2, value(Double.NaN) throws; with lenientMode 1 it writes NaN bare.
        if (this.lenientMode != 1 && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        writeDeferredName();
        beforeValue();
        write(Double.toString(value));
        return this;
    }

    /**
     * Writes the number's own text, which must be a JSON number (or NaN/Infinity when lenient).
     */
    public JsonStreamWriter value(Number value) {
        if (value == null) {
            return nullValue();
        }
        String text = value.toString();
        // Non-finite text is checked first because the pattern below would reject it even in
        // lenient mode.
        if (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN")) {
            if (this.lenientMode != 1) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + text);
            }
        } else if (!text.matches("-?(?:0|[1-9][0-9]*)(?:\\.[0-9]+)?(?:[eE][-+]?[0-9]+)?")) {
            // The pattern follows JSON number syntax: "1E+3" and "-0.5" pass, while "01", ".5" and
            // "1." throw.
            throw new IllegalArgumentException("String created by " + value.getClass() + " is not a valid JSON number: " + text);
        }
        writeDeferredName();
        beforeValue();
        write(text);
        return this;
    }

    public JsonStreamWriter nullValue() {
        // Only a named null is dropped: the name is discarded and nothing is written, while a null
        // in an array or at the top level is still written.
        if (this.deferredName != null) {
            if (!this.serializeNulls) {
                this.deferredName = null;
                return this;
            }
            writeDeferredName();
        }
        beforeValue();
        write("null");
        return this;
    }

    @Override
    public void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fails when the document is incomplete, after closing the underlying writer.
     */
    @Override
    public void close() {
        try {
            this.out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A size of 0 means close already ran and passes. A size above 1 means a container is
        // still open, and a size of 1 with the document still EMPTY_DOCUMENT means nothing was
        // written; both are reported after the writer is already closed.
        int size = this.stackSize;
        if (size > 1 || (size == 1 && this.stack[0] != NONEMPTY_DOCUMENT)) {
            throw new UncheckedIOException(new IOException("Incomplete document"));
        }
        // Emptying the stack makes every later write fail in peek.
        this.stackSize = 0;
    }

    private JsonStreamWriter open(int empty, char openBracket) {
        // beforeValue runs before the push, so the separator belongs to the enclosing scope; the
        // newline inside the new container comes from its first element.
        beforeValue();
        push(empty);
        write(String.valueOf(openBracket));
        return this;
    }

    private JsonStreamWriter close(int empty, int nonempty, char closeBracket) {
        int context = peek();
        // Either state of the expected kind is accepted; DANGLING_NAME, the document or the other
        // container kind is a nesting error.
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (this.deferredName != null) {
            throw new IllegalStateException("Dangling name: " + this.deferredName);
        }
        // Popping before newline indents the closing bracket at the enclosing level; an empty
        // container gets no newline, so it stays "[]" or "{}" even with an indent.
        this.stackSize--;
        if (context == nonempty) {
            newline();
        }
        write(String.valueOf(closeBracket));
        return this;
    }

    private void push(int scope) {
        // For example, pushing the 33rd scope grows the array from 32 to 64 entries.
        if (this.stackSize == this.stack.length) {
            this.stack = Arrays.copyOf(this.stack, this.stackSize * 2);
        }
        this.stack[this.stackSize++] = scope;
    }

    private int peek() {
        if (this.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return this.stack[this.stackSize - 1];
    }

    private void writeDeferredName() {
        if (this.deferredName != null) {
            int context = peek();
            // Only entries after the first get a comma; any other context, such as a name left
            // over in an array, fails.
            if (context == NONEMPTY_OBJECT) {
                write(",");
            } else if (context != EMPTY_OBJECT) {
                throw new IllegalStateException("Nesting problem.");
            }
            newline();
            // Marking the scope DANGLING_NAME makes the following beforeValue write the colon and
            // move the object to NONEMPTY_OBJECT.
            this.stack[this.stackSize - 1] = DANGLING_NAME;
            writeString(this.deferredName);
            this.deferredName = null;
        }
    }

    private void beforeValue() {
        switch (peek()) {
            case NONEMPTY_DOCUMENT:
                if (this.lenientMode != 1) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                // In lenient mode, further top-level values follow directly with no separator
                // written between them.
                this.stack[this.stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_DOCUMENT:
                this.stack[this.stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                this.stack[this.stackSize - 1] = NONEMPTY_ARRAY;
                newline();
                break;
            case NONEMPTY_ARRAY:
                write(",");
                newline();
                break;
            case DANGLING_NAME:
                // With an indent set, a space follows the colon.
                write(this.indent.isEmpty() ? ":" : ": ");
                this.stack[this.stackSize - 1] = NONEMPTY_OBJECT;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    private void newline() {
        if (this.indent.isEmpty()) {
            return;
        }
        // One indent per open container: index 0 is not counted, so at stackSize 3 (document,
        // array, object) the indent string is appended twice.
        StringBuilder line = new StringBuilder("\n");
        for (int i = 1; i < this.stackSize; i++) {
            line.append(this.indent);
        }
        write(line.toString());
    }

    private void writeString(String value) {
        // Capacity is the text length plus the two quotes, which is enough when nothing needs
        // escaping.
        StringBuilder quoted = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c == '\n') {
                quoted.append("\\n");
            } else if (c == '\r') {
                quoted.append("\\r");
            } else if (c == '\t') {
                quoted.append("\\t");
            } else if (c == '\b') {
                quoted.append("\\b");
            } else if (c == '\f') {
                quoted.append("\\f");
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029'
                    || (this.htmlSafe && (c == '<' || c == '>' || c == '&' || c == '=' || c == '\''))) {
                // Remaining control characters, U+2028, U+2029 and, with htmlSafe, the five HTML
                // characters become four-digit hex escapes: '<' becomes a backslash, u, then 003c,
                // and char 1 becomes a backslash, u, then 0001.
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        write(quoted.append('"').toString());
    }

    private void write(String text) {
        try {
            // All output passes through here, so any Writer failure reaches callers as
            // UncheckedIOException.
            this.out.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
