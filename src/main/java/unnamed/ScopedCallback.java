package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Ends the work of a scope once what it waited for has come. Kind 1 is the wait for a peer's
 * answer: the answer cancels the scope, and with it the wait's timeout.
 */
public final class ScopedCallback implements Function1<Object, Unit> {
    public final CoroutineScope scope;
    public final int kind;

    public ScopedCallback(CoroutineScope scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object answer) {
        CoroutineScopeKt.cancel(scope, null);
        return Unit.INSTANCE;
    }
}
