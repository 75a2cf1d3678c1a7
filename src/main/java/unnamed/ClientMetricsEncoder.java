/*
 * Writes an EventDropStats into an encoder context as four object fields: window,
 * logSourceMetrics, globalMetrics and appNamespace. Each field is named by a FieldDescriptor whose
 * ProtoTag entry gives its number, 1 to 4. One shared INSTANCE serves every call and keeps no
 * per-call state.
 */
package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ProtobufEncoder
{
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    /**
     * Descriptors are built once when the class loads; each pairs the field name with a map from
     * ProtoTag to its tag value.
     */
    public static final FieldDescriptor WINDOW_DESCRIPTOR = new FieldDescriptor("window",
        EditTextUtils.unmodifiableCopy(EditTextUtils.newMap(ProtoTag.class, new ProtoTagValue(1))));
    public static final FieldDescriptor LOG_SOURCE_METRICS_DESCRIPTOR = new FieldDescriptor("logSourceMetrics",
        EditTextUtils.unmodifiableCopy(EditTextUtils.newMap(ProtoTag.class, new ProtoTagValue(2))));
    public static final FieldDescriptor GLOBAL_METRICS_DESCRIPTOR = new FieldDescriptor("globalMetrics",
        EditTextUtils.unmodifiableCopy(EditTextUtils.newMap(ProtoTag.class, new ProtoTagValue(3))));
    public static final FieldDescriptor APP_NAMESPACE_DESCRIPTOR = new FieldDescriptor("appNamespace",
        EditTextUtils.unmodifiableCopy(EditTextUtils.newMap(ProtoTag.class, new ProtoTagValue(4))));

    @Override
    public final void encode(Object obj, Object obj2) throws IOException
    {
        // Both arguments arrive as Object, so a value that is not an EventDropStats, or a context
        // that is not an ObjectEncoderContext, throws ClassCastException before any field is
        // written.
        EventDropStats eventDropStats = (EventDropStats) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.addObjectField(WINDOW_DESCRIPTOR, eventDropStats.window);
        objectEncoderContext.addObjectField(LOG_SOURCE_METRICS_DESCRIPTOR, eventDropStats.logSourceMetrics);
        objectEncoderContext.addObjectField(GLOBAL_METRICS_DESCRIPTOR, eventDropStats.globalMetrics);
        objectEncoderContext.addObjectField(APP_NAMESPACE_DESCRIPTOR, eventDropStats.appNamespace);
    }
}
