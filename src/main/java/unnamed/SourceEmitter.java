/*
 * Subscribes an observer to the upstream stream through a wrapper chosen by kind, handing the
 * wrapper the stored source object. Kinds 0 to 4 each pick a fixed subscriber class. Any other
 * kind treats source as a ThrowingCallable whose result is the collection handed to a
 * ValuesSubscriber.
 */
package unnamed;

import java.util.Collection;

public final
class SourceEmitter
    extends EmitterBase
{
    public final
    int kind;

    public final
    Object source;

    public SourceEmitter(ObservableStream source, Object val, int kind)
    {
        super (source);
        this.kind = kind;
        this.source = val;
    }


    @Override
    public
    void subscribe (Observer t)
    {
        Collection c;

        switch (kind)
        {
            case 1:
                SupplierSubscriber bs1 = new SupplierSubscriber(t, this.source);

                upstream.subscribeObserver(bs1);
                break;
            case 2:
                FunctionSubscriber bs2 = new FunctionSubscriber(t, this.source);
                upstream.subscribeObserver(bs2);
                break;
            case 0:
                SubscriberWrapper bs3 = new SubscriberWrapper(t, this.source);
                upstream.subscribeObserver(bs3);
                break;
            case 3:
                DispatchSubscriber
                    bs4 =
                    new DispatchSubscriber(t, this.source);
                upstream.subscribeObserver(bs4);
                break;
            case 4:
                ValuesSubscriber bs5 = new ValuesSubscriber(3, t, this.source);
                upstream.subscribeObserver(bs5);
                break;
            default:
                // the callable supplies the collection to emit
                try
                {
                    // Runs on each subscribe, so every observer gets a freshly produced
                    // collection; a non-Collection result throws ClassCastException inside the try
                    // and reaches the observer as an error.
                    c = (Collection) ((ThrowingCallable) this.source).call();
                }
                catch (Throwable ex)
                {
                    ErrorReporter.report(ex);
                    // The observer receives onSubscribe before onError, and upstream is never
                    // subscribed when the call fails.
                    t.onSubscribe(EmptyDisposable.INSTANCE);
                    t.onError(ex);
                    return;
                }

                ValuesSubscriber bs6 = new ValuesSubscriber(4, t, c);

                upstream.subscribeObserver(bs6);
                return;
        }
    }

}
