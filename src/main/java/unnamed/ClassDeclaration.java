package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A class as the resolver knows it: its name, where it is declared, its kind, modality and
 * supertypes, and the type it stands for when used without arguments. Classes here take no type
 * parameters of their own.
 */
public class ClassDeclaration implements DeclarationDescriptor, ClassDescriptorBase {
    /** The annotations of a class that carries none. */
    public static final Annotations NO_ANNOTATIONS = new Annotations() {
        @Override
        public boolean contains(ClassName name) {
            return false;
        }

        @Override
        public CollectionItem find(ClassName name) {
            return null;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public java.util.Iterator iterator() {
            return Collections.emptyIterator();
        }
    };

    public final DeclarationDescriptor container;
    public final ClassName fqName;
    /** 1 final, 2 sealed, 3 open, 4 abstract. */
    public final int modality;
    /** 1 class, 2 interface, 3 enum class, 4 enum entry, 5 annotation class, 6 object. */
    public final int kind;
    public final List supertypes;
    /** Lists the members; an empty scope until one is set. */
    public SetProvider memberScope;
    public Collection constructors = Collections.emptySet();
    public ClassConstructorInfo primaryConstructor;
    private volatile UnderlyingTypeRef defaultType;

    public ClassDeclaration(DeclarationDescriptor container, ClassName fqName, int modality, int kind,
            Collection supertypes) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.container = container;
        this.fqName = fqName;
        this.modality = modality;
        this.kind = kind;
        this.supertypes = Collections.unmodifiableList(new ArrayList(supertypes));
    }

    /**
     * The name of a class declared as name inside container: nested in a class, in the kotlin
     * package for the built-ins module, or else in the root package.
     */
    public static ClassName fqNameIn(DeclarationDescriptor container, UnderlyingName name) {
        if (container instanceof ClassDeclaration) {
            return ((ClassDeclaration) container).fqName.child(name);
        }
        // What the built-ins module declares lives in the kotlin package.
        if (container instanceof BuiltInsModule && ((BuiltInsModule) container).builtIns.getBuiltInsModule() == container) {
            return ClassName.of("kotlin").child(name);
        }
        return ClassName.of(name);
    }

    public UnderlyingName getName() {
        return this.fqName.shortName();
    }

    public DeclarationDescriptor getContainingDeclaration() {
        return this.container;
    }

    @Override
    public ClassDescriptorBase getOriginal() {
        return this;
    }

    @Override
    public DescriptorNode getContainer() {
        return this.container;
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return ((ClassType) getDefaultType()).getTypeConstructor();
    }

    /** The members; the class has no type parameters, so substitution leaves them as they are. */
    @Override
    public SetProvider substitute(TypeMapping substitution) {
        return getMemberProvider();
    }

    @Override
    public SetProvider getMemberProvider() {
        return getDefaultType().getDeclarationDescriptor();
    }

    @Override
    public SetProvider getInnerProvider() {
        return getMemberProvider();
    }

    /** Static members come from Java classes only; a class declared here has none. */
    @Override
    public SetProvider getStaticProvider() {
        return ClassType.EMPTY_SCOPE;
    }

    /** Null: the class is not a value class. */
    @Override
    public ValueRepresentation getValueRepresentation() {
        return null;
    }

    @Override
    public List getContextReceivers() {
        return Collections.emptyList();
    }

    @Override
    public boolean isCompanion() {
        return false;
    }

