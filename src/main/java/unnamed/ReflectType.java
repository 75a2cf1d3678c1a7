package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

/**
 * A type as reflection hands it out (KType), over the resolver's type. When the Java type it was
 * read from is known, its arguments and classifier are worked out from that Java type.
 */
public final class ReflectType implements KType {
    public static final Companion Companion = new Companion();

    public final AnnotatedType kotlinType;
    /** Gives the Java type; null when the type was not read from a Java signature. */
    public final ResultSupplier computeJavaType;
    /** The arguments, made on first read; see DispatchLambda case 13. */
    private final LazySoftValue arguments;

    public ReflectType(AnnotatedType kotlinType, ResultSupplier computeJavaType) {
        Intrinsics.checkNotNullParameter(kotlinType, "type");
        this.kotlinType = kotlinType;
        this.computeJavaType = computeJavaType;
        this.arguments = new LazySoftValue(null, new DispatchLambda(13, this, computeJavaType));
    }

    /** The Java type, or null when it is not known. */
    public Type getJavaType() {
        return this.computeJavaType == null ? null : (Type) this.computeJavaType.invoke();
    }

    @Override
    public List getArguments() {
        return (List) this.arguments.invoke();
    }

    @Override
    public boolean isMarkedNullable() {
        return this.kotlinType.isMarkedNullable();
    }

    /** The class of the Java type (its raw class when generic); null when no Java type is known. */
    @Override
    public KClassifier getClassifier() {
        Type javaType = getJavaType();
        if (javaType instanceof ParameterizedType) {
            javaType = ((ParameterizedType) javaType).getRawType();
        }
        if (javaType instanceof GenericArrayType) {
            return Reflection.getOrCreateKotlinClass(rawClassOf(javaType));
        }
        return javaType instanceof Class ? Reflection.getOrCreateKotlinClass((Class) javaType) : null;
    }

    private static Class<?> rawClassOf(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClassOf(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClassOf(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    @Override
    public List getAnnotations() {
        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReflectType)) {
            return false;
        }
        ReflectType that = (ReflectType) other;
        return this.kotlinType.equals(that.kotlinType) && NullCheck.areEqual(getJavaType(), that.getJavaType());
    }

    @Override
    public int hashCode() {
        Type javaType = getJavaType();
        return this.kotlinType.hashCode() * 31 + (javaType == null ? 0 : javaType.hashCode());
    }

    @Override
    public String toString() {
        return String.valueOf(this.kotlinType);
    }

    /** Holds nothing; stands for the class's static side. */
    public static final class Companion {
        private Companion() {
        }
    }
}
