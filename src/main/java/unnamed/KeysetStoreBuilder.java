package unnamed;

import android.content.Context;

/**
 * Collects where a keyset manager keeps its keyset (context, keyset name and preferences file)
 * before the manager is made from it.
 */
public final class KeysetStoreBuilder {
    public Object context;
    public Object keysetName;
    public Object prefFileName;
    public Object keysetStore;

    /** Keeps the keyset under {@code keysetName} in the preferences file {@code prefFileName}. */
    public KeysetStoreBuilder withSharedPref(Context context, String keysetName, String prefFileName) {
        if (context == null) {
            throw new IllegalArgumentException("need an Android context");
        }
        if (keysetName == null) {
            throw new IllegalArgumentException("need a keyset name");
        }
        this.context = context;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
        this.keysetStore = new KeysetStore(context, keysetName, prefFileName);
        return this;
    }
}
