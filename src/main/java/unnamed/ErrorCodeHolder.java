/*
 * An ErrorBase subtype that only passes its integer to the base constructor.
 */
package unnamed;

public final class ErrorCodeHolder extends ErrorBase {
    public ErrorCodeHolder(int i) {
        super(i);
    }
}
