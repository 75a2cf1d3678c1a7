package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * The members a Java class declares itself, looked up by name: methods (overloads together),
 * fields and record components.
 */
public interface ClassIndex {
    Set getFunctionNames();

    /**
     * Every method with this name, in declaration order; empty, never null, for an unknown name.
     */
    Collection getFunctions(UnderlyingName name);

    Set getPropertyNames();

    PropertyMember getProperty(UnderlyingName name);

    Set getTypeAliasNames();

    TypeAliasMember getTypeAlias(UnderlyingName name);
}
