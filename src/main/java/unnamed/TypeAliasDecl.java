package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A type alias: a name with type parameters for another type. The expanded type is what the alias
 * stands for once every alias in it is expanded too.
 */
public final class TypeAliasDecl implements DeclarationDescriptor, SourcedDecl {
    public final DeclarationDescriptor container;
    public final UnderlyingName name;
    public final Visibility visibility;
    public final List declaredTypeParameters;
    public final AnnotatedType expandedType;
    public final SourceElement source;

    public TypeAliasDecl(DeclarationDescriptor container, UnderlyingName name, Visibility visibility,
            List declaredTypeParameters, AnnotatedType expandedType, SourceElement source) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(expandedType, "expandedType");
        this.container = container;
        this.name = name;
        this.visibility = visibility;
        this.declaredTypeParameters = Collections.unmodifiableList(new ArrayList(declaredTypeParameters));
        this.expandedType = expandedType;
        this.source = source;
    }

    public List getDeclaredTypeParameters() {
        return this.declaredTypeParameters;
    }

    public AnnotatedType getExpandedType() {
        return this.expandedType;
    }

    /** The class the alias expands to, or null when it expands to something else (a type parameter, a function type). */
    public ClassDeclaration getClassDescriptor() {
        DescriptorNode root = this.expandedType.getTypeConstructor().getRoot();
        return root instanceof ClassDeclaration ? (ClassDeclaration) root : null;
    }

    @Override
    public SourceElement getSource() {
        return this.source;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    @Override
    public String toString() {
        return "typealias " + this.name.asString() + " = " + this.expandedType;
    }
}
