package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The services that classes read from Kotlin metadata share, reached through their
 * deserialisation context (a StorageWrapper's components).
 */
public final class ScopeComponents {
    public final Extension extension;

    public ScopeComponents(Extension extension) {
        Intrinsics.checkNotNullParameter(extension, "extension");
        this.extension = extension;
    }

    /** What the platform adds to classes read from metadata. */
    public interface Extension {
        /**
         * Functions a class has on this platform beyond those in its metadata (for a built-in
         * class, the members of its Java counterpart), by name.
         */
        Collection getFunctions(ClassDeclaration owner, UnderlyingName name);

        /** The annotations written on one type in metadata, read with the class's name table. */
        List resolveType(TypeProto type, NameTable nameTable);
    }
}
