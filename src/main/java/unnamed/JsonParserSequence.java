/*
 * Presents several JsonParser instances as one token stream. nextToken drains the current parser,
 * then moves through the parsers array in order, skipping any parser that yields no tokens. It
 * returns null once the last parser is exhausted. The one-line overrides forward to whichever
 * parser is current, so their results follow that switch. concatenate builds a sequence from a
 * first parser and a second one, flattening the second when it is itself a sequence. close walks
 * the current parser and every later one, closing each.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variant;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public final class JsonParserSequence extends JsonParser {
    /**
     * The parser that tokens and forwarded calls come from; it starts as parsers[0].
     */
    public JsonParser current;
    /**
     * When true, the next nextToken call returns the current parser's existing token once instead
     * of advancing. Nothing in this class sets it to true.
     */
    public boolean hasPendingToken;
    public final JsonParser[] parsers;
    /**
     * Index of the parser that becomes current once this one is exhausted, so current is always
     * parsers[nextIndex - 1].
     */
    public int nextIndex;

    public JsonParserSequence(JsonParser[] parsers) {
        // Reads parsers[0], so an empty array throws ArrayIndexOutOfBoundsException.
        this.current = parsers[0];
        this.hasPendingToken = false;
        this.parsers = parsers;
        this.nextIndex = 1;
    }

    /**
     * Like the other single-line overrides here, this forwards to the current parser only and
     * never combines results across parsers.
     */
    @Override
    public final ParserLocation A() {
        return this.current.A();
    }

    @Override
    public final JacksonToken nextToken() {
        JacksonToken token;
        JsonParser jsonParser = this.current;
        // A null current parser is treated as end of input.
        if (jsonParser == null) {
            return null;
        }
        if (this.hasPendingToken) {
            this.hasPendingToken = false;
            return jsonParser.currentToken();
        }
        token = jsonParser.nextToken();
        if (token == null) {
            // The current parser is exhausted; continue with the following ones.
            do {
                // Example with three parsers where the second is empty: after the first ends,
                // index 1 is tried and returns null. Index 2 then becomes current and its first
                // token is returned, leaving nextIndex at 3.
                int index = this.nextIndex;
                JsonParser[] jsonParserArr = this.parsers;
                // With no parsers left, current stays on the last one, so forwarded calls still
                // reach it.
                if (index >= jsonParserArr.length) {
                    return null;
                }
                this.nextIndex = index + 1;
                JsonParser jsonParser2 = jsonParserArr[index];
                this.current = jsonParser2;
                token = jsonParser2.nextToken();
            } while (token == null);
            return token;
        }
        return token;
    }

    @Override
    public final int B0(Base64Variant encoding, OutputStream output) throws IOException {
        return this.current.B0(encoding, output);
    }

    @Override
    public final BigInteger C() {
        return this.current.C();
    }

    @Override
    public final boolean C0() {
        return this.current.C0();
    }

    @Override
    public final byte[] D(Base64Variant encoding) {
        return this.current.D(encoding);
    }

    @Override
    public final JsonParser skipChildren() {
        // Only a start token has children; on any other token the position is left unchanged.
        if (this.current.currentToken() == JacksonToken.START_OBJECT || this.current.currentToken() == JacksonToken.START_ARRAY) {
            int depth = 1;
            while (true) {
                // Uses this sequence's own nextToken, so a structure that continues into a later
                // parser is skipped across the boundary.
                JacksonToken token = nextToken();
                // If input runs out before the matching end, the method returns without an error.
                if (token == null) {
                    return this;
                }
                // Nested starts raise depth and ends lower it; reaching 0 means the end matching
                // the first start was just read. Example: starting on { and reading [ ] } takes
                // depth to 2, then 1, then 0.
                if (token.structStart) {
                    depth++;
                    continue;
                }
                if (token.structEnd && --depth == 0) {
                    return this;
                }
            }
        }
        return this;
    }

    @Override
    public final Value E0() {
        return this.current.E0();
    }

    @Override
    public final boolean F() {
        return this.current.F();
    }

    @Override
    public final byte L() {
        return this.current.L();
    }

    @Override
    public final ParserCodec M() {
        return this.current.M();
    }

    @Override
    public final String N() {
        return this.current.N();
    }

    @Override
    public final JacksonToken S() {
        return this.current.S();
    }

    @Override
    public final BigDecimal T() {
        return this.current.T();
    }

    @Override
    public final double U() {
        return this.current.U();
    }

    @Override
    public final Object V() {
        return this.current.V();
    }

    @Override
    public final float W() {
        return this.current.W();
    }

    @Override
    public final Object X() {
        return this.current.X();
    }

    @Override
    public final int Y() {
        return this.current.Y();
    }

    @Override
    public final long Z() {
        return this.current.Z();
    }

    public final void collectRemaining(ArrayList arrayList) {
        // Starts at the current parser's index, so the current parser and all later ones are
        // collected while earlier, finished parsers are left out. Nested sequences contribute
        // their own remaining parsers instead of themselves.
        int index = this.nextIndex - 1;
        JsonParser[] jsonParserArr = this.parsers;
        int length = jsonParserArr.length;
        while (index < length) {
            JsonParser jsonParser = jsonParserArr[index];
            if (jsonParser instanceof JsonParserSequence) {
                ((JsonParserSequence) jsonParser).collectRemaining(arrayList);
                index++;
            } else {
                arrayList.add(jsonParser);
                index++;
            }
        }
    }

    @Override
    public final int a0() {
        return this.current.a0();
    }

    @Override
    public final int b0() {
        return this.current.b0();
    }

    @Override
    public final Number c0() {
        return this.current.c0();
    }

    @Override
    public final void close() throws IOException {
        // Closes the current parser, then each later one in turn, advancing current and nextIndex
        // as it goes. If a close throws, the parsers after it stay open.
        while (true) {
            this.current.close();
            int index = this.nextIndex;
            JsonParser[] jsonParserArr = this.parsers;
            // Ends with current on the last parser and nextIndex equal to parsers.length.
            if (index >= jsonParserArr.length) {
                return;
            }
            this.nextIndex = index + 1;
            this.current = jsonParserArr[index];
        }
    }

    @Override
    public final Object d0() {
        return this.current.d0();
    }

    @Override
    public final Object e0() {
        return this.current.e0();
    }

    @Override
    public final void f(Object obj) {
        this.current.f(obj);
    }

    @Override
    public final Value f0() {
        return this.current.f0();
    }

    @Override
    public final boolean g() {
        return this.current.g();
    }

    @Override
    public final Schema g0() {
        return this.current.g0();
    }

    @Override
    public final short h0() {
        return this.current.h0();
    }

    @Override
    public final String i0() {
        return this.current.i0();
    }

    @Override
    public final char[] j0() {
        return this.current.j0();
    }

    @Override
    public final int k0() {
        return this.current.k0();
    }

    @Override
    public final int l0() {
        return this.current.l0();
    }

    @Override
    public final boolean m() {
        return this.current.m();
    }

    @Override
    public final Object m0() {
        return this.current.m0();
    }

    @Override
    public final void n() {
        this.current.n();
    }

    @Override
    public final int n0() {
        return this.current.n0();
    }

    @Override
    public final ParserLocation o() {
        return this.current.o();
    }

    @Override
    public final long o0() {
        return this.current.o0();
    }

    @Override
    public final String p() {
        return this.current.p();
    }

    @Override
    public final String p0() {
        return this.current.p0();
    }

    @Override
    public final boolean q0() {
        return this.current.q0();
    }

    @Override
    public final boolean r0(JacksonToken jsonToken2) {
        return this.current.r0(jsonToken2);
    }

    @Override
    public final JacksonToken currentToken() {
        return this.current.currentToken();
    }

    @Override
    public final boolean s0(int id) {
        return this.current.s0(id);
    }

    @Override
    public final boolean u0() {
        return this.current.u0();
    }

    @Override
    public final boolean v0() {
        return this.current.v0();
    }

    @Override
    public final int w() {
        return this.current.w();
    }

    @Override
    public final boolean w0() {
        return this.current.w0();
    }

    @Override
    public final boolean x0() {
        return this.current.x0();
    }

    public static JsonParserSequence concatenate(BufferedParser first, JsonParser second) {
        // A plain second parser becomes a two-element sequence. A sequence is flattened, so
        // nesting does not grow with each call.
        if (!(second instanceof JsonParserSequence)) {
            return new JsonParserSequence(new JsonParser[]{first, second});
        }
        ArrayList arrayList = new ArrayList();
        // first always comes first, followed by the second sequence's current and later parsers.
        // Example: if the second sequence holds [a, b, c] with b current, the result is [first, b,
        // c].
        arrayList.add(first);
        if (second instanceof JsonParserSequence) {
            ((JsonParserSequence) second).collectRemaining(arrayList);
        } else {
            arrayList.add(second);
        }
        return new JsonParserSequence((JsonParser[]) arrayList.toArray(new JsonParser[arrayList.size()]));
    }
}
