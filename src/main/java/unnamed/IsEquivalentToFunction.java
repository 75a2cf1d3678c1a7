/*
 * Kotlin function-reference object that exposes LifecycleStates.isEquivalentTo as a two-argument
 * function over LifecycleState values, shared through the INSTANCE singleton.
 */
package unnamed;

public final class IsEquivalentToFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    public static final IsEquivalentToFunction INSTANCE = new IsEquivalentToFunction(2, LifecycleStates.class, "isEquivalentTo", "isEquivalentTo(Lcom/tinder/scarlet/Lifecycle$State;Lcom/tinder/scarlet/Lifecycle$State;)Z", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LifecycleState first = (LifecycleState) obj;
        LifecycleState second = (LifecycleState) obj2;
        // Both arguments must be non-null; they are checked under the names p0 and p1 before the
        // call, and the result is boxed as a Boolean.
        Checks.checkNotNull(first, "p0");
        Checks.checkNotNull(second, "p1");
        return Boolean.valueOf(LifecycleStates.isEquivalentTo(first, second));
    }

    public IsEquivalentToFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
