package unnamed;

/**
 * Told once how a background load ended: onSubscribe hands over what was loaded, onError why it
 * failed. kind tells the subclasses' roles apart.
 */
public abstract class BaseSubscriber {
    public final int kind;

    public BaseSubscriber(int kind) {
        this.kind = kind;
    }

    public abstract void onError(Throwable error);

    public abstract void onSubscribe(MapBuilder callback);
}
