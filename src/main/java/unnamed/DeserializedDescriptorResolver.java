package unnamed;

import kotlin.Metadata;

/**
 * Reads classes compiled from Kotlin: their class data from the metadata annotation, and the
 * class descriptor built on it.
 */
public final class DeserializedDescriptorResolver {
    public final DeserializationComponents components;

    public DeserializedDescriptorResolver(StorageManagerRef storageManager) {
        this.components = new DeserializationComponents(storageManager);
    }

    /**
     * The class data of a class file, or null when its metadata is not that of a class or has
     * no data.
     */
    public KotlinClassData f(KotlinClassFile classFile) {
        if (classFile.header.kind != ClassHeaderKind.CLASS) {
            return null;
        }
        Metadata metadata = (Metadata) classFile.klass.getAnnotation(Metadata.class);
        if (metadata == null || metadata.d1().length == 0) {
            return null;
        }
        return new KotlinClassData(metadata.d1(), metadata.d2());
    }

    /**
     * The descriptor of the class with the given id and data.
     */
    public ClassDescriptor a(NestedClassId classId, KotlinClassData classData) {
        return new DeserializedClassDescriptor(new DeserializationContext(this.components), classId, classData);
    }
}
