package unnamed;

import java.util.Collection;

/**
 * An error scope for places where reaching a broken type is itself a bug: every lookup throws.
 */
public final class ThrowingErrorScope extends ErrorScope {
    public ThrowingErrorScope(String[] formatParams, int kind) {
        super(formatParams, kind);
    }

    @Override
    public ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions) {
        throw new IllegalStateException(this + ", required name: " + underlyingName);
    }

    @Override
    public Collection findMatches(QueryScope queryScope, kotlin.jvm.functions.Function1 callback2) {
        throw new IllegalStateException(toString());
    }

    @Override
    public String toString() {
        return "ThrowingScope{kind=" + this.kind + "}";
    }
}
