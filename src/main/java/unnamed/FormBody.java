/*
 * Request body for form-urlencoded data: the name and value lists become immutable lists at
 * construction and are written as name=value pairs joined by ampersands. contentLength and writeTo
 * share writeItems, one counting bytes in a scratch buffer and the other writing into the sink's
 * buffer, so the reported length matches what is written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class FormBody extends HttpBody {
    public final List<String> encodedNames;
    public final List<String> encodedValues;
    public static final MediaType CONTENT_TYPE;

    static {
        Pattern pattern = MediaType.PATTERN;
        CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    }

    /**
     * Names and values pair up by index, and the loop runs over the names' size, so a values list
     * shorter than the names list ends in an index error.
     */
    public FormBody(ArrayList encodedNames, ArrayList encodedValues) {
        Intrinsics.checkNotNullParameter(encodedNames, "encodedNames");
        Intrinsics.checkNotNullParameter(encodedValues, "encodedValues");
        this.encodedNames = ByteChecks.toImmutableList(encodedNames);
        this.encodedValues = ByteChecks.toImmutableList(encodedValues);
    }

    @Override
    public final long contentLength() {
        return writeItems(null, true);
    }

    @Override
    public final MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public final void writeTo(SinkDelegate sink) {
        writeItems(sink, false);
    }

    // When only counting, the pairs go to a scratch buffer whose size is returned.
    public final long writeItems(SinkDelegate sink, boolean countBytes) {
        SegmentedBuffer buffer;
        if (countBytes) {
            buffer = new SegmentedBuffer();
        } else {
            Intrinsics.checkNotNull(sink);
            buffer = sink.getBuffer();
        }
        int size = this.encodedNames.size();
        for (int i = 0; i < size; i++) {
            // Byte 38 is '&', written before every pair but the first; 61 is '=' between name and
            // value. With names [a, b] and values [1, 2] the output is a=1&b=2, seven bytes.
            if (i > 0) {
                buffer.writeByte(38);
            }
            buffer.writeUtf8(this.encodedNames.get(i));
            buffer.writeByte(61);
            buffer.writeUtf8(this.encodedValues.get(i));
        }
        // Writing mode reports 0; only counting mode returns a size.
        if (!countBytes) {
            return 0;
        }
        long size2 = buffer.size;
        // The scratch buffer is emptied after its size is read.
        buffer.clear();
        return size2;
    }
}
