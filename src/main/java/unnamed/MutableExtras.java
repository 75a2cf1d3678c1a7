/*
 * Extras whose entries are filled from another Extras at construction; the no-argument form starts
 * from the default empty extras.
 */
package unnamed;

public final class MutableExtras extends Extras {
    public MutableExtras() {
        this(ExtrasDefaults.EMPTY_EXTRAS);
    }

    @Override
    public final Object get(ExtraKey key) {
        // A null key fails the not-null check before the lookup.
        Intrinsics.checkNotNullParameter(key, "key");
        return this.entries.get(key);
    }

    public MutableExtras(Extras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.entries.putAll(initialExtras.entries);
    }
}
