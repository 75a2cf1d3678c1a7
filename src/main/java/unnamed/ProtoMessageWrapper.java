package unnamed;

/**
 * Thin message wrapper. Clone and the default instance come from the base class state.
 */
public final class ProtoMessageWrapper extends ProtoListBase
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

    public ProtoMessageWrapper(ProtoMessage messageLite)
    {
        super(messageLite);
    }

}
