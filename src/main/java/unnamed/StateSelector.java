/*
 * Picks how to resolve a type by a fixed mode: mode 0 calls resolveAlways on the state's resolver,
 * mode 1 throws, and any other mode calls resolveDefault.
 */
package unnamed;

public final class StateSelector extends TypeSelector {
    public static final StateSelector ALWAYS = new StateSelector(0);
    public static final StateSelector UNSUPPORTED = new StateSelector(1);
    public static final StateSelector DEFAULT = new StateSelector(2);
    public final int mode;

    public StateSelector(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final SelectionResult select(SelectorState state, TypeKey type) {
        switch(mode) {
            case 0:
                return state.resolver.resolveAlways(type);
            case 1:
                // select must never be called on the UNSUPPORTED instance.
                throw new UnsupportedOperationException("Should not be called");
            default:
                return state.resolver.resolveDefault(type);
        }
    }
}
