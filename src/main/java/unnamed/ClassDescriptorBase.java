/*
 * Declares what a class descriptor answers: providers for its member, static and inner scopes,
 * plus one obtained by substituting through a type mapping. It also gives its constructors,
 * primary constructor, subclasses, context receivers and annotations, and its kind, modality,
 * visibility and boolean flags such as companion or data.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ClassDescriptorBase extends ClassifierNode, ValueHolder {
    SetProvider substitute(TypeMapping substitution);

    SetProvider getInnerProvider();

    ValueRepresentation getValueRepresentation();

    SetProvider getStaticProvider();

    List getContextReceivers();

    boolean isCompanion();

    boolean isData();

    ClassDescriptorBase getOriginal();

    SetProvider getMemberProvider();

    Collection getConstructors();

    @Override
    Visibility getVisibility();

    int getKind();

    @Override
    UnderlyingTypeRef getDefaultType();

    boolean isInline();

    @Override
    List getParameters();

    @Override
    int getModality();

    boolean isFunctional();

    boolean isValueClass();

    Collection getSubclasses();

    Annotations getAnnotations();

    ClassConstructorInfo getPrimaryConstructor();
}
