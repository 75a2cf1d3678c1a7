/*
 * A no-argument function that, when invoked, takes the repository from the store owner's held
 * instance, loads with the key manager, message, offset, limit and envelope captured at
 * construction, and returns the results as a list. Nothing loads at construction; each invoke
 * repeats the load.
 */
package unnamed;

public final class TokenListInvoker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StoreOwner storeOwner;
    public final PrimitiveKeyManager keyManager;
    public final CallableMessage message;
    public final int offset;
    public final int limit;
    public final MessageEnvelope envelope;

    public TokenListInvoker(StoreOwner storeOwner, PrimitiveKeyManager keyManager,
                            CallableMessage message, int offset, int limit,
                            MessageEnvelope envelope) {
        super(0);
        this.storeOwner = storeOwner;
        this.keyManager = keyManager;
        this.message = message;
        this.offset = offset;
        this.limit = limit;
        this.envelope = envelope;
    }

    @Override
    public final Object invoke() {
        Repository repository = ((FontAssetManager) this.storeOwner.holder.instance).repository;
        int limit = this.limit;
        MessageEnvelope envelope = this.envelope;
        // The load result is cast to Iterable and copied into a new list.
        return kotlin.collections.CollectionsKt.toList((Iterable) repository.load(this.keyManager, this.message, this.offset, limit, envelope));
    }
}
