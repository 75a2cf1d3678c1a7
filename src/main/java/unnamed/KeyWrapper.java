/*
 * Holds one KeyMaterial reference in a final field, set once by the constructor.
 */
package unnamed;

public final class KeyWrapper {
    public final KeyMaterial key;

    public KeyWrapper(KeyMaterial keyMaterial) {
        this.key = keyMaterial;
    }
}
