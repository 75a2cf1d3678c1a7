/*
 * Passes both its arguments unchanged to the CompatHelper constructor.
 */
package unnamed;

public final class ReceiverFilter extends CompatHelper {
    public ReceiverFilter(Object first, Object second) {
        super(first, second);
    }
}
