package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Reads JSON text one token at a time. peek() names the next token with one of the constants
 * below; the next and begin/end methods consume it and throw IllegalStateException when a
 * different token is next. Malformed text throws JsonShapeException and read failures UncheckedIOException, so
 * adapters need not declare either.
 */
public final class JsonStreamReader implements Closeable {
    public static final int BEGIN_ARRAY = 1;
    public static final int END_ARRAY = 2;
    public static final int BEGIN_OBJECT = 3;
    public static final int END_OBJECT = 4;
    public static final int NAME = 5;
    public static final int STRING = 6;
    public static final int NUMBER = 7;
    public static final int BOOLEAN = 8;
    public static final int NULL = 9;
    public static final int END_DOCUMENT = 10;

    /** Strictness as set by setStrictness: lenient text is accepted only at LENIENT. */
    public static final int LENIENT = 1;
    public static final int LEGACY_STRICT = 2;
    public static final int STRICT = 3;

    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;
    private static final int CLOSED = 8;

    public final Reader in;
    public int strictness = LEGACY_STRICT;
    private final char[] buffer = new char[1024];
    private int pos;
    private int limit;
    private int lineNumber;
    private int lineStart;

    private int peeked;
    private String peekedText;

    private int[] stack = new int[32];
    private int stackSize;
    private String[] pathNames = new String[32];
    private int[] pathIndices = new int[32];

    public JsonStreamReader(Reader in) {
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        this.in = in;
        this.stack[this.stackSize++] = EMPTY_DOCUMENT;
    }

    /**
     * The name of a token constant, as in error messages.
     */
    public static String tokenName(int token) {
        String[] names = {"BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME", "STRING",
                "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT"};
        return token >= 1 && token <= names.length ? names[token - 1] : "null";
    }

    public void setStrictness(int strictness) {
        this.strictness = strictness;
    }

    public int peek() {
        if (this.peeked == 0) {
            this.peeked = doPeek();
        }
        return this.peeked;
    }

    public boolean hasNext() {
        int p = peek();
        return p != END_OBJECT && p != END_ARRAY && p != END_DOCUMENT;
    }

    public void beginArray() {
        expect(BEGIN_ARRAY);
        push(EMPTY_ARRAY);
        this.pathIndices[this.stackSize - 1] = 0;
        this.peeked = 0;
    }

    public void endArray() {
        expect(END_ARRAY);
        this.stackSize--;
        this.pathIndices[this.stackSize - 1]++;
        this.peeked = 0;
    }

    public void beginObject() {
        expect(BEGIN_OBJECT);
        push(EMPTY_OBJECT);
        this.peeked = 0;
    }

    public void endObject() {
        expect(END_OBJECT);
        this.stackSize--;
        this.pathNames[this.stackSize] = null;
        this.pathIndices[this.stackSize - 1]++;
        this.peeked = 0;
    }

    public String nextName() {
        expect(NAME);
        String name = this.peekedText;
        this.pathNames[this.stackSize - 1] = name;
        this.peeked = 0;
        return name;
    }

    /**
     * Also takes a number, as its text.
     */
    public String nextString() {
        int p = peek();
        if (p != STRING && p != NUMBER) {
            throw unexpected("a string", p);
        }
        return consumeValueText();
    }

    public boolean nextBoolean() {
        expect(BOOLEAN);
        return Boolean.parseBoolean(consumeValueText());
    }

    public void nextNull() {
        expect(NULL);
        consumeValueText();
    }

    /**
     * Takes a number, or a string holding one. NaN and infinities pass only when lenient.
     */
    public double nextDouble() {
        int p = peek();
        if (p != STRING && p != NUMBER) {
            throw unexpected("a double", p);
        }
        double result;
        try {
            result = Double.parseDouble(this.peekedText);
        } catch (NumberFormatException e) {
            throw new NumberFormatException("Expected a double but was " + this.peekedText + locationString());
        }
        if (this.strictness != LENIENT && (Double.isNaN(result) || Double.isInfinite(result))) {
            throw new JsonShapeException("JSON forbids NaN and infinities: " + result + locationString());
        }
        consumeValueText();
        return result;
    }

