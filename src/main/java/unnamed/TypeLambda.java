package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily computed parts of a ReflectType; kind 0 is the argument list of its Java type.
 */
public final class TypeLambda extends Lambda implements Function0 {
    public final ReflectType type;
    public final int kind;

    public TypeLambda(ReflectType type, int kind) {
        super(0);
        this.type = type;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind != 0) {
            throw new IllegalStateException("No type value of kind " + this.kind);
        }
        return parameterizedTypeArguments(this.type.getJavaType());
    }

    /**
     * The type arguments of a generic Java type, those of the type itself first and then those of
     * each outer type (Outer<A>.Inner<B> gives B, A), as Kotlin lists an inner type's arguments.
     * A type that is not generic has none.
     */
    public static List<Type> parameterizedTypeArguments(Type javaType) {
        if (!(javaType instanceof ParameterizedType)) {
            return Collections.emptyList();
        }
        List<Type> result = new ArrayList<>();
        Type current = javaType;
        while (current instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) current;
            result.addAll(Arrays.asList(parameterized.getActualTypeArguments()));
            current = parameterized.getOwnerType();
        }
        return result;
    }
}
