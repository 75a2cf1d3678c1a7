package unnamed;

/**
 * Node provider for API 26 and later. The adapter adds no extra node data, so it answers as the
 * legacy provider does.
 */
public class NodeProviderApi26 extends NodeProviderLegacy {
    public NodeProviderApi26(CallbackAdapter2 compat) {
        super(compat);
    }
}
