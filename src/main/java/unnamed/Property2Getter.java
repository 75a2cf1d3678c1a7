package unnamed;

/**
 * The getter of a member extension property: called with the dispatch receiver, then the
 * extension receiver.
 */
public final class Property2Getter extends PropertyGetterImpl implements CallableAccessor {
    public Property2Getter(PropertyAccessorImpl property) {
        super(property);
    }

    public Object call(Object dispatchReceiver, Object extensionReceiver) {
        return call(new Object[]{dispatchReceiver, extensionReceiver});
    }

    @Override
    public Object invoke(Object dispatchReceiver, Object extensionReceiver) {
        return call(dispatchReceiver, extensionReceiver);
    }
}
