/*
 * Names a configuration option by a non-empty string key, pairing it with a default value and an
 * Updater; equality, hashing and printing depend on the key alone.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    public static final DefaultUpdater DEFAULT_UPDATER = new DefaultUpdater();
    public volatile byte[] cachedKeyBytes;
    public final String key;
    public final Object defaultValue;
    public final Updater updater;

    public Option(String str, Object obj, Updater updater) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.defaultValue = obj;
        this.updater = updater;
    }

    /**
     * Takes the default value first and the key second, and attaches the shared DEFAULT_UPDATER.
     */
    public static Option of(Object obj, String str) {
        return new Option(str, obj, DEFAULT_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        // Options with the same key are equal even when their defaults or updaters differ.
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Option{key='");
        return EditTextUtils.appendAll(sb, this.key, "'}");
    }
}
