package unnamed;

/**
 * Finds classes by id through one class loader, for the Java and the Kotlin lookups alike.
 */
public final class ReflectKotlinClassFinder {
    public final ClassLoader a;

    public ReflectKotlinClassFinder(ClassLoader classLoader) {
        this.a = classLoader;
    }

    /**
     * The Kotlin class file of the id, or null when the loader has no such class or it was not
     * compiled from Kotlin.
     */
    public ClassFinderResult a(NestedClassId classId, JvmMetadataVersion metadataVersion) {
        ClassName packageName = classId.g();
        String relativeName = classId.h().asString().replace('.', '$');
        Class found = ClassLoadingHelpers.a0(packageName.isRoot() ? relativeName : packageName.asString() + "." + relativeName, this.a);
        if (found == null) {
            return null;
        }
        KotlinClassFile classFile = KotlinClassFile.create(found);
        return classFile == null ? null : new ClassFinderResult(classFile, ClassFinderResult.KOTLIN_CLASS);
    }
}
