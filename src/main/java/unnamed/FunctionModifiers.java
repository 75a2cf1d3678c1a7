/*
 * Modifier flags of a callable; isSuspend also comes from a supertype.
 */
package unnamed;

public interface FunctionModifiers extends CallableReflection, Modifiable {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
