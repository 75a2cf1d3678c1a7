package unnamed;

import kotlin.Metadata;

/**
 * A loaded class that the Kotlin compiler wrote, with the header read from its metadata.
 */
public final class KotlinClassFile {
    public final Class klass;
    public final ClassHeader header;

    public KotlinClassFile(Class klass, ClassHeader header) {
        this.klass = klass;
        this.header = header;
    }

    /**
     * Null for a class that carries no Kotlin metadata, such as one written in Java. An empty
     * extra string counts as none.
     */
    public static KotlinClassFile create(Class klass) {
        Metadata metadata = (Metadata) klass.getAnnotation(Metadata.class);
        if (metadata == null) {
            return null;
        }
        String extraString = metadata.xs();
        ClassHeader header = new ClassHeader(ClassHeaderKind.getById(metadata.k()), extraString.length() == 0 ? null : extraString);
        return new KotlinClassFile(klass, header);
    }
}