    @Override
    public boolean isData() {
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public boolean isValueClass() {
        return false;
    }

    @Override
    public boolean isFunctional() {
        return false;
    }

    @Override
    public boolean hasValue() {
        return false;
    }

    @Override
    public Collection getConstructors() {
        return this.constructors;
    }

    @Override
    public ClassConstructorInfo getPrimaryConstructor() {
        return this.primaryConstructor;
    }

    /** Only sealed classes list their subclasses. */
    @Override
    public Collection getSubclasses() {
        return Collections.emptyList();
    }

    @Override
    public Visibility getVisibility() {
        return VisibilityKinds.PUBLIC;
    }

    @Override
    public int getKind() {
        return this.kind;
    }

    @Override
    public int getModality() {
        return this.modality;
    }

    @Override
    public List getParameters() {
        return Collections.emptyList();
    }

    @Override
    public Annotations getAnnotations() {
        return NO_ANNOTATIONS;
    }

    /** The type of this class used without arguments and not nullable, made once. */
    @Override
    public UnderlyingTypeRef getDefaultType() {
        UnderlyingTypeRef type = this.defaultType;
        if (type == null) {
            type = new ClassType(this, false, null);
            this.defaultType = type;
        }
        return type;
    }

    /**
     * The built-ins of the module the class belongs to: found through its containers, or else
     * through its first supertype, which comes from the same module.
     */
    public DescriptorKind getBuiltIns() {
        DeclarationDescriptor current = this.container;
        while (current instanceof ClassDeclaration) {
            current = ((ClassDeclaration) current).container;
        }
        if (current instanceof BuiltInsModule) {
            return ((BuiltInsModule) current).builtIns;
        }
        if (!this.supertypes.isEmpty()) {
            return ((AnnotatedType) this.supertypes.get(0)).getTypeConstructor().getKind();
        }
        throw new IllegalStateException("No module found for " + this.fqName);
    }

    @Override
    public String toString() {
        return "class " + this.fqName.asString();
    }

    /** The type constructor of a class: its root is the class, its keys the class's supertypes. */
    public static final class Constructor implements DescriptorSource {
        public final ClassDeclaration declaration;

        public Constructor(ClassDeclaration declaration) {
            this.declaration = declaration;
        }

        @Override
        public DescriptorNode getRoot() {
            return this.declaration;
        }

        @Override
        public Collection getKeys() {
            return this.declaration.supertypes;
        }

        @Override
        public boolean isMultipath() {
            return false;
        }

        @Override
        public DescriptorKind getKind() {
            return this.declaration.getBuiltIns();
        }

        @Override
        public List getParameters() {
            return Collections.emptyList();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Constructor && ((Constructor) other).declaration.fqName.equals(this.declaration.fqName);
        }

        @Override
        public int hashCode() {
            return this.declaration.fqName.hashCode();
        }

        @Override
        public String toString() {
            return this.declaration.fqName.asString();
        }
    }

    /** A use of a class without arguments, nullable or not. */
    public static final class ClassType extends PlainSimpleType {
        /** A scope without members. */
        public static final SetProvider EMPTY_SCOPE = new SetProvider() {
            @Override
            public ClassifierDeclaration buildRequest(UnderlyingName underlyingName, QueryOptions queryOptions) {
                return null;
            }

            @Override
            public Collection findMatches(QueryScope queryScope, Function1 callback2) {
                return Collections.emptyList();
            }
        };

        public final ClassDeclaration declaration;
        public final TypeAttributeSet attributes;
        private final Constructor constructor;

        public ClassType(ClassDeclaration declaration, boolean nullable, TypeAttributeSet attributes) {
            super(nullable);
            this.declaration = declaration;
            this.attributes = attributes;
            this.constructor = new Constructor(declaration);
        }

        /** The class's members, or a scope without any when none have been set. */
        @Override
        public SetProvider getDeclarationDescriptor() {
            SetProvider scope = this.declaration.memberScope;
            return scope != null ? scope : EMPTY_SCOPE;
        }

        @Override
        public DescriptorSource getTypeConstructor() {
            return this.constructor;
        }

        @Override
        public TypeAttributeSet getAttributes() {
            return this.attributes;
        }

        @Override
        public UnderlyingTypeRef A0_2(boolean newNullability) {
            return newNullability == this.nullable ? this : new ClassType(this.declaration, newNullability, this.attributes);
        }

        @Override
        public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
            return new ClassType(this.declaration, this.nullable, newAttributes);
        }

        @Override
        public String toString() {
            return this.declaration.fqName.asString() + (this.nullable ? "?" : "");
        }
    }
}
