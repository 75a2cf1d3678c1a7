/*
 * A mutable holder for one boolean, read and written directly through flag.
 */
package unnamed;

public final class BooleanHolder {
    public boolean flag;
}
