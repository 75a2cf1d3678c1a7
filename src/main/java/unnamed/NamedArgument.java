package unnamed;

/**
 * An argument of an annotation read by reflection, with the parameter name it is given for (null
 * for the single unnamed value).
 */
public abstract class NamedArgument {
    public final UnderlyingName name;

    public NamedArgument(UnderlyingName name) {
        this.name = name;
    }
}
