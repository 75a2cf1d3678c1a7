package unnamed;

import java.lang.ref.WeakReference;

/**
 * Text drawn with a font that may load later. loaded is set once the font has arrived or
 * failed, so the next measurement uses what is there; the listener is held weakly so a
 * pending load does not keep it alive.
 */
public final class FontHolder {
    public boolean loaded;
    public final WeakReference listenerRef;

    public FontHolder(FontListener listener) {
        this.listenerRef = new WeakReference(listener);
    }
}
