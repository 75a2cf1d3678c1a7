package unnamed;

/**
 * A FunctionSubscriber for a DispatchFunction, whose kind decides what it returns.
 */
public final class DispatchSubscriber extends FunctionSubscriber {
    public DispatchSubscriber(Observer downstream, Object function) {
        super(downstream, function);
    }
}
