/*
 * Kotlin function reference with arity 2 that stands for DescriptorLoader.loadProperty. invoke
 * casts the receiver to DescriptorLoader and the argument to PropertyProto, checks both with
 * Intrinsics.checkNotNullParameter as p0 and p1, and returns the result of
 * loader.loadProperty(proto). getName, getOwner and getSignature supply the name, owning class and
 * JVM descriptor for reflection.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LoadPropertyReference extends FunctionReference implements Function2 {
    /**
     * Shared instance whose arity 2 matches Function2.
     */
    public static final LoadPropertyReference INSTANCE = new LoadPropertyReference(2);

    @Override
    public final String getName() {
        return "loadProperty";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DescriptorLoader.class);
    }

    @Override
    public final String getSignature() {
        return "loadProperty(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Property;)Lorg/jetbrains/kotlin/descriptors/PropertyDescriptor;";
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        DescriptorLoader loader = (DescriptorLoader) receiver;
        PropertyProto proto = (PropertyProto) argument;
        Intrinsics.checkNotNullParameter(loader, "p0");
        Intrinsics.checkNotNullParameter(proto, "p1");
        return loader.loadProperty(proto);
    }

    public LoadPropertyReference(int arity) {
        super(arity);
    }
}
