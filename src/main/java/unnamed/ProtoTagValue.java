package unnamed;

import java.lang.annotation.Annotation;

/**
 * A ProtoTag made in code, for fields described without annotations.
 */
public final class ProtoTagValue implements ProtoTag {
    public final int tag;

    public ProtoTagValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoTag.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoTag && ((ProtoTag) o).tag() == tag;
    }

    /** As the annotation contract requires: 127 times the member name's hash, xor the value. */
    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@ProtoTag(tag=" + tag + ")";
    }
}