    /**
     * Takes a number, or a string holding one, that is exactly a long.
     */
    public long nextLong() {
        int p = peek();
        if (p != STRING && p != NUMBER) {
            throw unexpected("a long", p);
        }
        long result;
        try {
            result = Long.parseLong(this.peekedText);
        } catch (NumberFormatException e) {
            double asDouble;
            try {
                asDouble = Double.parseDouble(this.peekedText);
            } catch (NumberFormatException notNumber) {
                throw new NumberFormatException("Expected a long but was " + this.peekedText + locationString());
            }
            result = (long) asDouble;
            if (result != asDouble) {
                throw new NumberFormatException("Expected a long but was " + this.peekedText + locationString());
            }
        }
        consumeValueText();
        return result;
    }

    public int nextInt() {
        int p = peek();
        if (p != STRING && p != NUMBER) {
            throw unexpected("an int", p);
        }
        long asLong;
        try {
            asLong = nextLongWithoutConsuming();
        } catch (NumberFormatException e) {
            throw new NumberFormatException("Expected an int but was " + this.peekedText + locationString());
        }
        if ((int) asLong != asLong) {
            throw new NumberFormatException("Expected an int but was " + this.peekedText + locationString());
        }
        consumeValueText();
        return (int) asLong;
    }

    private long nextLongWithoutConsuming() {
        try {
            return Long.parseLong(this.peekedText);
        } catch (NumberFormatException e) {
            double asDouble = Double.parseDouble(this.peekedText);
            long result = (long) asDouble;
            if (result != asDouble) {
                throw e;
            }
            return result;
        }
    }

    /**
     * Skips the next value, with everything nested in it, or the next name.
     */
    public void skipValue() {
        int depth = 0;
        do {
            int p = peek();
            switch (p) {
                case BEGIN_ARRAY:
                    beginArray();
                    depth++;
                    break;
                case BEGIN_OBJECT:
                    beginObject();
                    depth++;
                    break;
                case END_ARRAY:
                    if (depth == 0) {
                        return;
                    }
                    endArray();
                    depth--;
                    break;
                case END_OBJECT:
                    if (depth == 0) {
                        return;
                    }
                    endObject();
                    depth--;
                    break;
                case NAME:
                    nextName();
                    this.pathNames[this.stackSize - 1] = "<skipped>";
                    if (depth == 0) {
                        continue;
                    }
                    break;
                case END_DOCUMENT:
                    return;
                default:
                    consumeValueText();
                    break;
            }
        } while (depth > 0);
    }

    /**
     * Where the reader is, as a JSONPath such as $.a[2].b.
     */
    public String getPath() {
        StringBuilder result = new StringBuilder("$");
        for (int i = 0; i < this.stackSize; i++) {
            int scope = this.stack[i];
            if (scope == EMPTY_ARRAY || scope == NONEMPTY_ARRAY) {
                result.append('[').append(this.pathIndices[i]).append(']');
            } else if ((scope == EMPTY_OBJECT || scope == DANGLING_NAME || scope == NONEMPTY_OBJECT) && this.pathNames[i] != null) {
                result.append('.').append(this.pathNames[i]);
            }
        }
        return result.toString();
    }

