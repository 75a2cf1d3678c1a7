/*
 * Encodes a LogRequest for an ObjectEncoderContext by writing its logEvents list under the single
 * logRequest field. One shared INSTANCE serves every caller because the encoder holds no
 * per-object state.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_FIELD = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The cast assumes every LogRequest passed here is a LogRequestData; any other type fails
        // with ClassCastException.
        ArrayList logEvents = ((LogRequestData) logRequest).logEvents;
        objectEncoderContext.addObjectField(LOG_REQUEST_FIELD, logEvents);
    }
}
