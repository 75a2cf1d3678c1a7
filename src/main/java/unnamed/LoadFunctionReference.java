package unnamed;

/**
 * Two-argument callable reference to loadFunction on qb3, taking the owner first and the function
 * second.
 */
public final class LoadFunctionReference extends sz1 implements ry1 {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2);

    public LoadFunctionReference(int arity) {
        super(arity);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final js2 getOwner() {
        return al4.a.b(qb3.class);
    }

    @Override
    public final String getSignature() {
        // The descriptor has to match the referenced method exactly.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        qb3 owner = (qb3) object;
        ca4 function = (ca4) object2;
        zf2.k(owner, "p0");
        zf2.k(function, "p1");
        // The call is delegated to e on the owner.
        return owner.e(function);
    }
}
