package unnamed;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the ASN.1 SET values: elements in no meaningful order. A sorted set keeps its elements
 * ordered by their DER encodings, as DER requires; equality compares the sets that way too.
 */
public abstract class Asn1Set extends PayloadResult implements Asn1Encodable {
    public final Asn1Encodable[] elements;
    public final boolean sorted;

    public Asn1Set(boolean sort, Asn1Encodable[] elements) {
        if (elements == null) {
            throw new NullPointerException("'elements' cannot be null");
        }
        Asn1Encodable[] copy = elements.clone();
        if (sort && copy.length > 1) {
            sortByEncoding(copy);
        }
        this.elements = copy;
        this.sorted = sort || copy.length < 2;
    }

    public int size() {
        return elements.length;
    }

    public Asn1Encodable getObjectAt(int index) {
        return elements[index];
    }

    @Override
    public PayloadResult toPrimitive() {
        return this;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public int hashCode() {
        // Order does not matter in a set, so the element hashes are summed.
        int hash = elements.length;
        for (Asn1Encodable element : elements) {
            hash += element.toPrimitive().toDerObject().hashCode();
        }
        return hash;
    }

    @Override
    public boolean contentEquals(PayloadResult other) {
        if (!(other instanceof Asn1Set)) {
            return false;
        }
        Asn1Set that = (Asn1Set) other;
        if (that.elements.length != elements.length) {
            return false;
        }
        Asn1Encodable[] mine = elements.clone();
        Asn1Encodable[] theirs = that.elements.clone();
        sortByEncoding(mine);
        sortByEncoding(theirs);
        for (int i = 0; i < mine.length; i++) {
            if (!Arrays.equals(derEncoding(mine[i]), derEncoding(theirs[i]))) {
                return false;
            }
        }
        return true;
    }

    /** Orders elements by their DER encodings, compared as unsigned bytes. */
    public static void sortByEncoding(Asn1Encodable[] elements) {
        Arrays.sort(elements, (a, b) -> {
            byte[] x = derEncoding(a);
            byte[] y = derEncoding(b);
            int n = Math.min(x.length, y.length);
            for (int i = 0; i < n; i++) {
                int d = (x[i] & 0xff) - (y[i] & 0xff);
                if (d != 0) {
                    return d;
                }
            }
            return x.length - y.length;
        });
    }

    public static byte[] derEncoding(Asn1Encodable element) {
        try {
            return element.toPrimitive().toDerObject().getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException("cannot encode object added to SET", e);
        }
    }
}
