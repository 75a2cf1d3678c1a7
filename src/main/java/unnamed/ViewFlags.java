/*
 * Mutable holder for a view's width, height, visibility and enabled flags.
 */
package unnamed;

public final class ViewFlags {
    public int width;
    public int height;
    public boolean visible;
    public boolean enabled;
}
