/*
 * Maps a fixed integer id to one construction recipe. Each SwitchingProvider is bound to a single
 * id, and every get() call runs the matching case: it pulls shared dependencies from the
 * AppComponent's provider fields, takes per-scope repositories from the static
 * ViewModelCImpl.create... helpers, and returns a newly constructed object. Nothing is built until
 * get() is called, so an unknown id only shows up at that point. Two component references are in
 * play, component and holder.singletonComponent, and several cases draw the same kind of
 * dependency from each. Every case returns a new expression, so two get() calls yield two distinct
 * top-level objects. Whether the wrapped dependencies are shared is decided by the component's
 * providers.
 */
package unnamed;

import com.taltalor.app.repository.RepositoryHolder;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.SwapApprovalService;
import com.taltalor.app.swap.SwapFeeConfig;
import com.taltalor.app.swap.SwapOrderRecoveryService;
import com.taltalor.app.swap.SwapPermit2Service;
import com.taltalor.app.swap.SwapQuoteClient;
import com.taltalor.app.swap.SwapQuoteValidator;
import com.taltalor.app.swap.SwapReceiptService;
import com.taltalor.app.swap.SwapRouterAllowlist;
import com.taltalor.app.swap.SwapSimulationService;
import com.taltalor.app.swap.SwapStatusService;
import com.taltalor.app.swap.SwapTransactionService;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.swap.lifi.LifiStatusService;
import com.taltalor.app.swap.rango.RangoOrderStore;
import com.taltalor.app.swap.rango.RangoStatusService;
import com.taltalor.app.swap.rango.RangoSwapService;
import com.taltalor.app.viewmodel.TokenAlertsViewModel;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import javax.inject.Provider;

/**
 * Implements the raw javax.inject.Provider, so get() is typed as Object and the caller must cast
 * the result to the type matching this instance's id. The instance holds no mutable state, because
 * every field is final and set once in the constructor.
 */
public final class SwitchingProvider implements Provider {
  /**
   * Main source of shared dependencies: each case reads one of its provider fields and calls get()
   * on it. Whether those calls hand back a fresh or a reused instance is decided by that
   * component, not here.
   */
  public final AppComponent component;

  /**
   * Supplies the per-scope repositories via the ViewModelCImpl.create... helpers, plus its
   * own singletonComponent, which several cases read instead of component.
   */
  public final ViewModelCImpl holder;

  /**
   * Chosen once at construction and never changed. Only 0 to 60 have a case; any other value fails
   * only when get() runs.
   */
  public final int providerId;

  /**
   * Stores its three arguments without checking them. A null component or holder is not caught
   * here; it surfaces as a NullPointerException only when get() reaches a case that reads it.
   * Cases 1, 6, 20, 29 and 39 touch neither, so they would still succeed.
   */
  public SwitchingProvider(AppComponent component, ViewModelCImpl holder, int providerId) {
    this.component = component;
    this.holder = holder;
    this.providerId = providerId;
  }

