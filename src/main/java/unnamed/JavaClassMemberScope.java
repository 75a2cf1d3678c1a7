package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The members of a Java class, read when first asked for: its functions by name, its variable
 * names, its nested classes, its generated nested classes and its enum entries, with the scopes
 * of its supertypes for inherited functions.
 */
public final class JavaClassMemberScope {
    public final JavaResolverContext c;
    public final ClassDescriptor n;
    /** Names of the nested classes, as a Set. */
    public final LazyStoredValue r;
    /** Names of the nested classes that generated parts add, as a Set. */
    public final LazyStoredValue s;
    /** Enum entry fields by name, as a Map. */
    public final LazyStoredValue t;
    public final Map functionsByName;
    public final Set variableNames;
    public final List supertypeScopes;

    public JavaClassMemberScope(JavaResolverContext c, ClassDescriptor ownerDescriptor, Map functionsByName, Set variableNames, Set nestedClassNames,
            Map enumEntryIndex, List supertypeScopes) {
        this.c = c;
        this.n = ownerDescriptor;
        this.functionsByName = functionsByName;
        this.variableNames = variableNames;
        this.supertypeScopes = supertypeScopes;
        LockingStorage storage = (LockingStorage) c.components.storage;
        this.r = new LazyStoredValue(storage, () -> nestedClassNames);
        // Without a provider of generated parts no nested class is generated.
        this.s = new LazyStoredValue(storage, () -> c.components.partProvider == null
                ? java.util.Collections.emptySet() : ((SyntheticJavaPartsProvider) c.components.partProvider).b(c, ownerDescriptor));
        this.t = new LazyStoredValue(storage, () -> enumEntryIndex);
    }

    /**
     * Functions of the given name that the class inherits from its supertypes, nearest first.
     */
    public static ArrayList v(JavaClassMemberScope scope, UnderlyingName name) {
        ArrayList result = new ArrayList();
        for (Object supertypeScope : scope.supertypeScopes) {
            JavaClassMemberScope supertype = (JavaClassMemberScope) supertypeScope;
            result.addAll(w(supertype, name));
            result.addAll(v(supertype, name));
        }
        return result;
    }

    /**
     * Functions of the given name that the class declares itself.
     */
    public static Collection w(JavaClassMemberScope scope, UnderlyingName name) {
        Collection functions = (Collection) scope.functionsByName.get(name);
        return functions == null ? Collections.emptyList() : functions;
    }
}
