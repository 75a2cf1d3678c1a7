/*
 * Pairs a name, passed up to NamedArgument, with the Class value it carries.
 */
package unnamed;

public final class ClassValueAnnotation extends NamedArgument implements ClassArgument {
    public final Class type;

    public ClassValueAnnotation(UnderlyingName source, Class type) {
        super(source);
        this.type = type;
    }
}
