/*
 * Encoder that spreads a container over a delegate Encoder, calling the delegate once per element,
 * in order, with the same RequestDraft; kind chooses whether the value is read as an Iterable or
 * as an array.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class ElementWriter extends Encoder {

    public final Encoder delegate;
    public final int kind;

    public ElementWriter(Encoder delegate, int kind) {
        super(0);
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void apply(RequestDraft gen, Object x) {
        // Kind 0 casts to Iterable; any other kind uses reflective Array access, which also
        // handles primitive arrays by boxing each element. A null value writes nothing in either
        // branch.
        switch (this.kind) {
            case 0:
                Iterable c;
                if ((c = (Iterable)x) != null) {
                    Iterator itr = c.iterator();
                    Iterator c1 = itr;
                    while (itr.hasNext()) {
                        this.delegate.apply(gen, c1.next());
                    }
                    return;
                }
                break;

            default:
                int len;
                if (x != null) {
                    for (int i = 0; i < (len = Array.getLength(x)); i++) {
                        this.delegate.apply(gen, Array.get(x, i));
                    }
                    return;
                }
                return;
        }
    }
}
