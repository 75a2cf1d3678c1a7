package unnamed;

/**
 * A FunctionSubscriber whose function is a test: a Boolean result keeps (true) or drops (false)
 * the value itself. Other results go on as in FunctionSubscriber.
 */
public final class SupplierSubscriber extends FunctionSubscriber {
    public SupplierSubscriber(Observer downstream, Object test) {
        // A FilterPredicate or ValueSupplier that is also a function is asked its test, not its apply.
        super(downstream, test instanceof FilterPredicate ? (ValueSupplier) ((FilterPredicate) test)::test
                : test instanceof ValueSupplier ? (ValueSupplier) ((ValueSupplier) test)::test : test);
    }

    @Override
    protected void handle(Object value, Object result) {
        if (result instanceof Boolean) {
            if ((Boolean) result) {
                emit(value);
            }
            return;
        }
        route(result);
    }
}
