/*
 * Encoder that writes one value through an ac6 writer, choosing the writer call by the kind fixed
 * at construction: kind 0 sends a String to b, and every other kind sends a Boolean to c.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements ValueEncoder {
    // 0 writes a String, anything else a Boolean
    public final int kind;

    public ValueWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(Object arg1, Object arg2) throws IOException {
        switch (kind) {
            // In both branches arg2 must be an ac6 and arg1 must match the branch's type, or the
            // casts throw ClassCastException.
            case 0 -> {
                String text =
                        (String) arg1;
                ac6 writer =
                        (ac6) arg2;
                writer.b(text);
            }
            default -> {
                Boolean flag =
                        (Boolean) arg1;
                ac6 writer =
                        (ac6) arg2;
                writer.c(flag);
            }
        }
    }
}
