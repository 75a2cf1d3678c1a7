/*
 * Passes a MessageLite to ProtoListBase. clone returns copyBuilder, and getDefaultInstanceForType
 * returns the inherited defaultInstance.
 */
package unnamed;

public final class ProtoMessageWrapperAlt extends ProtoListBase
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

    public ProtoMessageWrapperAlt(MessageLite messageLite)
    {
        super(messageLite);
    }

}
