/*
 * Wraps a byte array as a payload body: one DER octet string inside an element list, returned as a
 * PayloadStream.
 */
package unnamed;

public final class ByteArrayPayload extends PayloadSource {

    public byte[] data;

    public ByteArrayPayload(byte[] dataBytes) {
        this.data = dataBytes;
    }

    @Override
    public final PayloadResult buildBody() {
        ElementList v = new ElementList();
        v.add(new DerOctetString(data));
        PayloadStream stream = new PayloadStream(v, 0);
        stream.contentsLength = -1;
        return stream;
    }

    /**
     * This constructor leaves data null until it is assigned.
     */
    public ByteArrayPayload() {}
}
