/*
 * View model holding two live-data holders, pending and completed, created in the constructor,
 * plus the wallet repository, order repository and injector passed in; it defines no methods of
 * its own.
 */
package unnamed;

public final class TransitionHub extends ViewModelBase {
    public final SafeMutableLiveData pending;
    public final SafeMutableLiveData completed;
    public final WalletRepository source;
    public final OrderRepository sink;
    public final ActivityInjector scheduler;
    public static final int DEFAULT_INDEX = 0;

    public TransitionHub(WalletRepository source,
                         OrderRepository sink,
                         ActivityInjector scheduler) {
        this.pending = new SafeMutableLiveData();
        this.completed = new SafeMutableLiveData();
        this.source = source;
        this.sink = sink;
        this.scheduler = scheduler;
    }

}
