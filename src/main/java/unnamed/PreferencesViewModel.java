package unnamed;

/**
 * View model of the preferences screen: networks, app settings and the key service.
 */
public final class PreferencesViewModel extends ViewModelBase {
    public final DataStore networks;
    public final TokenStore preferences;
    public final ActivityInjector keyService;

    public PreferencesViewModel(DataStore networks, TokenStore preferences,
            ActivityInjector keyService) {
        this.networks = networks;
        this.preferences = preferences;
        this.keyService = keyService;
    }
}
