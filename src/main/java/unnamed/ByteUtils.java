package unnamed;

import android.view.View;

import javax.inject.Provider;

/**
 * Small shared helpers: big-endian byte packing, adapting javax providers for the factories,
 * short display ids and view visibility.
 */
public class ByteUtils
{
    protected ByteUtils()
    {
    }

    /** Adapts a javax.inject provider to the factories' provider type; get() is passed through. */
    public static <T> dagger.internal.Provider<T> wrap(final Provider<T> provider)
    {
        if (provider instanceof dagger.internal.Provider)
        {
            return (dagger.internal.Provider<T>) provider;
        }
        return new dagger.internal.Provider<T>()
        {
            @Override
            public T get()
            {
                return provider.get();
            }
        };
    }

    public static <T> dagger.internal.Provider<T> asProvider3(Provider<T> provider)
    {
        return wrap(provider);
    }

    /** Writes the low size bytes of value big-endian at dest[offset..offset+size). */
    public static void putLong(long value, byte[] dest, int offset, int size)
    {
        for (int i = size - 1; i >= 0; i--)
        {
            dest[offset + i] = (byte) value;
            value >>>= 8;
        }
    }

    /** Writes all eight bytes of value big-endian at dest[offset..offset+8). */
    public static void writeLongBytes(byte[] dest, long value, int offset)
    {
        putLong(value, dest, offset, 8);
    }

    /**
     * Shortened form of a hash or id for lists: "0x12ab…cdef". Values of 12 characters or fewer
     * are returned unchanged.
     */
    public static String shortId(String value)
    {
        if (value == null)
        {
            return "";
        }
        String trimmed = value.trim();
        if (trimmed.length() <= 12)
        {
            return trimmed;
        }
        return trimmed.substring(0, 6) + "…" + trimmed.substring(trimmed.length() - 4);
    }

    /** VISIBLE when visible, GONE otherwise; a null view is ignored. */
    public static void setVisible(View view, boolean visible)
    {
        if (view != null)
        {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
