package unnamed;

/**
 * Supplies the default creation extras and provider factory for view models.
 */
public interface ViewModelDefaults {
    ViewModelCreationExtras getDefaultViewModelCreationExtras();

    ViewModelFactory2 getDefaultViewModelProviderFactory();
}
