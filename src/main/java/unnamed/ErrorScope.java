package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The member scope of an error type. Asked for a classifier it gives an error class of that name,
 * so lookups through a broken type go on instead of failing; it lists no members.
 */
public class ErrorScope implements SetProvider {
    public final String[] formatParams;
    public final int kind;

    public ErrorScope(String[] formatParams, int kind) {
        this.formatParams = formatParams;
        this.kind = kind;
    }

    @Override
    public ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions) {
        Intrinsics.checkNotNullParameter(underlyingName, "name");
        return new ErrorClass(UnderlyingName.special("<ERROR CLASS: " + underlyingName + ">"));
    }

    @Override
    public Collection findMatches(QueryScope queryScope, kotlin.jvm.functions.Function1 callback2) {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return "ErrorScope{kind=" + this.kind + ", params=" + Arrays.toString(this.formatParams) + "}";
    }
}
