/*
 * Binds a parameter value into a RequestDraft as its toString text and passes the stored highlight
 * flag along.
 */
package unnamed;

public final class BooleanTextBinder extends ParameterBinder {
    public final boolean highlight;

    public BooleanTextBinder(boolean z) {
        super(0);
        this.highlight = z;
    }

    @Override
    public final void bind(RequestDraft writer2, Object obj) {
        // Null values add nothing.
        if (obj != null) {
            writer2.addValue(obj.toString(), null, this.highlight);
        }
    }
}