    @Override
    public void close() {
        this.peeked = 0;
        this.stackSize = 1;
        this.stack[0] = CLOSED;
        try {
            this.in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        return "JsonReader2" + locationString();
    }

    private String consumeValueText() {
        String text = this.peekedText;
        this.peeked = 0;
        this.peekedText = null;
        this.pathIndices[this.stackSize - 1]++;
        return text;
    }

    private void expect(int token) {
        int p = peek();
        if (p != token) {
            throw unexpected(tokenName(token), p);
        }
    }

    private IllegalStateException unexpected(String wanted, int actual) {
        return new IllegalStateException("Expected " + wanted + " but was " + tokenName(actual) + locationString());
    }

    private void push(int scope) {
        if (this.stackSize == this.stack.length) {
            int newLength = this.stackSize * 2;
            this.stack = Arrays.copyOf(this.stack, newLength);
            this.pathIndices = Arrays.copyOf(this.pathIndices, newLength);
            this.pathNames = Arrays.copyOf(this.pathNames, newLength);
        }
        this.stack[this.stackSize++] = scope;
    }

    private int doPeek() {
        int top = this.stack[this.stackSize - 1];
        if (top == EMPTY_ARRAY) {
            this.stack[this.stackSize - 1] = NONEMPTY_ARRAY;
        } else if (top == NONEMPTY_ARRAY) {
            int c = nextNonWhitespace(true);
            if (c == ']') {
                return END_ARRAY;
            }
            if (c != ',' && !(c == ';' && lenient())) {
                throw syntaxError("Unterminated array");
            }
        } else if (top == EMPTY_OBJECT || top == NONEMPTY_OBJECT) {
            this.stack[this.stackSize - 1] = DANGLING_NAME;
            if (top == NONEMPTY_OBJECT) {
                int c = nextNonWhitespace(true);
                if (c == '}') {
                    return END_OBJECT;
                }
                if (c != ',' && !(c == ';' && lenient())) {
                    throw syntaxError("Unterminated object");
                }
            }
            int c = nextNonWhitespace(true);
            if (c == '"') {
                this.peekedText = readQuoted('"');
                return NAME;
            }
            if (c == '\'' && lenient()) {
                this.peekedText = readQuoted('\'');
                return NAME;
            }
            if (c == '}' && top == EMPTY_OBJECT) {
                return END_OBJECT;
            }
            if (lenient() && isLiteralStart((char) c)) {
                this.pos--;
                this.peekedText = readLiteral();
                return NAME;
            }
            throw syntaxError(c == '}' ? "Expected name" : "Unexpected character");
        } else if (top == DANGLING_NAME) {
            this.stack[this.stackSize - 1] = NONEMPTY_OBJECT;
            int c = nextNonWhitespace(true);
            if (c != ':') {
                if (c == '=' && lenient()) {
                    if (fillBuffer(1) && this.buffer[this.pos] == '>') {
                        this.pos++;
                    }
                } else {
                    throw syntaxError("Expected ':'");
                }
            }
        } else if (top == EMPTY_DOCUMENT) {
            this.stack[this.stackSize - 1] = NONEMPTY_DOCUMENT;
        } else if (top == NONEMPTY_DOCUMENT) {
            int c = nextNonWhitespace(false);
            if (c == -1) {
                return END_DOCUMENT;
            }
            if (!lenient()) {
                throw syntaxError("Use JsonReader.setStrictness(Strictness.LENIENT) to accept malformed JSON");
            }
            this.pos--;
        } else {
            throw new IllegalStateException("JsonReader is closed");
        }

        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                if (top == EMPTY_ARRAY) {
                    return END_ARRAY;
                }
                throw syntaxError("Unexpected value");
            case '"':
                this.peekedText = readQuoted('"');
                return STRING;
            case '\'':
                if (!lenient()) {
                    throw syntaxError("Use JsonReader.setStrictness(Strictness.LENIENT) to accept malformed JSON");
                }
                this.peekedText = readQuoted('\'');
                return STRING;
            case '[':
                return BEGIN_ARRAY;
            case '{':
                return BEGIN_OBJECT;
            default:
                this.pos--;
        }
        String literal = readLiteral();
        if (literal.isEmpty()) {
            throw syntaxError("Expected value");
        }
        this.peekedText = literal;
        if (literal.equals("true") || literal.equals("false")) {
            return BOOLEAN;
        }
        if (literal.equals("null")) {
            return NULL;
        }
        if (lenient() && (literal.equalsIgnoreCase("true") || literal.equalsIgnoreCase("false"))) {
            this.peekedText = literal.toLowerCase(java.util.Locale.ROOT);
            return BOOLEAN;
        }
        if (lenient() && literal.equalsIgnoreCase("null")) {
            return NULL;
        }
        if (literal.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
            return NUMBER;
        }
        if (lenient()) {
            return STRING;
        }
        throw syntaxError("Use JsonReader.setStrictness(Strictness.LENIENT) to accept malformed JSON");
    }

    private boolean lenient() {
        return this.strictness == LENIENT;
    }

    private static boolean isLiteralStart(char c) {
        return "{}[]:, \t\r\n/\\;#=\"'".indexOf(c) < 0;
    }

    private String readLiteral() {
        StringBuilder out = new StringBuilder();
        while (fillBuffer(1)) {
            char c = this.buffer[this.pos];
            if ("{}[]:, \t\f\r\n".indexOf(c) >= 0) {
                break;
            }
            if ("/\\;#=".indexOf(c) >= 0) {
                break;
            }
            out.append(c);
            this.pos++;
        }
        return out.toString();
    }

