/*
 * Turns a connection event into a Maybe: the shared mapper g converts the event, the result is
 * filtered by a MessageReceivedFilter, and each value that survives is mapped by a
 * FrameDeserializer that is bound to this instance and adapted into a map function.
 */
package unnamed;

import io.reactivex.Maybe;

public final class EventStreamMapper extends EventMapper {
    public final Converter fileSource;
    public final WebSocketEventMapper mapper = WebSocketEventMapper.g;

    public EventStreamMapper(Converter fileSource) {
        this.fileSource = fileSource;
    }

    @Override
    public final Maybe a(final ConnectionEvent event) {
        zf2.k(event, "event");
        final Maybe call = mapper.a(event);
        MessageReceivedFilter firstFunction = new MessageReceivedFilter(24);
        Maybe firstStage = call.filter(firstFunction);
        FrameDeserializer callback = new FrameDeserializer(this, 14);
        KotlinFunctionAdapter secondFunction = new KotlinFunctionAdapter(callback, 18);
        // Filter and map are chained RxJava operators, so neither stage runs until the returned
        // Maybe is subscribed.
        return firstStage.map(secondFunction);
    }
}
