package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Extension registries for parsing key protos. Key protos use no extensions, so the empty one
 * is all that is needed.
 */
public final class ParseRegistry {
    private ParseRegistry() {
    }

    public static ExtensionRegistryLite empty() {
        return ExtensionRegistryLite.getEmptyRegistry();
    }
}
