/*
 * A contract with no state of its own. An implementation takes opaque type handles and either
 * answers questions about them or builds new handles. A caller can walk a type through its
 * constructor, arguments, bounds and supertypes. The narrower handle kinds come from conversion
 * methods: asFlexibleType for lowerBound and upperBound, asCapturedType for the capture queries,
 * and asDefinitelyNotNull for originalOf. Lists come from argumentsOf or argumentList and are read
 * with sizeOf and getArgument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Query and construction operations over opaque type handles. Results come back as simple types,
 * types, or further handle types.
 */
public interface TypeMapper {
    SimpleTypeRef toSimpleType(TypeMarker type);

    TypeConstructorRef constructorOf(SimpleTypeRef type);

    boolean isNullable(SimpleTypeRef type);

    TypeMarker intersect(ArrayList types);

    TypeArgumentList argumentsOf(TypeMarker type);

    /**
     * Together with parameterCount, this lets a caller visit each parameter of a constructor by
     * index.
     */
    TypeParameterRef parameterAt(TypeConstructorRef constructor, int index);

    boolean sameConstructor(SimpleTypeRef first, SimpleTypeRef second);

    boolean isErrorType(TypeMarker type);

    boolean isStub(SimpleTypeRef type);

    /**
     * argumentAt takes only a simple type, while typeArgumentAt further down accepts any
     * TypeMarker; both return one argument by index.
     */
    TypeArgumentRef argumentAt(SimpleTypeRef type, int index);

    boolean isClassConstructor(TypeConstructorRef constructor);

    boolean isDenotable(TypeConstructorRef constructor);

    SimpleTypeRef originalType(SimpleTypeRef type);

    TypeArgumentRef typeArgumentAt(TypeMarker type, int index);

    /**
     * Apart from checkValid, checkArguments and checkType, this is the only method that returns
     * nothing.
     */
    void bindConstructor(SimpleTypeRef type, TypeConstructorRef constructor);

    TypeMarker refine(TypeMarker type);

    /**
     * argumentCount counts a marker's arguments directly, while sizeOf counts a list obtained from
     * argumentsOf or argumentList.
     */
    int argumentCount(TypeMarker type);

    TypeArgumentList argumentList(SimpleTypeRef type);

    void checkValid(SimpleTypeRef type);

    /**
     * projectionOf reads from a captured type and projectionArgument from a captured constructor;
     * both yield a TypeArgumentRef.
     */
    TypeArgumentRef projectionOf(CapturedTypeRef type);

    boolean isSingleClassifier(SimpleTypeRef type);

    TypeArgumentRef projectionArgument(CapturedConstructorRef constructor);

    SimpleTypeRef lowerSimpleType(TypeMarker type);

    Collection supertypes(TypeConstructorRef constructor);

    boolean isIntersection(TypeConstructorRef constructor);

    SimpleTypeRef originalOf(DefinitelyNotNullRef type);

    void checkArguments(SimpleTypeRef type);

    boolean hasNotNullProjection(CapturedTypeRef type);

    /**
     * Variance comes back as an int here and in parameterVariance.
     */
    int varianceOf(TypeArgumentRef argument);

    int sizeOf(TypeArgumentList arguments);

    void checkType(TypeMarker type);

    TypeMarker unwrap(TypeMarker type);

    boolean isAnyConstructor(TypeConstructorRef constructor);

    int parameterVariance(TypeParameterRef parameter);

    boolean isPrimitive(SimpleTypeRef type);

    SimpleTypeRef upperSimpleType(TypeMarker type);

    CapturedTypeRef asCapturedType(SimpleTypeRef type);

    boolean isNothingConstructor(TypeConstructorRef constructor);

    boolean isUninferred(TypeMarker type);

    boolean areEqualConstructors(TypeConstructorRef first, TypeConstructorRef second);

    /**
     * lowerBound and upperBound require a FlexibleTypeRef, for example one from asFlexibleType.
     * lowerSimpleType and upperSimpleType accept any TypeMarker.
     */
    SimpleTypeRef lowerBound(FlexibleTypeRef type);

    boolean isStarProjection(TypeArgumentRef argument);

    TypeMarker lowerTypeOf(CapturedTypeRef type);

    FlexibleTypeRef asFlexibleType(TypeMarker type);

    SimpleTypeRef upperBound(FlexibleTypeRef type);

    TypeConstructorRef typeConstructorOf(TypeMarker type);

    Set supertypeSet(SimpleTypeRef type);

    boolean isIntegerLiteralConstructor(TypeConstructorRef constructor);

    boolean isFinalClass(TypeConstructorRef constructor);

    boolean isClassType(SimpleTypeRef type);

    int captureKind(CapturedTypeRef type);

    boolean isCapturedFromSubtyping(CapturedTypeRef type);

    boolean isNullableType(TypeMarker type);

    /**
     * The list comes from argumentsOf or argumentList, and sizeOf gives its bound.
     */
    TypeArgumentRef getArgument(TypeArgumentList arguments, int index);

    SimpleTypeRef captureOf(SimpleTypeRef type);

    /**
     * Takes the two simple types that lowerBound and upperBound return separately and gives back a
     * single TypeMarker.
     */
    TypeMarker flexibleOf(SimpleTypeRef lower, SimpleTypeRef upper);

    /**
     * Returns a SimpleTypeRef carrying the requested nullability rather than reporting it.
     */
    SimpleTypeRef withNullability(SimpleTypeRef type, boolean nullable);

    /**
     * originalOf accepts the DefinitelyNotNullRef made here and gives a SimpleTypeRef.
     */
    DefinitelyNotNullRef asDefinitelyNotNull(SimpleTypeRef type);

    boolean isIntegerLiteral(SimpleTypeRef type);

    SimpleTypeRef normalize(SimpleTypeRef type);

    TypeMarker typeOf(TypeArgumentRef argument);

    int parameterCount(TypeConstructorRef constructor);

    boolean dependsOn(TypeParameterRef parameter, TypeConstructorRef constructor);
}
