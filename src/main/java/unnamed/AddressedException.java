/*
 * Builds an exception from a string that the superclass turns into a payload, then reads the
 * fields named "message" and "address" from that payload as JSON strings.
 */
package unnamed;

public final class AddressedException extends MapBuilder
{
    public final String message;
    public final String address;

    public AddressedException(final String s)
    {
        super(s);
        message = ((JsonObjectView) this.payload).getString("message");
        address = ((JsonObjectView) this.payload).getString("address");
    }
}
