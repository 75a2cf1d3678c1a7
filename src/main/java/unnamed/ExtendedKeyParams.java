/*
 * Abstract key-parameter base that only passes the private flag to KeyParams.
 */
package unnamed;

public abstract class ExtendedKeyParams extends KeyParams {
    public ExtendedKeyParams(boolean isPrivate) {
        super(isPrivate);
    }
}
