package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * A class made at run time rather than read from a class file, such as kotlin.Cloneable. It is
 * created bare and then given its member scope and constructors by initialize, since the scope
 * needs the class itself as the owner of its members.
 */
public final class SyntheticClass extends ClassDeclaration {
    public final LockingStorage storage;
    /** Where the generated members come from; set by initialize. */
    public MethodFactoryBase memberFactory;

    public SyntheticClass(DeclarationDescriptor container, UnderlyingName name, int modality, int kind,
            Collection supertypes, LockingStorage storage) {
        super(container, ClassDeclaration.fqNameIn(container, name), modality, kind, supertypes);
        this.storage = storage;
    }

    /** Sets what the class holds; its primary constructor, when it has one, is among constructors. */
    public void initialize(MethodFactoryBase memberFactory, Collection constructors,
            ClassConstructorInfo primaryConstructor) {
        this.memberFactory = memberFactory;
        this.memberScope = new SetProvider() {
            /** The generated members are functions; the class holds no nested classifiers. */
            @Override
            public ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions) {
                return null;
            }

            @Override
            public Collection findMatches(QueryScope queryScope, kotlin.jvm.functions.Function1 nameFilter) {
                return queryScope.accepts(QueryScope.FUNCTIONS) ? memberFactory.generateMethods() : Collections.emptyList();
            }
        };
        this.constructors = Collections.unmodifiableSet(new LinkedHashSet(constructors));
        this.primaryConstructor = primaryConstructor;
    }
}