    private String readQuoted(char quote) {
        StringBuilder out = new StringBuilder();
        while (true) {
            if (!fillBuffer(1)) {
                throw syntaxError("Unterminated string");
            }
            char c = this.buffer[this.pos++];
            if (c == quote) {
                return out.toString();
            }
            if (c == '\\') {
                out.append(readEscape());
            } else {
                if (c == '\n') {
                    this.lineNumber++;
                    this.lineStart = this.pos;
                }
                if (c < 0x20 && this.strictness == STRICT) {
                    throw syntaxError("Unescaped control characters (\\u0000-\\u001F) are not allowed in strict mode");
                }
                out.append(c);
            }
        }
    }

    private char readEscape() {
        if (!fillBuffer(1)) {
            throw syntaxError("Unterminated escape sequence");
        }
        char escaped = this.buffer[this.pos++];
        switch (escaped) {
            case 'u':
                if (!fillBuffer(4)) {
                    throw syntaxError("Unterminated escape sequence");
                }
                int result = 0;
                for (int i = 0; i < 4; i++) {
                    int digit = Character.digit(this.buffer[this.pos + i], 16);
                    if (digit < 0) {
                        throw syntaxError("Malformed Unicode escape \\u" + new String(this.buffer, this.pos, 4));
                    }
                    result = (result << 4) + digit;
                }
                this.pos += 4;
                return (char) result;
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            case '\n':
                if (this.strictness == STRICT) {
                    throw syntaxError("Cannot escape a newline character in strict mode");
                }
                this.lineNumber++;
                this.lineStart = this.pos;
                return escaped;
            case '\'':
                if (this.strictness == STRICT) {
                    throw syntaxError("Invalid escaped character \"'\" in strict mode");
                }
                return escaped;
            case '"':
            case '\\':
            case '/':
                return escaped;
            default:
                throw syntaxError("Invalid escape sequence");
        }
    }

    /**
     * The next character that is not white space, consumed, or -1 at the end when allowed. Comments
     * count as white space when lenient.
     */
    private int nextNonWhitespace(boolean throwOnEof) {
        while (fillBuffer(1)) {
            char c = this.buffer[this.pos++];
            if (c == '\n') {
                this.lineNumber++;
                this.lineStart = this.pos;
                continue;
            }
            if (c == ' ' || c == '\r' || c == '\t') {
                continue;
            }
            if (c == '/' && lenient() && fillBuffer(1)) {
                char next = this.buffer[this.pos];
                if (next == '*') {
                    this.pos++;
                    skipTo("*/");
                    continue;
                }
                if (next == '/') {
                    this.pos++;
                    skipTo("\n");
                    continue;
                }
            }
            if (c == '#' && lenient()) {
                skipTo("\n");
                continue;
            }
            return c;
        }
        if (throwOnEof) {
            throw syntaxError("End of input");
        }
        return -1;
    }

    private void skipTo(String end) {
        while (fillBuffer(end.length())) {
            if (this.buffer[this.pos] == '\n') {
                this.lineNumber++;
                this.lineStart = this.pos + 1;
            }
            if (new String(this.buffer, this.pos, end.length()).equals(end)) {
                this.pos += end.length();
                return;
            }
            this.pos++;
        }
        if (!end.equals("\n")) {
            throw syntaxError("Unterminated comment");
        }
        this.pos = this.limit;
    }

    /**
     * True when at least minimum characters are buffered after reading more as needed.
     */
    private boolean fillBuffer(int minimum) {
        if (this.limit - this.pos >= minimum) {
            return true;
        }
        this.lineStart -= this.pos;
        if (this.limit != this.pos) {
            this.limit -= this.pos;
            System.arraycopy(this.buffer, this.pos, this.buffer, 0, this.limit);
        } else {
            this.limit = 0;
        }
        this.pos = 0;
        try {
            int total;
            while ((total = this.in.read(this.buffer, this.limit, this.buffer.length - this.limit)) != -1) {
                this.limit += total;
                if (this.limit >= minimum) {
                    return true;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return false;
    }

    private String locationString() {
        return " at line " + (this.lineNumber + 1) + " column " + (this.pos - this.lineStart + 1) + " path " + getPath();
    }

    private JsonShapeException syntaxError(String message) {
        return new JsonShapeException(message + locationString());
    }
}
