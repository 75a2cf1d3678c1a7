/*
 * Holds a static EmptyStubViewHolder instance and a zero default constant.
 */
package unnamed;

public final class SharedState5 {
    static EmptyStubViewHolder instance;
    public static final int DEFAULT_VALUE = 0;
}
