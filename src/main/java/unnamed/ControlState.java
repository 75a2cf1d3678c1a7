/*
 * Mutable holder for one counter and three independent boolean flags, with no behaviour.
 */
package unnamed;

public final class ControlState {
    public int count;
    public boolean enabled;
    public boolean active;
    public boolean closed;
}
