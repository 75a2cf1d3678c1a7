package unnamed;

import com.fasterxml.jackson.core.Base64Variant;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Reads JSON content as a stream of tokens. nextToken moves to the next token; the other methods
 * tell about the current one (its text, its number value, where it stands). Several methods
 * have short names, as their callers use them; each says what it gives.
 */
public abstract class JsonParser implements Closeable {
    /** The capabilities a parser has unless its format says otherwise. */
    public static final Schema DEFAULT_SCHEMA = Schema.fromDefaults(StreamReadCapability.values());

    /** Moves to the next token and returns it; null at the end of the input. */
    public abstract JacksonToken nextToken();

    /** The current token, or null before the first and after the last. */
    public abstract JacksonToken currentToken();

    /**
     * Skips to the end of the object or array the current token starts; on any other token it
     * does nothing.
     */
    public abstract JsonParser skipChildren();

    @Override
    public abstract void close() throws IOException;

    /** Where the parser is now in the input. */
    public abstract ParserLocation A();

    /** Where the current token starts in the input. */
    public abstract ParserLocation o();

    /** Decodes the base-64 text of the current token into output; returns the byte count. */
    public abstract int B0(Base64Variant encoding, OutputStream output) throws IOException;

    /** The current number as a BigInteger. */
    public abstract BigInteger C();

    /** Whether the parser is closed. */
    public abstract boolean C0();

    /** The current token's text decoded from base-64 (or its embedded bytes). */
    public abstract byte[] D(Base64Variant encoding);

    /** The parsing context: root, array or object, and the position in it. */
    public abstract Value E0();

    /** Whether the current token is an integer number. */
    public abstract boolean F();

    /** The current number as a byte; out-of-range values fail. */
    public abstract byte L();

    /** The codec used to read values, or null when none is set. */
    public abstract ParserCodec M();

    /** The name of the current field (for a field name or a value inside an object). */
    public abstract String N();

    /** The token last cleared by n(), so it can still be looked at. */
    public abstract JacksonToken S();

    /** The current number as a BigDecimal. */
    public abstract BigDecimal T();

    /** The current number as a double. */
    public abstract double U();

    /** The Java object the current token carries (VALUE_EMBEDDED_OBJECT), else null. */
    public abstract Object V();

    /** The current number as a float. */
    public abstract float W();

    /** What the parser reads from (a reader, a stream), or null. */
    public abstract Object X();

    /** The current number as an int; out-of-range values fail. */
    public abstract int Y();

    /** The current number as a long; out-of-range values fail. */
    public abstract long Z();

    /** The bit mask of the parser features turned on. */
    public abstract int a0();

    /** The bit mask of the format's own features turned on. */
    public abstract int b0();

    /** The current number, in the smallest type that holds it. */
    public abstract Number c0();

    /** The Java value being read into, as set by f. */
    public abstract Object d0();

    /** The object id of the current value, for formats that have them; else null. */
    public abstract Object e0();

    /** Sets the Java value being read into, for deserializers and error messages. */
    public abstract void f(Object value);

    /** The context to copy the current token into: the parsing context for plain parsers. */
    public abstract Value f0();

    /** Whether the format has its own object ids. */
    public abstract boolean g();

    /** The capabilities of the parser's format. */
    public abstract Schema g0();

    /** The current number as a short; out-of-range values fail. */
    public abstract short h0();

    /** The text of the current token. */
    public abstract String i0();

    /** The characters of the current token's text; see k0 and l0 for the part to read. */
    public abstract char[] j0();

    /** How many characters of j0 belong to the current token. */
    public abstract int k0();

    /** Where the current token's text starts in j0. */
    public abstract int l0();

    /** Whether the format has its own type ids. */
    public abstract boolean m();

    /** The type id of the current value, for formats that have them; else null. */
    public abstract Object m0();

    /** Forgets the current token (it stays readable through S). */
    public abstract void n();

    /** The current value as an int, converting text and booleans; 0 when it can't. */
    public abstract int n0();

    /** The current value as a long, converting text and booleans; 0 when it can't. */
    public abstract long o0();

    /** The name of the current field, the same as N. */
    public abstract String p();

    /** The current value as text; null for objects, arrays and null. */
    public abstract String p0();

    /** Whether there is a current token. */
    public abstract boolean q0();

    /** Whether the current token is the given one. */
    public abstract boolean r0(JacksonToken token);

    /** Whether the current token has the given ordinal of JacksonToken. */
    public abstract boolean s0(int id);

    /** Whether j0 holds the current token's text (so reading it needs no copy). */
    public abstract boolean u0();

    /** Whether the current token starts an array. */
    public abstract boolean v0();

    /** The ordinal of the current token, or -1 when there is none. */
    public abstract int w();

    /** Whether the current token starts an object. */
    public abstract boolean w0();

    /** Whether the current number is NaN or infinite. */
    public abstract boolean x0();
}
