package unnamed;

/**
 * Owns the loading context of one container; the context's instance carries the shared services
 * (a FontAssetManager) that lists are loaded through.
 */
public final class StoreOwner {
    /** Holds the context's instance; it is set when the context is made and not replaced. */
    public static final class Holder {
        public final Object instance;

        public Holder(Object instance) {
            this.instance = instance;
        }
    }

    public final Holder holder;

    public StoreOwner(Holder holder) {
        this.holder = holder;
    }
}
