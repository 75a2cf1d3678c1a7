package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads BER-encoded ASN.1 values from a stream. Sequences and sets become the sequence and set
 * types (the BER forms for indefinite length, the definite-length forms otherwise), and any
 * other value is kept as a RawValue. A parser made for the contents of an indefinite-length
 * value stops at its end-of-contents marker.
 */
public final class Asn1StreamParser {
    private final InputStream input;
    private final boolean indefinite;

    public Asn1StreamParser(InputStream input) {
        this(input, false);
    }

    public Asn1StreamParser(byte[] encoding) {
        this(new ByteArrayInputStream(encoding), false);
    }

    private Asn1StreamParser(InputStream input, boolean indefinite) {
        this.input = input;
        this.indefinite = indefinite;
    }

    /** Every value up to the end of the input or of the enclosing indefinite-length value. */
    public ElementList readElements() throws IOException {
        ElementList elements = new ElementList();
        PayloadResult value;
        while ((value = readValue()) != null) {
            elements.add((Asn1Encodable) value);
        }
        return elements;
    }

    /** The next value, or null at the end. */
    public PayloadResult readValue() throws IOException {
        int identifier = this.input.read();
        if (identifier < 0) {
            if (this.indefinite) {
                throw new EOFException("EOF found inside indefinite-length value");
            }
            return null;
        }
        if (identifier == 0) {
            if (!this.indefinite || this.input.read() != 0) {
                throw new IOException("unexpected end-of-contents marker");
            }
            return null;
        }
        int tagClass = identifier & 0xc0;
        boolean constructed = (identifier & 0x20) != 0;
        int tagNo = readTagNumber(identifier);
        int length = readLength();
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite-length primitive encoding encountered");
            }
            ElementList elements = new Asn1StreamParser(this.input, true).readElements();
            if (tagClass == 0 && tagNo == 16) {
                return new TaggedSequence(elements);
            }
            if (tagClass == 0 && tagNo == 17) {
                return new TaggedCollection(elements);
            }
            return new RawValue(tagClass, tagNo, true, encodeAll(elements));
        }
        byte[] contents = new byte[length];
        int read = 0;
        while (read < length) {
            int count = this.input.read(contents, read, length - read);
            if (count < 0) {
                throw new EOFException("DER length " + length + " runs past the end of the input");
            }
            read += count;
        }
        if (tagClass == 0) {
            if (constructed && tagNo == 16) {
                return new PayloadStream(new Asn1StreamParser(contents).readElements(), 1);
            }
            if (constructed && tagNo == 17) {
                return new ElementCollection(new Asn1StreamParser(contents).readElements());
            }
        }
        return new RawValue(tagClass, tagNo, constructed, contents);
    }

    /** The tag number: the low five identifier bits, or base-128 bytes after 0x1f. */
    private int readTagNumber(int identifier) throws IOException {
        int tagNo = identifier & 0x1f;
        if (tagNo != 0x1f) {
            return tagNo;
        }
        int b = this.input.read();
        // A leading 0x80 would pad the number, which DER and BER both forbid.
        if ((b & 0x7f) == 0) {
            throw new IOException("corrupted stream - invalid high tag number found");
        }
        tagNo = 0;
        while (b >= 0 && (b & 0x80) != 0) {
            if ((tagNo >>> 24) != 0) {
                throw new IOException("Tag number more than 31 bits");
            }
            tagNo = (tagNo | (b & 0x7f)) << 7;
            b = this.input.read();
        }
        if (b < 0) {
            throw new EOFException("EOF found inside tag value.");
        }
        return tagNo | b;
    }

    /** The contents length, or -1 for the indefinite form. */
    private int readLength() throws IOException {
        int first = this.input.read();
        if (first < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (first < 0x80) {
            return first;
        }
        if (first == 0x80) {
            return -1;
        }
        int count = first & 0x7f;
        if (count > 4) {
            throw new IOException("DER length more than 4 bytes: " + count);
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            int b = this.input.read();
            if (b < 0) {
                throw new EOFException("EOF found reading length");
            }
            length = (length << 8) | b;
        }
        if (length < 0) {
            throw new IOException("corrupted stream - negative length found");
        }
        return length;
    }

    private static byte[] encodeAll(ElementList elements) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CallbackAdapter2 out = new CallbackAdapter2(bytes, 5);
        for (Asn1Encodable element : elements.toArray()) {
            element.toPrimitive().encode(out, true);
        }
        return bytes.toByteArray();
    }
}
