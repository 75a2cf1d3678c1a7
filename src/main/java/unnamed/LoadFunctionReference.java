/*
 * Singleton Kotlin function reference to DescriptorLoader's loadFunction. getName, getOwner and
 * getSignature supply the name, the declaring class and the JVM signature that Kotlin's
 * function-reference machinery reports for the referenced member. invoke casts its two arguments
 * and forwards the call.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Two-argument callable reference to DescriptorLoader.loadFunction, taking the loader first and
 * the function second.
 */
public final class LoadFunctionReference extends FunctionReference implements Function2 {
    /**
     * The arity of 2 matches invoke's two parameters: the receiver and the function proto.
     */
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

    public LoadFunctionReference(int arity) {
        super(arity);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DescriptorLoader.class);
    }

    @Override
    public final String getSignature() {
        // The signature is in JVM descriptor form: one ProtoBuf$Function parameter and a
        // SimpleFunctionDescriptor return type.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Arguments of the wrong type fail these casts with ClassCastException before loadFunction
        // is reached.
        DescriptorLoader owner = (DescriptorLoader) object;
        FunctionProto function = (FunctionProto) object2;
        zf2.k(owner, "p0");
        zf2.k(function, "p1");
        // The call is delegated to loadFunction on the owner.
        return owner.loadFunction(function);
    }
}
