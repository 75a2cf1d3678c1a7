package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Query and construction operations over opaque type handles. Results come back as SimpleType,
 * TypeResult, or further handle types.
 */
public interface TypeMapper {
    SimpleType toSimpleType(TypeRef type);

    ConstructorHandle constructorOf(SimpleTypeRef type);

    boolean isNullable(SimpleTypeRef type);

    TypeResult intersect(ArrayList types);

    TypeArgumentList argumentsOf(TypeRef type);

    /**
     * Parameter access works on constructors, while argument access works on types. Indices from
     * argumentCount and sizeOf apply to their own kind of handle.
     */
    TypeParameterRef parameterAt(TypeConstructorRef constructor, int index);

    boolean sameConstructor(SimpleTypeRef first, SimpleTypeRef second);

    boolean isErrorType(TypeRef type);

    boolean isStub(SimpleTypeRef type);

    TypeArgumentRef argumentAt(SimpleTypeRef type, int index);

    boolean isClassConstructor(TypeConstructorRef constructor);

    boolean isDenotable(TypeConstructorRef constructor);

    SimpleTypeRef originalType(SimpleTypeRef type);

    TypeArgumentRef typeArgumentAt(TypeRef type, int index);

    void bindConstructor(SimpleTypeRef type, TypeConstructorRef constructor);

    TypeRef refine(TypeRef type);

    int argumentCount(TypeRef type);

    ArgumentListRef argumentList(SimpleTypeRef type);

    void checkValid(SimpleTypeRef type);

    ProjectionInfo projectionOf(CapturedTypeRef type);

    boolean isSingleClassifier(SimpleTypeRef type);

    TypeArgumentRef projectionArgument(CapturedConstructorRef constructor);

    SimpleType lowerSimpleType(TypeRef type);

    Collection supertypes(TypeConstructorRef constructor);

    boolean isIntersection(TypeConstructorRef constructor);

    SimpleType originalOf(DefinitelyNotNullRef type);

    void checkArguments(SimpleTypeRef type);

    boolean hasNotNullProjection(CapturedTypeRef type);

    int varianceOf(TypeArgumentRef argument);

    int sizeOf(ArgumentListRef arguments);

    void checkType(TypeRef type);

    TypeResult unwrap(TypeRef type);

    boolean isAnyConstructor(TypeConstructorRef constructor);

    int parameterVariance(TypeParameterRef parameter);

    boolean isPrimitive(SimpleTypeRef type);

    SimpleType upperSimpleType(TypeRef type);

    CapturedTypeRef asCapturedType(SimpleTypeRef type);

    boolean isNothingConstructor(TypeConstructorRef constructor);

    boolean isUninferred(TypeResult type);

    boolean areEqualConstructors(TypeConstructorRef first, TypeConstructorRef second);

    /**
     * lowerBound and upperBound require a FlexibleTypeRef, for example one from asFlexibleType.
     * lowerSimpleType and upperSimpleType accept any TypeRef.
     */
    SimpleType lowerBound(FlexibleTypeRef type);

    boolean isStarProjection(TypeArgumentRef argument);

    TypeResult lowerTypeOf(CapturedTypeRef type);

    FlexibleTypeRef asFlexibleType(TypeRef type);

    SimpleType upperBound(FlexibleTypeRef type);

    ConstructorHandle typeConstructorOf(TypeRef type);

    Set supertypeSet(SimpleTypeRef type);

    boolean isIntegerLiteralConstructor(TypeConstructorRef constructor);

    boolean isFinalClass(TypeConstructorRef constructor);

    boolean isClassType(SimpleTypeRef type);

    int captureKind(CapturedTypeRef type);

    boolean isCapturedFromSubtyping(CapturedTypeRef type);

    boolean isNullableType(TypeRef type);

    TypeArgumentRef getArgument(ArgumentListRef arguments, int index);

    CaptureResult captureOf(SimpleTypeRef type);

    TypeResult flexibleOf(SimpleTypeRef lower, SimpleTypeRef upper);

    /**
     * Returns a SimpleType carrying the requested nullability rather than reporting it.
     */
    SimpleType withNullability(SimpleTypeRef type, boolean nullable);

    DefinitelyNotNullRef asDefinitelyNotNull(SimpleTypeRef type);

    boolean isIntegerLiteral(SimpleTypeRef type);

    SimpleType normalize(SimpleTypeRef type);

    TypeResult typeOf(TypeArgumentRef argument);

    int parameterCount(TypeConstructorRef constructor);

    boolean dependsOn(TypeParameterRef parameter, TypeConstructorRef constructor);
}
