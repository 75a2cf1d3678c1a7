package unnamed;

import java.util.Collection;
import java.util.Collections;

import kotlin.reflect.KDeclarationContainer;

/**
 * A class or package whose members reflection looks up: by name for functions and properties, by
 * index for local properties, and all at once.
 */
public abstract class DeclarationContainer implements KDeclarationContainer {
    /**
     * The Java class that holds the members.
     */
    public abstract Class getOwnerClass();

    public abstract Collection getMembers();

    public abstract Collection getPropertiesByName(UnderlyingName name);

    public abstract Collection getFunctionsByName(UnderlyingName name);

    /**
     * The local delegated property with this index in metadata, or null when there is none.
     */
    public abstract PropertyDescriptor getLocalProperty(int id);

    /**
     * A package has no constructors; a class container gives its own.
     */
    public Collection getConstructors() {
        return Collections.emptyList();
    }
}
