package unnamed;

/**
 * View model of a screen that only lists the known networks.
 */
public final class SimpleViewModel extends ViewModelBase {
    public final DatabaseHolder networks;

    public SimpleViewModel(DatabaseHolder networks) {
        this.networks = networks;
    }
}
