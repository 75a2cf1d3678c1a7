package unnamed;

/** Key parameters of a scheme with named parameter sets; the name says which set the key is for. */
public abstract class KeyParametersBase extends BooleanFlagHolder {
    public final String parameterSet;

    public KeyParametersBase(boolean isPrivate, String parameterSet) {
        super(isPrivate);
        this.parameterSet = parameterSet;
    }
}
