/*
 * Turns the elements read from an Asn1StreamParser into one object, with the mode chosen at
 * construction deciding its kind: tagged sequence, tagged collection, definite object, a
 * stream-built source, or a plain element collection. readObject reports stream problems as
 * checked IOExceptions, while readObjectOrThrow and toPrimitive run the same parse and rethrow
 * unchecked. The stream field must be set before either is called, since the int constructor
 * leaves it null.
 */
package unnamed;

import java.io.IOException;

public final class StreamParserFactory implements Asn1Encodable, LoadableObject {
    public Asn1StreamParser stream;
    public final int mode;

    /**
     * This constructor always uses mode 2, the definite-object parse.
     */
    public StreamParserFactory(Asn1StreamParser stream) {
        this.mode = 2;
        this.stream = stream;
    }

    // The mode selects which kind of object the stream's elements are turned into.
    public StreamParserFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final PayloadResult readObject() throws IOException {
        // Modes 0 to 3 return from their cases; any other mode continues to the code after the
        // switch.
        switch (this.mode) {
            case 0: {
                Asn1StreamParser codedOutputStream3 = this.stream;
                return new TaggedSequence(codedOutputStream3.readElements());
            }
            case 1: {
                Asn1StreamParser codedOutputStream32 = this.stream;
                return new TaggedCollection(codedOutputStream32.readElements());
            }
            case 2: {
                return parseDefinite(this.stream);
            }
            case 3: {
                return StreamFactory.fromSource(this.stream.readElements());
            }
        }
        // For example, a list of size 0 returns EMPTY_TARGET, while three elements give a new
        // ElementCollection whose contentsLength is set to -1.
        ElementList elementList = this.stream.readElements();
        PayloadStream defaultStream = StreamFactory.DEFAULT_STREAM;
        ElementCollection collection;
        // An empty list maps to the shared empty instance.
        if (elementList.size < 1) {
            collection = StreamFactory.EMPTY_TARGET;
        } else {
            collection = new ElementCollection(elementList);
            collection.contentsLength = -1;
        }
        return collection;
    }

    /**
     * Reads the elements and wraps them in a PayloadStream with contentsLength -1 before building
     * the DefiniteObject; an IllegalArgumentException from that constructor comes back as a
     * WrappedIoException saying the stream is corrupted, while read errors pass through as they
     * are.
     */
    public static DefiniteObject parseDefinite(Asn1StreamParser stream) throws IOException {
        PayloadStream source = new PayloadStream(stream.readElements(), 1);
        source.contentsLength = -1;
        try {
            return new DefiniteObject(source);
        } catch (IllegalArgumentException e) {
            throw new WrappedIoException(e, "corrupted stream detected");
        }
    }

    /** The parsed value; a stream error surfaces unchecked, as readObjectOrThrow reports it. */
    @Override
    public final PayloadResult toPrimitive() {
        return readObjectOrThrow();
    }

    @Override
    public final PayloadResult readObjectOrThrow() {
        // Each mode rethrows in its own way: modes 0 and 3 through LongArrayUtils.wrapException,
        // the rest as HexException. Modes 0 to 2 repeat readObject's parse instead of calling it,
        // and mode 2 also catches IllegalArgumentException, replacing either message with a fixed
        // one.
        switch (this.mode) {
            default: {
                try {
                    return this.readObject();
                }
                catch (IOException ex) {
                    // Any mode outside 0 to 3 reaches this branch and runs readObject's fallback
                    // path.
                    throw new HexException(ex.getMessage(), ex, 0);
                }
            }
            case 3: {
                try {
                    return this.readObject();
                }
                catch (IOException ex) {
                    throw LongArrayUtils.wrapException(ex.getMessage(), ex);
                }

            }
            case 2: {
                try {
                    return StreamParserFactory.parseDefinite(this.stream);
                }
                catch (IllegalArgumentException ex) {
                    throw new HexException("unable to get DER object", ex, 0);
                }
                catch (IOException ex) {
                    throw new HexException("unable to get DER object", ex, 0);
                }
            }
            case 1: {
                try {
                    Asn1StreamParser codedOutputStream3 = this.stream;
                    return new TaggedCollection(codedOutputStream3.readElements());
                }
                catch (IOException ex) {
                    throw new HexException(ex.getMessage(), ex, 0);
                }
            }
            case 0: {
                try {
                    Asn1StreamParser codedOutputStream3 = this.stream;
                    return new TaggedSequence(codedOutputStream3.readElements());
                }
                catch (IOException ex) {
                    throw LongArrayUtils.wrapException(ex.getMessage(), ex);
                }
            }
        }
    }
}
