package unnamed;

/**
 * A class read from Kotlin metadata: its id, its class data and the context it was built in.
 */
public final class DeserializedClassDescriptor implements ClassDescriptor {
    public final DeserializationContext i0;
    public final NestedClassId classId;
    public final KotlinClassData classData;

    public DeserializedClassDescriptor(DeserializationContext context, NestedClassId classId, KotlinClassData classData) {
        this.i0 = context;
        this.classId = classId;
        this.classData = classData;
    }

    @Override
    public UnderlyingName getName() {
        return this.classId.h().shortName();
    }

    /**
     * The package fragment of a top-level class; a nested class answers its outer class's
     * fragment too, since outer classes are read one by one.
     */
    @Override
    public DeclarationTreeNode g_2() {
        return new JavaPackageFragment(this.classId.g());
    }

    @Override
    public String toString() {
        return "deserialized class " + this.classId;
    }
}
