/*
 * Builds and holds the app-wide objects for dependency injection, creating none of them while the
 * component is constructed. The constructor wraps one SwitchingProvider per binding in a
 * DoubleCheckProvider. A SwitchingProvider turns its numeric id into a constructor call, passing
 * the application Context and, for bindings with dependencies, objects fetched through this
 * component's own providers, so every dependency is the shared instance. The component also hands
 * out builders for activity-retained and service child components, and each child is built with
 * this component as its parent.
 */
package unnamed;

import android.app.Service;
import android.content.Context;

import com.taltalor.app.repository.RemoteConfigRepository;
import com.taltalor.app.repository.RepositoryHolder;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.service.PriceAlertsService;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application-wide (singleton) component. Building it only creates the providers below; each
 * binding is made on the first get() of its provider and the same object is returned after that.
 */
public final class AppComponent extends AppSingletonComponent {
    /**
     * The source of the Context; context() reads it again each time a binding is built.
     */
    public final ApplicationContextModule applicationContext;
    public final NavigationController navigationModule;
    public final NavigationController viewModelNavigationModule;

    /**
     * Each provider field is assigned once in the constructor and wraps the SwitchingProvider
     * whose id sits beside it there; for example, accountStore is id 0 and tokenStore is id 17.
     */
    public final Provider<AccountStore> accountStore;
    public final Provider<ActivityInjector> activityInjector;
    public final Provider<AssetDefinitionService> assetDefinitionService;
    public final Provider<AssetStore> assetStore;
    public final Provider<CheckoutConfig> checkoutConfig;
    public final Provider<ClaimService> claimService;
    public final Provider<DatabaseHolder> databaseHolder;
    public final Provider<GasEstimator> gasEstimator;
    public final Provider<HttpClient> httpClient;
    public final Provider<LocaleHolder> localeHolder;
    public final Provider<NetworkInfo> networkInfo;
    public final Provider<OpenSeaFetcher> openSeaFetcher;
    public final Provider<PriceAlertsService> priceAlertsService;
    public final Provider<RealmProvider> realmProvider;
    public final Provider<RemoteConfigRepository> remoteConfigRepository;
    public final Provider<RepositoryHolder> repositoryHolder;
    public final Provider<RpcConfigManager> rpcConfigManager;
    public final Provider<SessionController> sessionController;
    public final Provider<TokenStore> tokenStore;
    /**
     * The same provider as activityInjector: the key service is one singleton, asked for under
     * either name.
     */
    public final Provider<ActivityInjector> walletAuthenticator;
    public final Provider<WalletConfig> walletConfig;
    public final Provider<AWWalletConnectClient> walletConnectClient;
    public final Provider<WalletTokenSync> walletTokenSync;

    /**
     * Each provider gets its own id; SwitchingProvider.get() builds the binding for that id.
     */
    public AppComponent(ApplicationContextModule applicationContext, NavigationController navigationModule, NavigationController viewModelNavigationModule) {
        this.applicationContext = applicationContext;
        this.navigationModule = navigationModule;
        this.viewModelNavigationModule = viewModelNavigationModule;
        // Ids run 0 to 22, and 18 is never handed out. The order of these assignments does not
        // matter, because nothing calls get() during construction. So sessionController can be
        // assigned before walletTokenSync, which it needs.
        this.accountStore = DoubleCheckProvider.of(new SwitchingProvider(this, 0));
        this.activityInjector = DoubleCheckProvider.of(new SwitchingProvider(this, 1));
        this.assetDefinitionService = DoubleCheckProvider.of(new SwitchingProvider(this, 2));
        this.assetStore = DoubleCheckProvider.of(new SwitchingProvider(this, 3));
        this.checkoutConfig = DoubleCheckProvider.of(new SwitchingProvider(this, 4));
        this.claimService = DoubleCheckProvider.of(new SwitchingProvider(this, 5));
        this.databaseHolder = DoubleCheckProvider.of(new SwitchingProvider(this, 6));
        this.gasEstimator = DoubleCheckProvider.of(new SwitchingProvider(this, 7));
        this.httpClient = DoubleCheckProvider.of(new SwitchingProvider(this, 8));
        this.localeHolder = DoubleCheckProvider.of(new SwitchingProvider(this, 9));
        this.networkInfo = DoubleCheckProvider.of(new SwitchingProvider(this, 10));
        this.openSeaFetcher = DoubleCheckProvider.of(new SwitchingProvider(this, 11));
        this.realmProvider = DoubleCheckProvider.of(new SwitchingProvider(this, 12));
        this.remoteConfigRepository = DoubleCheckProvider.of(new SwitchingProvider(this, 13));
        this.repositoryHolder = DoubleCheckProvider.of(new SwitchingProvider(this, 14));
        this.rpcConfigManager = DoubleCheckProvider.of(new SwitchingProvider(this, 15));
        this.sessionController = DoubleCheckProvider.of(new SwitchingProvider(this, 16));
        this.tokenStore = DoubleCheckProvider.of(new SwitchingProvider(this, 17));
        // Because this copies the field itself rather than wrapping a new SwitchingProvider, a
        // get() through either name builds id 1 at most once.
        this.walletAuthenticator = this.activityInjector;
        this.walletConfig = DoubleCheckProvider.of(new SwitchingProvider(this, 19));
        this.walletConnectClient = DoubleCheckProvider.of(new SwitchingProvider(this, 20));
        this.walletTokenSync = DoubleCheckProvider.of(new SwitchingProvider(this, 21));
        // Although it is declared with the other fields, priceAlertsService is assigned last. It
        // depends on tokenStore and localeHolder, which are read only when its get() runs.
        this.priceAlertsService = DoubleCheckProvider.of(new SwitchingProvider(this, 22));
    }

