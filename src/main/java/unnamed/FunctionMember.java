package unnamed;

/**
 * A method declared in a Java class.
 */
public interface FunctionMember {
    UnderlyingName getName();

    /**
     * True for equals, hashCode and toString redeclared in an interface: every implementation
     * gets them from Object, so they are not members of the interface of their own.
     */
    boolean isObjectMethodInInterface();
}
