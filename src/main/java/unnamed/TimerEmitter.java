/*
 * Wraps the observer, on each subscription, in a TimerSubscriber carrying this emitter's fixed
 * delay, and subscribes that wrapper to the upstream stream.
 */
package unnamed;

public final
class TimerEmitter
    extends EmitterBase
{
    public final
    long delay;

    public TimerEmitter(ObservableStream source, long delay)
    {
        super (source);
        this.delay = delay;
    }


    @Override
    public
    void subscribe (Observer t)
    {
        TimerSubscriber t1 = new TimerSubscriber(t, this.delay);
        upstream.subscribeObserver(t1);
    }
}
