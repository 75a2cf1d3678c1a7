/*
 * Subclasses are told when an ItemHolder's change begins and ends.
 */
package unnamed;

public abstract class ItemChangeListener {
    public abstract void onBegin(ItemHolder holder);

    public abstract void onEnd(ItemHolder holder);
}
