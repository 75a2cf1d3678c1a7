/*
 * Activity-level Hilt component that holds the app-wide and activity-retained components and
 * passes them on to new builders. getViewModelKeys builds the set of injectable ViewModel class
 * names, each mapped to true, and wraps it in ViewModelFactory. getHiltInternalFactoryFactory
 * passes those keys to Hilt's default factory together with a fresh ViewModel component builder.
 * The fragment builder also receives this component through self, while the view component builder
 * is given no parent components.
 */
package unnamed;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

public final class HiltComponentImpl extends ActivityComponentBase {
    /**
     * Refers to this same object; it is handed to fragment component builders as their parent.
     */
    public final HiltComponentImpl self = this;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final AppComponent singletonComponent;

    public HiltComponentImpl(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call makes a new builder, so every fragment component gets its own instance.
        return new FragmentComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key map is rebuilt on every call, and the builder passed along gets only the two
        // parent components, not this one.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new HiltViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Builds with the app-wide and retained components only, as the factory path above does.
        return new HiltViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public final Map getViewModelKeys() {
        // The builder's array is replaced with a 122-slot one and its size reset to 0 before any
        // put.
        ViewModelMapBuilder viewModelMapBuilder = new ViewModelMapBuilder(12, false);
        viewModelMapBuilder.values = new Object[122];
        viewModelMapBuilder.size = 0;
        // Every name maps to the same TRUE, so the map only records which ViewModels are known.
        Boolean bool = Boolean.TRUE;
        // Names must equal each ViewModel's fully qualified class name, since Hilt looks
        // ViewModels up by that name; a class left out here can't be created through this factory.
        viewModelMapBuilder.put(bool, "unnamed.ServiceLocator");
        viewModelMapBuilder.put(bool, "unnamed.StartupHelper");
        viewModelMapBuilder.put(bool, "unnamed.TokenWalletRefresher");
        viewModelMapBuilder.put(bool, "unnamed.TokenSessionBinder");
        viewModelMapBuilder.put(bool, "unnamed.TransitionHub");
        viewModelMapBuilder.put(bool, "unnamed.WalletInitializer");
        viewModelMapBuilder.put(bool, "unnamed.InjectableService");
        viewModelMapBuilder.put(bool, "unnamed.Store");
        viewModelMapBuilder.put(bool, "unnamed.TokenCache");
        viewModelMapBuilder.put(bool, "unnamed.NetworkCache");
        viewModelMapBuilder.put(bool, "unnamed.TransactionHelper");
        viewModelMapBuilder.put(bool, "unnamed.ActivityHelper");
        viewModelMapBuilder.put(bool, "unnamed.AssetDefinitionHolder");
        viewModelMapBuilder.put(bool, "unnamed.TokenDataProvider");
        viewModelMapBuilder.put(bool, "unnamed.TokenFeed");
        viewModelMapBuilder.put(bool, "unnamed.QrScanViewModel");
        viewModelMapBuilder.put(bool, "unnamed.ClaimCoordinator");
        viewModelMapBuilder.put(bool, "unnamed.ServiceCache");
        viewModelMapBuilder.put(bool, "unnamed.LifiExecutionController");
        viewModelMapBuilder.put(bool, "unnamed.MyAddressViewModel");
        viewModelMapBuilder.put(bool, "unnamed.ClockProvider");
        viewModelMapBuilder.put(bool, "unnamed.ShortcutFactory");
        viewModelMapBuilder.put(bool, "unnamed.TokenDetailsViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletViewModel");
        viewModelMapBuilder.put(bool, "unnamed.SimpleViewModel");
        viewModelMapBuilder.put(bool, "unnamed.ChainListProvider");
        viewModelMapBuilder.put(bool, "unnamed.SharedStateStore");
        viewModelMapBuilder.put(bool, "unnamed.NetworkStateStore");
        viewModelMapBuilder.put(bool, "unnamed.DatabaseCache");
        viewModelMapBuilder.put(bool, "unnamed.InjectableComponent");
        viewModelMapBuilder.put(bool, "unnamed.RangoSwapViewModel");
        viewModelMapBuilder.put(bool, "unnamed.NftViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletTokenViewModel");
        viewModelMapBuilder.put(bool, "unnamed.TokenSource");
        viewModelMapBuilder.put(bool, "unnamed.TokenScriptViewModel");
        viewModelMapBuilder.put(bool, "unnamed.TokenInfoViewModel");
        viewModelMapBuilder.put(bool, "unnamed.BindingPair");
        viewModelMapBuilder.put(bool, "unnamed.WalletSettingsViewModel");
        viewModelMapBuilder.put(bool, "unnamed.PreferencesViewModel");
        viewModelMapBuilder.put(bool, "unnamed.InjectedBase");
        viewModelMapBuilder.put(bool, "unnamed.SwapOrderViewModel");
        viewModelMapBuilder.put(bool, "unnamed.SwapViewModel");
        viewModelMapBuilder.put(bool, "unnamed.TokenListViewModel");
        viewModelMapBuilder.put(bool, "com.taltalor.app.viewmodel.b");
        viewModelMapBuilder.put(bool, "com.taltalor.app.viewmodel.TokenAlertsViewModel");
        viewModelMapBuilder.put(bool, "unnamed.TokenActionsViewModel");
        viewModelMapBuilder.put(bool, "unnamed.RealmImageUrlCache");
        viewModelMapBuilder.put(bool, "unnamed.TokenIconViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletBalanceFetcher");
        viewModelMapBuilder.put(bool, "unnamed.AssetDefinitionController");
        viewModelMapBuilder.put(bool, "unnamed.TransactionsService");
        viewModelMapBuilder.put(bool, "unnamed.StaticCache");
        viewModelMapBuilder.put(bool, "unnamed.ChainSwitcher");
        viewModelMapBuilder.put(bool, "unnamed.EmptyStubViewHolder");
        viewModelMapBuilder.put(bool, "unnamed.WalletActionsViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletSummaryViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletConnectViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletHomeViewModel");
        viewModelMapBuilder.put(bool, "unnamed.WalletSyncViewModel");
        viewModelMapBuilder.put(bool, "unnamed.RedeemViewModel");
        viewModelMapBuilder.put(bool, "unnamed.CrashReportViewModel");
        viewModelMapBuilder.put(bool, "unnamed.SessionViewModel");
        // The built map is wrapped in ViewModelFactory and returned as the key map.
        return new ViewModelFactory(viewModelMapBuilder.build());
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The view component builder receives none of this component's parents.
        return new ViewComponentBuilderImpl();
    }
}
