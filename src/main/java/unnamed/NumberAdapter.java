package unnamed;

/**
 * An adapter for {@link Number} values.
 */
public class NumberAdapter extends j36 {

    @Override
    public final Object b(on2 reader) {
        // Token 9 marks a null value.
        if (reader.Y() == 9) {
            reader.U();
            return null;
        }
        // A non-null token is returned as the reader's number value.
        return reader.N();
    }

    @Override
    public final void c(mp2 writer, Object o) {
        Number number = (Number) o;
        if (number == null) {
            writer.s();
            return;
        }
        // Numbers are written as their toString text.
        writer.S(number.toString());
    }

}
