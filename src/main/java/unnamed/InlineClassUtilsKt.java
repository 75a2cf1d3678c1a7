package unnamed;

public abstract class InlineClassUtilsKt {
    static {
        ClassIdConverter.toClassId(new ClassName("kotlin.jvm.JvmInline"));
    }

    public static final boolean isUnderlyingPropertyOfInlineClass(DeclarationDescriptor declarationDescriptor) {
        Objects2.checkParameter(declarationDescriptor, "<this>");
        if (declarationDescriptor instanceof PropertyDescriptor) {
            PropertyDescriptor property = (PropertyDescriptor) declarationDescriptor;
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
        return classifierDescriptor instanceof ClassDescriptor && ((ClassDescriptor) classifierDescriptor).getDispatchReceiverParameter() instanceof InlineClassInfo;
    }

    public static final boolean isInlineClassType(AnnotatedType type) {
        Objects2.checkParameter(type, "<this>");
        TypeConstructorDeclaration declaration = type.getTypeConstructor().getDeclaration();
        return declaration != null && isInlineClassDescriptor(declaration);
    }

    public static final boolean isUnderlyingPropertyNamed(ValueParameter valueParameter) {
        boolean z;
        if (valueParameter.getDefaultValue() == null) {
            ClassifierDescriptor containingDeclaration = valueParameter.getContainingDeclaration();
            UnderlyingName name = null;
            ClassDescriptor classDescriptor = containingDeclaration instanceof ClassDescriptor ? (ClassDescriptor) containingDeclaration : null;
            if (classDescriptor != null) {
                int flag = DescriptorFlags.value;
                ClassConstructorInfo receiver = classDescriptor.getDispatchReceiverParameter();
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
        return isInlineClassDescriptor(classifierDescriptor) || ((classifierDescriptor instanceof ClassDescriptor) && ((ClassDescriptor) classifierDescriptor).getDispatchReceiverParameter() instanceof ValueClassInfo);
    }

    public static final UnderlyingTypeRef getUnderlyingType(AnnotatedType kotlinType) {
        Objects2.checkParameter(kotlinType, "<this>");
        TypeConstructorDeclaration declaration = kotlinType.getTypeConstructor().getDeclaration();
        ClassDescriptor classDescriptor = declaration instanceof ClassDescriptor ? (ClassDescriptor) declaration : null;
        if (classDescriptor != null) {
            int flag = DescriptorFlags.value;
            ClassConstructorInfo receiver = classDescriptor.getDispatchReceiverParameter();
            InlineClassInfo inlineClassInfo = receiver instanceof InlineClassInfo ? (InlineClassInfo) receiver : null;
            if (inlineClassInfo != null) {
                return (UnderlyingTypeRef) inlineClassInfo.typeRef;
            }
            return null;
        }
        return null;
    }
}
