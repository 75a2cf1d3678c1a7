/*
 * Wraps a MessageLite for ProtoListBase. clone delegates to copyBuilder, and the default instance
 * comes from the inherited field.
 */
package unnamed;

public final class ProtoMessageWrapper extends ProtoListBase
      implements DefaultInstanceOwner
{

    @Override
    public final Object clone()
    {
        return copyBuilder();
    }

    @Override
    public final MessageLite getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public ProtoMessageWrapper(MessageLite messageLite)
    {
        super(messageLite);
    }

}
