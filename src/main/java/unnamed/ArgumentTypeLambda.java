package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

/**
 * Gives the Java type of one argument of a ReflectType, read from the owner's Java type: the
 * element type of an array, or the argument at index of a generic type (a wildcard gives its
 * bound, the lower one when it has one).
 */
public final class ArgumentTypeLambda implements ResultSupplier {
    public final ReflectType owner;
    public final int index;
    /** The owner's Java type arguments, shared by the lambdas of all its arguments. */
    public final kotlin.Lazy parameterizedTypeArguments;

    public ArgumentTypeLambda(ReflectType owner, int index, kotlin.Lazy parameterizedTypeArguments) {
        this.owner = owner;
        this.index = index;
        this.parameterizedTypeArguments = parameterizedTypeArguments;
    }

    @Override
    public Object invoke() {
        Type javaType = this.owner.getJavaType();
        if (javaType instanceof Class) {
            Class javaClass = (Class) javaType;
            return javaClass.isArray() ? javaClass.getComponentType() : Object.class;
        }
        if (javaType instanceof GenericArrayType) {
            if (this.index != 0) {
                throw new IllegalStateException("Array type has been queried for a non-0th argument: " + this.owner);
            }
            return ((GenericArrayType) javaType).getGenericComponentType();
        }
        if (javaType instanceof ParameterizedType) {
            Type argument = (Type) ((List) this.parameterizedTypeArguments.getValue()).get(this.index);
            if (argument instanceof WildcardType) {
                WildcardType wildcard = (WildcardType) argument;
                Type[] lower = wildcard.getLowerBounds();
                return lower.length > 0 ? lower[0] : wildcard.getUpperBounds()[0];
            }
            return argument;
        }
        throw new IllegalStateException("Non-generic type has been queried for arguments: " + this.owner);
    }
}
