package unnamed;

/**
 * Same shape as ProtoMessageWrapper, for a second message type.
 */
public final class ProtoMessageWrapperAlt extends ProtoListBase
      implements ProtoMessageOrBuilder
{

    @Override
    public final Object clone()
    {
        return copyBuilder();
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public ProtoMessageWrapperAlt(ProtoMessage messageLite)
    {
        super(messageLite);
    }

}
