/*
 * Exception subtype that passes a name and an int straight to ResponseException.
 */
package unnamed;

public final class NamedIntKey extends ResponseException {
    public NamedIntKey(String name, int value) {
        super(name, value);
    }
}
