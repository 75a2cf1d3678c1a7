/*
 * Predicates over compiler descriptors for Kotlin inline and value classes. A class counts as
 * inline when it is a ClassDescriptorBase whose value representation is an InlineClassInfo. The
 * value-class check also accepts ValueClassInfo. The inline info supplies two things: the
 * underlying property name, matched against properties, and the underlying type, returned for a
 * type whose constructor root is such a class. Loading the class converts the JvmInline annotation
 * name into a class id and discards the result.
 */
package unnamed;

public abstract class InlineClassUtilsKt {
    static {
        ClassIdConverter.toClassId(new ClassName("kotlin.jvm.JvmInline"));
    }

    /**
     * Any descriptor other than a PropertyDescriptor yields false. Otherwise the check runs on the
     * property's corresponding property declaration.
     */
    public static final boolean isUnderlyingPropertyOfInlineClass(DeclarationDescriptor declarationDescriptor) {
        Objects2.checkParameter(declarationDescriptor, "<this>");
        if (declarationDescriptor instanceof PropertyDescriptor) {
            PropertyDescriptor property = (PropertyDescriptor) declarationDescriptor;
            // The cast assumes PropertyDescriptorImpl, so any other PropertyDescriptor
            // implementation throws ClassCastException.
            PropertyDeclaration original = ((PropertyDescriptorImpl) property).getCorrespondingProperty();
            Objects2.checkExpression(original, "correspondingProperty");
            if (isUnderlyingPropertyNamed(original)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isInlineClassDescriptor(ClassifierDescriptor classifierDescriptor) {
        Objects2.checkParameter(classifierDescriptor, "<this>");
        return classifierDescriptor instanceof ClassDescriptorBase && ((ClassDescriptorBase) classifierDescriptor).getValueRepresentation() instanceof InlineClassInfo;
    }

    public static final boolean isInlineClassType(AnnotatedType type) {
        Objects2.checkParameter(type, "<this>");
        DescriptorNode declaration = type.getTypeConstructor().getRoot();
        // A constructor root that is not a ClassifierDescriptor yields false before the inline
        // check runs.
        return declaration instanceof ClassifierDescriptor && isInlineClassDescriptor((ClassifierDescriptor) declaration);
    }

    public static final boolean isUnderlyingPropertyNamed(ValueParameter valueParameter) {
        boolean z;
        // Extension properties never qualify; only a property without an extension receiver can be
        // the underlying one.
        if (valueParameter.getExtensionReceiver() == null) {
            ClassifierDescriptor containingDeclaration = valueParameter.getContainingDeclaration();
            UnderlyingName name = null;
            // If the container is not a class descriptor or is not inline, name stays null for the
            // comparison below.
            ClassDescriptorBase classDescriptor = containingDeclaration instanceof ClassDescriptorBase ? (ClassDescriptorBase) containingDeclaration : null;
            if (classDescriptor != null) {
                ValueRepresentation receiver = classDescriptor.getValueRepresentation();
                InlineClassInfo inlineClassInfo = receiver instanceof InlineClassInfo ? (InlineClassInfo) receiver : null;
                if (inlineClassInfo != null) {
                    name = inlineClassInfo.name;
                }
            }
            if (Objects2.areEqual(name, valueParameter.getName())) {
                z = true;
                return z;
            }
        }
        z = false;
        return z;
    }

    public static final boolean isInlineOrValueClassDescriptor(ClassifierDescriptor classifierDescriptor) {
        // Inline classes match first. Otherwise only a ClassDescriptorBase whose representation is
        // ValueClassInfo qualifies.
        return isInlineClassDescriptor(classifierDescriptor) || ((classifierDescriptor instanceof ClassDescriptorBase) && ((ClassDescriptorBase) classifierDescriptor).getValueRepresentation() instanceof ValueClassInfo);
    }

    /**
     * Returns the inline info's type reference. The result is null when the root is not a
     * ClassDescriptorBase or the class is not inline.
     */
    public static final UnderlyingTypeRef getUnderlyingType(AnnotatedType kotlinType) {
        Objects2.checkParameter(kotlinType, "<this>");
        DescriptorNode declaration = kotlinType.getTypeConstructor().getRoot();
        ClassDescriptorBase classDescriptor = declaration instanceof ClassDescriptorBase ? (ClassDescriptorBase) declaration : null;
        if (classDescriptor != null) {
            ValueRepresentation receiver = classDescriptor.getValueRepresentation();
            InlineClassInfo inlineClassInfo = receiver instanceof InlineClassInfo ? (InlineClassInfo) receiver : null;
            if (inlineClassInfo != null) {
                return (UnderlyingTypeRef) inlineClassInfo.typeRef;
            }
            return null;
        }
        return null;
    }
}