  // Builds the dependency registered under providerId.
  @Override
  public final Object get() {
    // Dispatches on the fixed providerId, so a given instance always takes the same branch. Java
    // evaluates constructor arguments left to right, so within a case the providers and repository
    // helpers are called in the order written, and reordering arguments reorders those calls. Each
    // cast narrows what a provider returns; a provider that produced another type would fail here
    // with ClassCastException.
    switch (providerId) {
      case 0:
      // Combines two repositories built from holder with four dependencies fetched from component,
      // and the provider calls run in that argument order.
      return new ServiceLocator(ViewModelCImpl.createWalletRepository(holder), ViewModelCImpl.createBalanceRepository(holder), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get(), (SessionController) component.sessionController.get(), (RealmProvider) component.realmProvider.get());

      case 1:
      return new StartupHelper();

      case 2:
      // The wallet repository helper runs before databaseHolder is fetched, and the balance
      // repository helper runs after it, following the argument order.
      return new TokenWalletRefresher(ViewModelCImpl.createWalletRepository(holder), (DatabaseHolder) component.databaseHolder.get(), ViewModelCImpl.createBalanceRepository(holder), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());

      case 3:
      return new TokenSessionBinder((TokenStore) component.tokenStore.get(), (SessionController) component.sessionController.get());

      case 4:
      return new TransitionHub(ViewModelCImpl.createWalletRepository(holder), ViewModelCImpl.createOrderRepository(holder), (ActivityInjector) component.walletAuthenticator.get());

      case 5: {
        ViewModelModule module = holder.viewModelModule;
        // The account store comes from holder.singletonComponent rather than component and is
        // wrapped in a new AppServices on every call, while walletAuthenticator is read from
        // component.
        return new WalletInitializer((ActivityInjector) component.walletAuthenticator.get(), new AppServices((AccountStore) holder.singletonComponent.accountStore.get()), ViewModelCImpl.createNetworkRepository(holder));
      }

      case 6:
      return new InjectableService();

      case 7:
      return new Store(ViewModelCImpl.createWalletRepository(holder), (CheckoutConfig) component.checkoutConfig.get());

      case 8:
      return new TokenCache((TokenStore) component.tokenStore.get());

      case 9:
      return new NetworkCache((DatabaseHolder) component.databaseHolder.get());

      case 10: {
        WalletRepository walletRepository = ViewModelCImpl.createWalletRepository(holder);
        component.assetDefinitionService.get();
        // The wallet repository is put in a local so that it is created before the
        // assetDefinitionService provider runs; the remaining arguments are then evaluated left to
        // right.
        return new TransactionHelper(walletRepository, ViewModelCImpl.createOrderRepository(holder), (WalletTokenSync) component.walletTokenSync.get(), (DatabaseHolder) component.databaseHolder.get(), (ActivityInjector) component.walletAuthenticator.get(), (GasEstimator) component.gasEstimator.get());
      }

      case 11: {
        component.assetDefinitionService.get();
        return new ActivityHelper((WalletTokenSync) component.walletTokenSync.get());
      }

      case 12: {
        ViewModelCImpl.createBalanceRepository(holder);
        return new AssetDefinitionHolder((AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());
      }

      case 13: {
        ViewModelModule module = holder.viewModelModule;
        // The WalletScreenLauncher is created new on each call and is not shared with the
        // launchers built in cases 15, 26, 35, 56 and 57.
        return new TokenDataProvider(new WalletScreenLauncher(), ViewModelCImpl.createBalanceRepository(holder), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get(), (RepositoryHolder) component.repositoryHolder.get());
      }

      case 14:
      return new TokenFeed((WalletTokenSync) component.walletTokenSync.get());

      case 15: {
        ViewModelModule module = holder.viewModelModule;
        // Takes component's tokenStore directly and also a CallbackAdapter2 built over
        // holder.singletonComponent's tokenStore. It also receives ErrorMapper,
        // WalletScreenLauncher and RetryPolicy objects that are created fresh on each get() and
        // never shared with other cases.
        return new QrScanViewModel((TokenStore) component.tokenStore.get(), new CallbackAdapter2((TokenStore) holder.singletonComponent.tokenStore.get(), 2), new ErrorMapper(), (AssetDefinitionService) component.assetDefinitionService.get(), ViewModelCImpl.createWalletRepository(holder), ViewModelCImpl.createNetworkRepository(holder), ViewModelCImpl.createTokenRepository(holder), (DatabaseHolder) component.databaseHolder.get(), new WalletScreenLauncher(), (SessionController) component.sessionController.get(), new RetryPolicy(25), (HttpClient) component.httpClient.get(), (RealmProvider) component.realmProvider.get(), (WalletTokenSync) component.walletTokenSync.get(), (GasEstimator) component.gasEstimator.get());
      }

      case 16:
      return new ClaimCoordinator(ViewModelCImpl.createWalletRepository(holder), ViewModelCImpl.createOrderRepository(holder), ViewModelCImpl.createProfileRepository(holder), (WalletTokenSync) component.walletTokenSync.get(), (ClaimService) component.claimService.get(), (DatabaseHolder) component.databaseHolder.get(), (AssetDefinitionService) component.assetDefinitionService.get(), ViewModelCImpl.createBalanceRepository(holder), (GasEstimator) component.gasEstimator.get(), (ActivityInjector) component.walletAuthenticator.get());

      case 17: {
        ViewModelModule module = holder.viewModelModule;
        return new ServiceCache(new AppServices((AccountStore) holder.singletonComponent.accountStore.get()), (ActivityInjector) component.walletAuthenticator.get());
      }

      case 18:
      // The Context is resolved through Hilt's ApplicationContextModule from
      // component.applicationContext, and a new SwapApprovalService is made for this controller
      // alone.
      return new LifiExecutionController((ActivityInjector) component.walletAuthenticator.get(), (WalletTokenSync) component.walletTokenSync.get(), (GasEstimator) component.gasEstimator.get(), new SwapApprovalService(), ViewModelCImpl.createOrderRepository(holder), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));

      case 19: {
        DatabaseHolder databaseHolder = (DatabaseHolder) component.databaseHolder.get();
        WalletTokenSync walletTokenSync = (WalletTokenSync) component.walletTokenSync.get();
        component.assetDefinitionService.get();
        return new MyAddressViewModel(databaseHolder, walletTokenSync);
      }

      case 20:
      return new ClockProvider();

      case 21: {
        ViewModelCImpl.createBalanceRepository(holder);
        return new ShortcutFactory((AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get(), (OpenSeaFetcher) component.openSeaFetcher.get());
      }

      case 22: {
        ViewModelCImpl.createBalanceRepository(holder);
        return new TokenDetailsViewModel((AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());
      }

      case 23:
      // Takes the application Context from component rather than from holder.singletonComponent;
      // case 30 below reads both.
      return new WalletViewModel(ViewModelCImpl.createWalletRepository(holder), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));

      case 24: {
        DatabaseHolder databaseHolder = (DatabaseHolder) component.databaseHolder.get();
        component.walletTokenSync.get();
        return new SimpleViewModel(databaseHolder);
      }

      case 25:
      return new ChainListProvider((DatabaseHolder) component.databaseHolder.get(), (WalletTokenSync) component.walletTokenSync.get(), (TokenStore) component.tokenStore.get());

      case 26:
      // Mixes dependencies from both components: tokenStore is read once from component and again
      // from holder.singletonComponent. The second copy is wrapped in CallbackAdapter2 with the
      // same constant argument as case 15.
      return new SharedStateStore(ViewModelCImpl.createWalletRepository(holder), new WalletScreenLauncher(), new NavigationController(), (TokenStore) component.tokenStore.get(), new CallbackAdapter2((TokenStore) holder.singletonComponent.tokenStore.get(), 2), ViewModelCImpl.createTokenRepository(holder), (SessionController) component.sessionController.get(), (LocaleHolder) component.localeHolder.get());

      case 27:
      return new NetworkStateStore((DatabaseHolder) component.databaseHolder.get(), (NetworkInfo) component.networkInfo.get());

      case 28:
      return new DatabaseCache((DatabaseHolder) component.databaseHolder.get());

      case 29:
      return new InjectableComponent();

      case 30:
      // Builds a RangoSwapService over a new RangoOrderStore whose Context comes from
      // holder.singletonComponent.applicationContext. The view model's own Context argument comes
      // from component.applicationContext.
      return new RangoSwapViewModel(new RangoSwapService(new RangoOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(holder.singletonComponent.applicationContext))), new SwapReceiptService(), (ActivityInjector) component.walletAuthenticator.get(), (WalletTokenSync) component.walletTokenSync.get(), (GasEstimator) component.gasEstimator.get(), ViewModelCImpl.createOrderRepository(holder), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));

      case 31: {
        ViewModelModule module = holder.viewModelModule;
        return new NftViewModel(new NavigationController(), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get(), ViewModelCImpl.createWalletRepository(holder));
      }

      case 32: {
        WalletRepository walletRepository = ViewModelCImpl.createWalletRepository(holder);
        holder.singletonComponent.accountStore.get();
        // Receives two different profile repositories: one from
        // ViewModelCImpl.createProfileRepository and one constructed here over
        // holder.singletonComponent's assetStore.
        return new WalletTokenViewModel(walletRepository, new NavigationController(), ViewModelCImpl.createOrderRepository(holder), (ActivityInjector) component.walletAuthenticator.get(), ViewModelCImpl.createProfileRepository(holder), new ProfileRepository((AssetStore) holder.singletonComponent.assetStore.get()), (WalletTokenSync) component.walletTokenSync.get(), (AssetDefinitionService) component.assetDefinitionService.get());
      }

      case 33:
      return new TokenSource((TokenStore) component.tokenStore.get());

      case 34:
      return new TokenScriptViewModel(ViewModelCImpl.createKeyRepository(holder), (WalletTokenSync) component.walletTokenSync.get(), ViewModelCImpl.createOrderRepository(holder), new ErrorMapper(), (ActivityInjector) component.walletAuthenticator.get(), (AssetDefinitionService) component.assetDefinitionService.get());

      case 35: {
        ViewModelModule module = holder.viewModelModule;
        WalletScreenLauncher tokenRepository = new WalletScreenLauncher();
        DatabaseHolder databaseHolder = (DatabaseHolder) component.databaseHolder.get();
        WalletTokenSync walletTokenSync = (WalletTokenSync) component.walletTokenSync.get();
        OrderRepository orderRepository = ViewModelCImpl.createOrderRepository(holder);
        GasEstimator gasEstimator = (GasEstimator) component.gasEstimator.get();
        component.assetDefinitionService.get();
        // The WalletScreenLauncher sits in a local named tokenRepository and is passed first. The
        // locals above are filled in the order the constructor receives them, so the provider
        // calls keep the same sequence as an inline argument list.
        return new TokenInfoViewModel(tokenRepository, databaseHolder, walletTokenSync, orderRepository, gasEstimator, (ActivityInjector) component.walletAuthenticator.get());
      }

      case 36:
      return new BindingPair(ViewModelCImpl.createTokenRepository(holder), (WalletTokenSync) component.walletTokenSync.get());

      case 37:
      return new WalletSettingsViewModel((TokenStore) component.tokenStore.get(), ViewModelCImpl.createWalletRepository(holder), (WalletConfig) component.walletConfig.get(), (ActivityInjector) component.walletAuthenticator.get());

      case 38:
      return new PreferencesViewModel(ViewModelCImpl.createNetworkRepository(holder), (TokenStore) component.tokenStore.get(), (ActivityInjector) component.walletAuthenticator.get());

      case 39:
      return new InjectedBase();

      case 40:
      // Builds every swap-order helper inline. The Rango and Lifi status services each wrap their
      // own new order store, so this view model ends up with two RangoOrderStore and two
      // LifiOrderStore objects, all built from holder.singletonComponent.applicationContext.
      // holder.swapOrderStore() is called twice, once for the view model and once for the recovery
      // service.
      return new SwapOrderViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext), holder.swapOrderStore(), new SwapOrderRecoveryService(new SwapReceiptService(), new SwapStatusService(), holder.swapOrderStore()), new RangoOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(holder.singletonComponent.applicationContext)), new RangoStatusService(new RangoOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(holder.singletonComponent.applicationContext))), new LifiOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(holder.singletonComponent.applicationContext)), new LifiStatusService(new LifiOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(holder.singletonComponent.applicationContext))));

      case 41: {
        Object companion = SwapViewModel.GAS_LIMIT;
        component.assetDefinitionService.get();
        // Assembles the swap pipeline in place. Three separate SwapApprovalService objects are
        // made: one passed directly, one inside SwapTransactionService and one inside
        // SwapPermit2Service. Two SocketApiClient objects are made as well, one passed directly
        // and one inside SwapQuoteClient. The quote validator gets its own new router allowlist
        // and fee config.
        return new SwapViewModel((WalletTokenSync) component.walletTokenSync.get(), new SocketApiClient(), ViewModelCImpl.createOrderRepository(holder), (ActivityInjector) component.walletAuthenticator.get(), (GasEstimator) component.gasEstimator.get(), new SwapQuoteClient(new SocketApiClient()), new SwapApprovalService(), holder.swapOrderStore(), new SwapReceiptService(), new SwapStatusService(), new SwapTransactionService(new SwapApprovalService()), new SwapQuoteValidator(new SwapRouterAllowlist(), new SwapFeeConfig()), new SwapSimulationService(), new SwapPermit2Service(new SwapApprovalService()), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));
      }

      case 42: {
        AssetDefinitionService assetDefinitionService = (AssetDefinitionService) component.assetDefinitionService.get();
        // assetDefinitionService is fetched before the balance repository helper runs, even though
        // it is passed last; the local keeps that earlier call order.
        return new TokenListViewModel(ViewModelCImpl.createBalanceRepository(holder), (WalletTokenSync) component.walletTokenSync.get(), assetDefinitionService);
      }

      case 43:
      return new TokenAlertsViewModel((TokenStore) component.tokenStore.get(), (WalletTokenSync) component.walletTokenSync.get(), (LocaleHolder) component.localeHolder.get());

      case 44:
      return new TokenActionsViewModel((AssetDefinitionService) component.assetDefinitionService.get(), ViewModelCImpl.createOrderRepository(holder), (GasEstimator) component.gasEstimator.get(), (WalletTokenSync) component.walletTokenSync.get(), (ActivityInjector) component.walletAuthenticator.get(), ViewModelCImpl.createWalletRepository(holder), (OpenSeaFetcher) component.openSeaFetcher.get(), ViewModelCImpl.createBalanceRepository(holder), (TokenStore) component.tokenStore.get());

      case 45:
      return new RealmImageUrlCache((RealmProvider) component.realmProvider.get(), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());

      case 46:
      return new TokenIconViewModel((AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());

      case 47: {
        ViewModelModule module = holder.viewModelModule;
        // Draws assetStore twice: directly from component, and from holder.singletonComponent
        // wrapped in a ProfileRepository.
        return new WalletBalanceFetcher((AssetStore) component.assetStore.get(), new ProfileRepository((AssetStore) holder.singletonComponent.assetStore.get()), (AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());
      }

      case 48:
      return new AssetDefinitionController((AssetDefinitionService) component.assetDefinitionService.get(), (WalletTokenSync) component.walletTokenSync.get());

      case 49:
      // Uses four repository helpers on holder (wallet, key, balance, order) and a new RetryPolicy
      // built with the same argument as case 15.
      return new TransactionsService(ViewModelCImpl.createWalletRepository(holder), ViewModelCImpl.createKeyRepository(holder), new RetryPolicy(25), (AssetStore) component.assetStore.get(), (WalletTokenSync) component.walletTokenSync.get(), ViewModelCImpl.createBalanceRepository(holder), (ActivityInjector) component.walletAuthenticator.get(), (GasEstimator) component.gasEstimator.get(), ViewModelCImpl.createOrderRepository(holder));

      case 50: {
        component.tokenStore.get();
        return new StaticCache();
      }

      case 51:
      return new ChainSwitcher(ViewModelCImpl.createWalletRepository(holder), (ActivityInjector) component.walletAuthenticator.get(), ViewModelCImpl.createOrderRepository(holder), ViewModelCImpl.createBalanceRepository(holder), (AssetDefinitionService) component.assetDefinitionService.get(), (GasEstimator) component.gasEstimator.get(), (WalletTokenSync) component.walletTokenSync.get());

      case 52: {
        component.walletTokenSync.get();
        ViewModelCImpl.createWalletRepository(holder);
        component.assetDefinitionService.get();
        EmptyStubViewHolder viewHolder = new EmptyStubViewHolder();
        new StubDependency();
        new StubDependency();
        // Returns the no-argument EmptyStubViewHolder; the provider and repository calls above
        // still run first, in the order written.
        return viewHolder;
      }

      case 53: {
        ViewModelModule module = holder.viewModelModule;
        AppServices appServices = new AppServices((AccountStore) holder.singletonComponent.accountStore.get());
        holder.singletonComponent.accountStore.get();
        // The AppServices wrapper is built over holder.singletonComponent's accountStore, the same
        // source that cases 5, 17 and 57 use.
        return new WalletActionsViewModel(appServices, ViewModelCImpl.createNetworkRepository(holder), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));
      }

      case 54:
      return new WalletSummaryViewModel(ViewModelCImpl.createNetworkRepository(holder), ViewModelCImpl.createWalletRepository(holder));

      case 55: {
        ActivityInjector walletAuthenticator = (ActivityInjector) component.walletAuthenticator.get();
        ViewModelCImpl.createKeyRepository(holder);
        DataStore networkRepository = ViewModelCImpl.createNetworkRepository(holder);
        OrderRepository orderRepository = ViewModelCImpl.createOrderRepository(holder);
        WalletRepository walletRepository = ViewModelCImpl.createWalletRepository(holder);
        WalletConnectSessions sessions = new WalletConnectSessions();
        RealmProvider realmProvider = (RealmProvider) component.realmProvider.get();
        GasEstimator gasEstimator = (GasEstimator) component.gasEstimator.get();
        WalletTokenSync walletTokenSync = (WalletTokenSync) component.walletTokenSync.get();
        component.databaseHolder.get();
        // Every argument is fetched into a local first, in the constructor's order, except
        // walletConnectClient, which is read last inside the call itself.
        return new WalletConnectViewModel(walletAuthenticator, networkRepository, orderRepository, walletRepository, sessions, realmProvider, gasEstimator, walletTokenSync, (AWWalletConnectClient) component.walletConnectClient.get());
      }

      case 56: {
        ProfileRepository profileRepository = ViewModelCImpl.createProfileRepository(holder);
        DelayedScheduler delayedScheduler = new DelayedScheduler(9);
        WalletRepository walletRepository = ViewModelCImpl.createWalletRepository(holder);
        AssetDefinitionService assetDefinitionService = (AssetDefinitionService) component.assetDefinitionService.get();
        WalletTokenSync walletTokenSync = (WalletTokenSync) component.walletTokenSync.get();
        ProfileRepository assetProfileRepository = new ProfileRepository((AssetStore) holder.singletonComponent.assetStore.get());
        WalletScreenLauncher tokenRepository = new WalletScreenLauncher();
        ThrottleHelper throttleHelper = new ThrottleHelper(18);
        NavigationController navigationController = new NavigationController();
        component.tokenStore.get();
        // The DelayedScheduler, ThrottleHelper, NavigationController and WalletScreenLauncher
        // passed here are new on each call. The rest come from component providers, holder
        // helpers, or a ProfileRepository over holder.singletonComponent's assetStore.
        return new WalletHomeViewModel(profileRepository, delayedScheduler, walletRepository, assetDefinitionService, walletTokenSync, assetProfileRepository, tokenRepository, throttleHelper, navigationController, (RealmProvider) component.realmProvider.get(), (RepositoryHolder) component.repositoryHolder.get(), (AWWalletConnectClient) component.walletConnectClient.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));
      }

      case 57: {
        ViewModelModule module = holder.viewModelModule;
        AppServices appServices = new AppServices((AccountStore) holder.singletonComponent.accountStore.get());
        DataStore networkRepository = ViewModelCImpl.createNetworkRepository(holder);
        WalletRepository walletRepository = ViewModelCImpl.createWalletRepository(holder);
        holder.singletonComponent.accountStore.get();
        // Takes its Context from component.applicationContext and its account-backed AppServices
        // from holder.singletonComponent. It also receives a CardRepository constructed with a
        // fixed argument on every call.
        return new WalletSyncViewModel(appServices, networkRepository, walletRepository, new WalletScreenLauncher(), new CardRepository(29), ViewModelCImpl.createKeyRepository(holder), (ActivityInjector) component.walletAuthenticator.get(), (DatabaseHolder) component.databaseHolder.get(), (AssetStore) component.assetStore.get(), (LocaleHolder) component.localeHolder.get(), (AssetDefinitionService) component.assetDefinitionService.get(), (TokenStore) component.tokenStore.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContext));
      }

      case 58:
      return new RedeemViewModel((WalletTokenSync) component.walletTokenSync.get(), ViewModelCImpl.createNetworkRepository(holder), (AssetDefinitionService) component.assetDefinitionService.get());

      case 59:
      return new CrashReportViewModel((TokenStore) component.tokenStore.get());

      case 60:
      // Needs only the network and wallet repositories from holder, passed in the same order as in
      // case 54.
      return new SessionViewModel(ViewModelCImpl.createNetworkRepository(holder), ViewModelCImpl.createWalletRepository(holder));

      // Reached for any id outside 0 to 60. AssertionError(Object) turns the id into the message,
      // so an instance built with 61 throws with the message 61.
      default: throw new AssertionError(providerId);
    }
  }
}
