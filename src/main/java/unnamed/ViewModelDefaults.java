/*
 * Supplies default ViewModel creation extras and a factory for implementing owners.
 */
package unnamed;

public interface ViewModelDefaults {
    androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras();

    androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
