package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

/**
 * Runs once on freshly computed supertypes (kind 4): the owner's filter decides the list that
 * readers see, in place of the cyclic-type placeholder they see while the computation runs.
 */
public final class PostComputeLambda extends Lambda implements Function1 {
    public final Object owner;
    public final int kind;

    public PostComputeLambda(Object owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        SupertypeHolder holder = (SupertypeHolder) value;
        holder.supertypes = ((LazySupertypesBase) owner).filterSupertypes(new ArrayList(holder.allSupertypes));
        return Unit.INSTANCE;
    }
}
