package unnamed;

import java.net.InetAddress;

/**
 * Adapter that converts an {@link InetAddress} to and from its {@link String} representation.
 */
public class InetAddressAdapter extends TypeAdapter {
    @Override
    public final void write(JsonStreamWriter out, Object o) {
        InetAddress value = (InetAddress) o;
        // A null address is written as a null string.
        out.value(value == null ? null : value.getHostAddress());
    }

    @Override
    public final Object read(JsonStreamReader in) {
        try {
            // Token 9 marks a null value.
            if (in.peek() == 9) {
                in.nextNull();
                return null;
            }
            String nextString = in.nextString();
            // A host name instead of a literal address makes getByName do a name lookup.
            return InetAddress.getByName(nextString);
        } catch (Throwable thrown) {
            // Checked exceptions such as UnknownHostException propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