    public final Context context() {
        // Each call goes through the module's factory again. Every binding therefore receives the
        // application Context and never an activity's.
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContext);
    }

    /**
     * No module contributes to this set, so the fix stays enabled.
     */
    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, so each activity-retained scope is separate while
        // sharing this component's singletons.
        return new RetainedBuilder(this);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // Each call returns a new builder, and every service component built from it keeps this
        // component as its parent.
        return new ServiceBuilder(this);
    }

    /**
     * Builds the binding registered under its id; the DoubleCheckProvider around it keeps the first
     * result.
     */
    public static final class SwitchingProvider implements Provider {
        /**
         * Used to read the Context and to reach other providers when a binding has dependencies.
         */
        public final AppComponent component;
        /**
         * Selects the case in get(); the constructor sets it to match the field it fills.
         */
        public final int id;

        public SwitchingProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        public final Object get() {
            // The Context is fetched for every id, even for 8, 12, 15 and 21, whose constructors
            // do not take it.
            Context context = component.context();
            switch (id) {
                case 0:
                    return new AccountStore(context);
                case 1:
                    return new ActivityInjector(context);
                case 2:
                    return new AssetDefinitionService(context);
                case 3:
                    return new AssetStore(context);
                case 4:
                    return new CheckoutConfig(context);
                case 5:
                    return new ClaimService(context);
                case 6:
                    return new DatabaseHolder(context);
                case 7:
                    return new GasEstimator(context);
                case 8:
                    // This binding is built from a new ClientBuilder and does not use the Context.
                    return new HttpClient(new ClientBuilder());
                case 9:
                    return new LocaleHolder(context);
                case 10:
                    return new NetworkInfo(context);
                case 11:
                    return new OpenSeaFetcher(context);
                case 12:
                    return new RealmProvider();
                case 13:
                    return new RemoteConfigRepository(context);
                case 14:
                    return new RepositoryHolder(context);
                case 15:
                    // The repository comes through the component's provider, not a new object. So
                    // RpcConfigManager shares the one RemoteConfigRepository, and the first get()
                    // of id 15 also builds id 13 if that does not exist yet.
                    return new RpcConfigManager((RemoteConfigRepository) component.remoteConfigRepository.get());
                case 16:
                    // Building a SessionController first builds WalletTokenSync (id 21), which
                    // pulls in ids 6, 3, 9, 11 and 8, then RealmProvider (id 12). The order in
                    // which these objects come into being follows these calls, not the
                    // constructor's order.
                    return new SessionController(context, (WalletTokenSync) component.walletTokenSync.get(), (RealmProvider) component.realmProvider.get());
                case 17:
                    return new TokenStore(context);
                case 19:
                    return new WalletConfig(context);
                case 20:
                    return new AWWalletConnectClient(context);
                case 21:
                    // The arguments are evaluated left to right. On a cold start, DatabaseHolder
                    // is therefore created first and HttpClient last.
                    return new WalletTokenSync((DatabaseHolder) component.databaseHolder.get(), (AssetStore) component.assetStore.get(), (LocaleHolder) component.localeHolder.get(), (OpenSeaFetcher) component.openSeaFetcher.get(), (HttpClient) component.httpClient.get());
                case 22:
                    // Both this service and WalletTokenSync take localeHolder through the same
                    // provider, so they receive one LocaleHolder instance.
                    return new PriceAlertsService(context, (TokenStore) component.tokenStore.get(), (LocaleHolder) component.localeHolder.get());
                default:
                    // This is reached only for an id that no case handles, such as 18, which the
                    // constructor never assigns; the id becomes the assertion message.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * Each build() starts a new activity-retained component, one per activity that survives
     * configuration changes. The saved-state holder must be set before build().
     */
    public static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponent singletonComponent;
        /**
         * Stays null until the setter runs; build() depends on it being set.
         */
        public SavedStateHandleHolder savedStateHandleHolder;

        public RetainedBuilder(AppComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public final ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // A null holder is rejected here at once, so build() can fail only when the setter was
            // never called.
            this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public final dagger.hilt.android.components.ActivityRetainedComponent build() {
            // Throws IllegalStateException naming SavedStateHandleHolder while the holder is still
            // null.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
        }
    }

    /**
     * The service must be set before build().
     */
    public static final class ServiceBuilder implements ServiceComponentBuilder {
        public final AppComponent singletonComponent;
        /**
         * Stays null until service(...) runs; build() depends on it being set.
         */
        public Service service;

        public ServiceBuilder(AppComponent singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public final ServiceComponentBuilder service(Service service) {
            // A null service is rejected here, so the later check fails only when the setter was
            // skipped.
            this.service = Objects.requireNonNull(service);
            return this;
        }

        @Override
        public final ServiceComponent build() {
            // Throws IllegalStateException naming Service when service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // The child receives this component and the service, and a new child is created on
            // each build().
            return new ServiceComponentImpl(singletonComponent, service);
        }
    }
}
