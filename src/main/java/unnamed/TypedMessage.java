package unnamed;

/**
 * An EIP-712 typed-data message to sign, as the JSON a dapp sent it in.
 */
public final class TypedMessage {
    public final String json;

    public TypedMessage(String json) {
        this.json = json;
    }
}
