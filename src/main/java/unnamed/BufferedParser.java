/*
 * nextToken walks the list forward, moving index and current together. n clears current but keeps
 * it for S. w, q0, v0 and w0 all read current, so once it is null w gives -1 and the others give
 * false.
 */
package unnamed;

import java.util.List;

/**
 * A parser that replays tokens read before, in order. It keeps the token position itself; what
 * each token holds (text, numbers) comes from the subclass.
 */
public abstract class BufferedParser extends JsonParser {
    public final List<JacksonToken> tokens;
    /** Position of the current token in tokens; -1 before the first. */
    public int index = -1;
    public JacksonToken current;
    public JacksonToken lastCleared;
    public boolean closed;

    public BufferedParser(List<JacksonToken> tokens) {
        this.tokens = tokens;
    }

    @Override
    public JacksonToken nextToken() {
        // Once closed, reading stops even with tokens left, and pinning index at the size keeps
        // later calls at the end. For example, with 3 tokens and index 2, the next call returns
        // null and index becomes 3.
        if (closed || index + 1 >= tokens.size()) {
            index = tokens.size();
            current = null;
            return null;
        }
        current = tokens.get(++index);
        return current;
    }

    @Override
    public JacksonToken currentToken() {
        return current;
    }

    @Override
    public JsonParser skipChildren() {
        if (current != JacksonToken.START_OBJECT && current != JacksonToken.START_ARRAY) {
            return this;
        }
        // Counts nesting from the container just entered: a start token of either kind adds one
        // and an end subtracts one. The matching end brings depth to zero and stays as current;
        // running out of tokens also stops the loop.
        int depth = 1;
        while (true) {
            JacksonToken token = nextToken();
            if (token == null) {
                return this;
            }
            if (token.structStart) {
                depth++;
            } else if (token.structEnd && --depth == 0) {
                return this;
            }
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public boolean C0() {
        return closed;
    }

    @Override
    public void n() {
        if (current != null) {
            lastCleared = current;
            current = null;
        }
    }

    @Override
    public JacksonToken S() {
        return lastCleared;
    }

    @Override
    public boolean q0() {
        return current != null;
    }

    @Override
    public boolean r0(JacksonToken token) {
        return current == token;
    }

    @Override
    public boolean s0(int id) {
        return w() == id;
    }

    @Override
    public int w() {
        return current == null ? -1 : current.ordinal();
    }

    @Override
    public boolean v0() {
        return current == JacksonToken.START_ARRAY;
    }

    @Override
    public boolean w0() {
        return current == JacksonToken.START_OBJECT;
    }
}
