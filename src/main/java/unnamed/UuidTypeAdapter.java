package unnamed;

import java.util.UUID;

public class UuidTypeAdapter extends j36 {
    @Override
    public final Object b(on2 in) {
        // Token 9 yields null after in.U(); any other token is read as a string.
        if (in.Y() == 9) {
            in.U();
            return null;
        }
        String input = in.W();
        try {
            return UUID.fromString(input);
        } catch (IllegalArgumentException e) {
            // Invalid text is rethrown with the input and reader path in the message, keeping the
            // cause.
            throw new oo2(EditTextUtils.builderOf("Failed parsing '", input, "' as UUID; at path ").append(in.w()).toString(), e);
        }
    }

    @Override
    public final void c(mp2 out, Object value) {
        UUID uuid = (UUID) value;
        // A null UUID is written as null.
        out.S(uuid == null ? null : uuid.toString());
    }
}
