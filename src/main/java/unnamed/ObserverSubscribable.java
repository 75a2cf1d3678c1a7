/*
 * Subscribable that passes its id and the emitter to a ContentResolverHelper on subscribe: mode 0
 * registers an observer, any other mode unregisters one.
 */
package unnamed;

public final class ObserverSubscribable implements Subscribable {
    public final long id;
    public final int mode;
    public final ContentResolverHelper helper;
    
    @Override
    public final void subscribe(EventEmitter emitter) {
        switch (mode) {
            case 0: {
                long id = this.id;
                // The emitter is cast to CreateEventEmitter, so any other EventEmitter type fails
                // here with a ClassCastException.
                ContentResolverHelper.registerObserver(this.helper, id, (CreateEventEmitter) emitter);
                break;
            }
            
            default: {
                long id = this.id;
                ContentResolverHelper.unregisterObserver(this.helper, id, (CreateEventEmitter) emitter);
                break;
            }
        }
    }
    
    public ObserverSubscribable(ContentResolverHelper helper, long id, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.id = id;
    }
}
