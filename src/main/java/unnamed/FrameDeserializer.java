package unnamed;

import com.tinder.scarlet.Deserialization;

import kotlin.jvm.functions.Function1;

/**
 * Steps of a socket stream that need their owner, picked by kind. Kind 14 reads a received frame
 * with the owner's converter; a frame the converter can't read gives an error result instead of
 * ending the stream.
 */
public final class FrameDeserializer implements Function1 {
    public final Object owner;
    public final int kind;

    public FrameDeserializer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 14: {
                EventStreamMapper mapper = (EventStreamMapper) owner;
                SocketMessage message = ((MessageReceivedEvent) value).message;
                Object payload = message instanceof SocketMessage.Text
                        ? ((SocketMessage.Text) message).value
                        : ((SocketMessage.Bytes) message).value;
                try {
                    return new Deserialization.Success(mapper.fileSource.fromMessage(payload));
                } catch (Throwable t) {
                    return new Deserialization.Error(t);
                }
            }
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }
}
