package unnamed;

import kotlin.Metadata;

/**
 * Reads classes compiled from Kotlin: their class data from the metadata annotation, and the
 * class descriptor built on it.
 */
public final class DeserializedDescriptorResolver {
    public final u41 components;

    public DeserializedDescriptorResolver(StorageManagerRef storageManager) {
        this.components = new u41(storageManager);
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
    public ClassDescriptor a(th0 classId, KotlinClassData classData) {
        return new DeserializedClassDescriptor(new w41(this.components), classId, classData);
    }
}
