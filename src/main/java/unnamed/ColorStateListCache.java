package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Colour state lists inflated from XML, kept per Resources and theme so a list is inflated once
 * for a given configuration; the Resources are weakly held so the cache never keeps them alive.
 */
public final class ColorStateListCache {
    /** One TypedValue per thread, reused for every lookup. */
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();
    public static final WeakHashMap<Key, SparseArray<Entry>> entries = new WeakHashMap<>(0);
    public static final Object lock = new Object();

    private ColorStateListCache() {
    }

    /** Resources plus theme: the same id can resolve to different lists under different themes. */
    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Key)) {
                return false;
            }
            Key other = (Key) o;
            return resources.equals(other.resources) && java.util.Objects.equals(theme, other.theme);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(resources, theme);
        }
    }

    /** A cached list with the configuration and theme hash (0 for none) it was inflated under. */
    public static final class Entry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        public Entry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }
}
