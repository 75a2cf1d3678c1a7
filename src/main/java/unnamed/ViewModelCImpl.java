/*
 * Holds the view-model-scope dependencies. The constructor creates one SwitchingProvider for each
 * index from 0 to 60 and hands each one the singleton component, this instance and its own index.
 * getHiltViewModelMap then packs all 61 providers into a map and wraps that map in a
 * ViewModelFactory. The static create methods take the component as an argument and build a new
 * repository around an object fetched through one of the singleton component's providers.
 * swapOrderStore does the same for a SwapOrderStore over the application context. Apart from the
 * providers, the module and the stored constructor arguments, nothing is cached on the instance,
 * so every create call and every map request yields new objects.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import com.taltalor.app.swap.SwapOrderStore;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

/**
 * Holds 58 providers, each tied to the singleton component, to this instance and to its own index
 * from 0 to 57. It also builds the repositories they draw on.
 */
public final class ViewModelCImpl extends ViewModelEntryPoint {
    /**
     * Every shared dependency comes from here: the create methods call get() on its walletConfig,
     * tokenStore, assetStore, accountStore and databaseHolder providers each time they run.
     */
    public final AppComponent singletonComponent;
    /**
     * Stored as the constructor received it, with no null check.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Created once per component instance by the field initialiser, which runs before the
     * constructor body.
     */
    public final ViewModelModule viewModelModule = new ViewModelModule();
    /**
     * Index 0. Each providerN field is set only in the constructor, and getHiltViewModelMap reads
     * the fields in order from 0 to 60. Adding a provider therefore needs a field, a constructor
     * line and a put call, all with the same number.
     */
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider5;
    public final SwitchingProvider provider6;
    public final SwitchingProvider provider7;
    public final SwitchingProvider provider8;
    public final SwitchingProvider provider9;
    public final SwitchingProvider provider10;
    public final SwitchingProvider provider11;
    public final SwitchingProvider provider12;
    public final SwitchingProvider provider13;
    public final SwitchingProvider provider14;
    public final SwitchingProvider provider15;
    public final SwitchingProvider provider16;
    public final SwitchingProvider provider17;
    public final SwitchingProvider provider18;
    public final SwitchingProvider provider19;
    public final SwitchingProvider provider20;
    public final SwitchingProvider provider21;
    public final SwitchingProvider provider22;
    public final SwitchingProvider provider23;
    public final SwitchingProvider provider24;
    public final SwitchingProvider provider25;
    public final SwitchingProvider provider26;
    public final SwitchingProvider provider27;
    public final SwitchingProvider provider28;
    /**
     * The number in a field's name is the index its SwitchingProvider receives; for example,
     * provider29 is built with 29.
     */
    public final SwitchingProvider provider29;
    public final SwitchingProvider provider30;
    public final SwitchingProvider provider31;
    public final SwitchingProvider provider32;
    public final SwitchingProvider provider33;
    public final SwitchingProvider provider34;
    public final SwitchingProvider provider35;
    public final SwitchingProvider provider36;
    public final SwitchingProvider provider37;
    public final SwitchingProvider provider38;
    public final SwitchingProvider provider39;
    public final SwitchingProvider provider40;
    public final SwitchingProvider provider41;
    public final SwitchingProvider provider42;
    public final SwitchingProvider provider43;
    public final SwitchingProvider provider44;
    public final SwitchingProvider provider45;
    public final SwitchingProvider provider46;
    public final SwitchingProvider provider47;
    public final SwitchingProvider provider48;
    public final SwitchingProvider provider49;
    public final SwitchingProvider provider50;
    public final SwitchingProvider provider51;
    public final SwitchingProvider provider52;
    public final SwitchingProvider provider53;
    public final SwitchingProvider provider54;
    public final SwitchingProvider provider55;
    public final SwitchingProvider provider56;
    public final SwitchingProvider provider57;
    public final SwitchingProvider provider58;
    public final SwitchingProvider provider59;
    /**
     * The last field, index 60. Together with provider0 this gives 61 providers, the count that
     * the 122-slot array in getHiltViewModelMap is sized for.
     */
    public final SwitchingProvider provider60;

    /**
     * Every provider gets the same two components and differs only in the index it is given.
     * Provider N must receive index N, because getHiltViewModelMap pairs fields with keys by that
     * same number.
     */
    public ViewModelCImpl(AppComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
        // This is set before any provider exists, but the providers are handed the
        // singletonComponent parameter directly rather than this field.
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
        // this is passed before the constructor has finished, so at this point provider1 to
        // provider60 are all still null.
        this.provider0 = new SwitchingProvider(singletonComponent, this, 0);
        this.provider1 = new SwitchingProvider(singletonComponent, this, 1);
        this.provider2 = new SwitchingProvider(singletonComponent, this, 2);
        this.provider3 = new SwitchingProvider(singletonComponent, this, 3);
        this.provider4 = new SwitchingProvider(singletonComponent, this, 4);
        this.provider5 = new SwitchingProvider(singletonComponent, this, 5);
        this.provider6 = new SwitchingProvider(singletonComponent, this, 6);
        this.provider7 = new SwitchingProvider(singletonComponent, this, 7);
        this.provider8 = new SwitchingProvider(singletonComponent, this, 8);
        this.provider9 = new SwitchingProvider(singletonComponent, this, 9);
        this.provider10 = new SwitchingProvider(singletonComponent, this, 10);
        this.provider11 = new SwitchingProvider(singletonComponent, this, 11);
        this.provider12 = new SwitchingProvider(singletonComponent, this, 12);
        this.provider13 = new SwitchingProvider(singletonComponent, this, 13);
        this.provider14 = new SwitchingProvider(singletonComponent, this, 14);
        this.provider15 = new SwitchingProvider(singletonComponent, this, 15);
        this.provider16 = new SwitchingProvider(singletonComponent, this, 16);
        this.provider17 = new SwitchingProvider(singletonComponent, this, 17);
        this.provider18 = new SwitchingProvider(singletonComponent, this, 18);
        this.provider19 = new SwitchingProvider(singletonComponent, this, 19);
        this.provider20 = new SwitchingProvider(singletonComponent, this, 20);
        this.provider21 = new SwitchingProvider(singletonComponent, this, 21);
        this.provider22 = new SwitchingProvider(singletonComponent, this, 22);
        this.provider23 = new SwitchingProvider(singletonComponent, this, 23);
        this.provider24 = new SwitchingProvider(singletonComponent, this, 24);
        this.provider25 = new SwitchingProvider(singletonComponent, this, 25);
        this.provider26 = new SwitchingProvider(singletonComponent, this, 26);
        this.provider27 = new SwitchingProvider(singletonComponent, this, 27);
        this.provider28 = new SwitchingProvider(singletonComponent, this, 28);
        this.provider29 = new SwitchingProvider(singletonComponent, this, 29);
        // The indexes rise by one per line with no gaps; a skipped or repeated index would break
        // the match between a field's number and its map entry.
        this.provider30 = new SwitchingProvider(singletonComponent, this, 30);
        this.provider31 = new SwitchingProvider(singletonComponent, this, 31);
        this.provider32 = new SwitchingProvider(singletonComponent, this, 32);
        this.provider33 = new SwitchingProvider(singletonComponent, this, 33);
        this.provider34 = new SwitchingProvider(singletonComponent, this, 34);
        this.provider35 = new SwitchingProvider(singletonComponent, this, 35);
        this.provider36 = new SwitchingProvider(singletonComponent, this, 36);
        this.provider37 = new SwitchingProvider(singletonComponent, this, 37);
        this.provider38 = new SwitchingProvider(singletonComponent, this, 38);
        this.provider39 = new SwitchingProvider(singletonComponent, this, 39);
        this.provider40 = new SwitchingProvider(singletonComponent, this, 40);
        this.provider41 = new SwitchingProvider(singletonComponent, this, 41);
        this.provider42 = new SwitchingProvider(singletonComponent, this, 42);
        this.provider43 = new SwitchingProvider(singletonComponent, this, 43);
        this.provider44 = new SwitchingProvider(singletonComponent, this, 44);
        this.provider45 = new SwitchingProvider(singletonComponent, this, 45);
        this.provider46 = new SwitchingProvider(singletonComponent, this, 46);
        this.provider47 = new SwitchingProvider(singletonComponent, this, 47);
        this.provider48 = new SwitchingProvider(singletonComponent, this, 48);
        this.provider49 = new SwitchingProvider(singletonComponent, this, 49);
        this.provider50 = new SwitchingProvider(singletonComponent, this, 50);
        this.provider51 = new SwitchingProvider(singletonComponent, this, 51);
        this.provider52 = new SwitchingProvider(singletonComponent, this, 52);
        this.provider53 = new SwitchingProvider(singletonComponent, this, 53);
        this.provider54 = new SwitchingProvider(singletonComponent, this, 54);
        this.provider55 = new SwitchingProvider(singletonComponent, this, 55);
        this.provider56 = new SwitchingProvider(singletonComponent, this, 56);
        this.provider57 = new SwitchingProvider(singletonComponent, this, 57);
        this.provider58 = new SwitchingProvider(singletonComponent, this, 58);
        this.provider59 = new SwitchingProvider(singletonComponent, this, 59);
        // After this last assignment all 61 provider fields hold a value; getHiltViewModelMap
        // reads every one of them.
        this.provider60 = new SwitchingProvider(singletonComponent, this, 60);
    }

    /**
     * Each call builds a new OrderRepository around the WalletConfig from the singleton
     * component's provider.
     */
    public static OrderRepository createOrderRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        // get() is called on every invocation. Whether the WalletConfig is shared depends on that
        // provider, but the OrderRepository around it is always new.
        WalletConfig walletConfig = (WalletConfig) component.singletonComponent.walletConfig.get();
        return new OrderRepository(walletConfig);
    }

    /**
     * Each call builds a new TokenRepository around the TokenStore from the singleton component.
     */
    public static TokenRepository createTokenRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        // Example: calling this twice gives two distinct TokenRepository objects, each built
        // around whatever tokenStore.get() returned for that call.
        TokenStore tokenStore = (TokenStore) component.singletonComponent.tokenStore.get();
        return new TokenRepository(tokenStore);
    }

    /**
     * Each call builds a new ProfileRepository around the AssetStore from the singleton component.
     */
    public static ProfileRepository createProfileRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        // The assetStore provider read here is also read by createBalanceRepository.
        AssetStore assetStore = (AssetStore) component.singletonComponent.assetStore.get();
        return new ProfileRepository(assetStore);
    }

    /**
     * Both dependencies come from the one singleton component, read once each. The constant 15 is
     * passed on as it stands.
     */
    public static BalanceRepository createBalanceRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        AppComponent singletonComponent = component.singletonComponent;
        // Two calls give two distinct BalanceRepository objects. Each has 15 as its first
        // argument, followed by whatever the walletConfig and assetStore providers return at that
        // moment, in that order.
        WalletConfig walletConfig = (WalletConfig) singletonComponent.walletConfig.get();
        AssetStore assetStore = (AssetStore) singletonComponent.assetStore.get();
        return new BalanceRepository(15, walletConfig, assetStore);
    }

    /**
     * Returns a new DataStore built over the singleton AccountStore, whatever the method name
     * says.
     */
    public static DataStore createNetworkRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        // This reads the same accountStore provider as createWalletRepository, so a DataStore and
        // a WalletRepository built one after the other are both fed from that one provider.
        AccountStore accountStore = (AccountStore) component.singletonComponent.accountStore.get();
        return new DataStore(accountStore);
    }

    /**
     * Returns a new ConfigRepository over the singleton DatabaseHolder, with the constant 28
     * passed on as it stands.
     */
    public static ConfigRepository createKeyRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        DatabaseHolder databaseHolder = (DatabaseHolder) component.singletonComponent.databaseHolder.get();
        // The argument order differs from createBalanceRepository: here the store comes first and
        // the constant second.
        return new ConfigRepository(databaseHolder, 28);
    }

    /**
     * Each call builds a new WalletRepository around the singleton AccountStore.
     */
    public static WalletRepository createWalletRepository(ViewModelCImpl component) {
        SavedStateHandle savedStateHandle = component.savedStateHandle;
        AccountStore accountStore = (AccountStore) component.singletonComponent.accountStore.get();
        // This is a new WalletRepository per call; nothing on the component keeps a reference to
        // it.
        return new WalletRepository(accountStore);
    }

    /**
     * Always hands back the shared ViewModelMap.DEFAULT_MAP, so nothing registered in this
     * component changes this result.
     */
    @Override
    public final Map getHiltViewModelAssistedMap() {
        // The same reference is returned on every call, so all callers share one map object.
        return ViewModelMap.DEFAULT_MAP;
    }

    /**
     * With two slots per put, provider0 and its name take slots 0 and 1, and provider60 takes
     * slots 120 and 121, which fills the 122-slot array exactly.
     */
    @Override
    public final Map getHiltViewModelMap() {
        // 61 providers, stored as alternating keys and values
        ViewModelMapBuilder builder = new ViewModelMapBuilder(12, false);
        // Replaces the builder's values array outright. 122 slots are 2 × 61, one key and one
        // value for each provider. Adding or removing a provider means changing this size together
        // with the put calls below.
        builder.values = new Object[122];
        // Resets the count to match the fresh array, so the first put lands at the start.
        builder.size = 0;
        // Each put pairs one provider with the name of the class its SwitchingProvider case
        // builds, in field order from provider0 to provider60.
        builder.put(this.provider0, "unnamed.ServiceLocator");
        // The order of the puts follows the provider numbers, not the names, so a string's
        // position in this list is the index its provider received in the constructor.
        builder.put(this.provider1, "unnamed.StartupHelper");
        builder.put(this.provider2, "unnamed.TokenWalletRefresher");
        builder.put(this.provider3, "unnamed.TokenSessionBinder");
        builder.put(this.provider4, "unnamed.TransitionHub");
        builder.put(this.provider5, "unnamed.WalletInitializer");
        builder.put(this.provider6, "unnamed.InjectableService");
        builder.put(this.provider7, "unnamed.Store");
        builder.put(this.provider8, "unnamed.TokenCache");
        builder.put(this.provider9, "unnamed.NetworkCache");
        builder.put(this.provider10, "unnamed.TransactionHelper");
        builder.put(this.provider11, "unnamed.ActivityHelper");
        builder.put(this.provider12, "unnamed.AssetDefinitionHolder");
        builder.put(this.provider13, "unnamed.TokenDataProvider");
        builder.put(this.provider14, "unnamed.TokenFeed");
        // provider15 is paired with the string for QrScanViewModel; changing a name means changing
        // only its string here, not the field.
        builder.put(this.provider15, "unnamed.QrScanViewModel");
        builder.put(this.provider16, "unnamed.ClaimCoordinator");
        builder.put(this.provider17, "unnamed.ServiceCache");
        builder.put(this.provider18, "unnamed.LifiExecutionController");
        builder.put(this.provider19, "unnamed.MyAddressViewModel");
        builder.put(this.provider20, "unnamed.ClockProvider");
        builder.put(this.provider21, "unnamed.ShortcutFactory");
        builder.put(this.provider22, "unnamed.TokenDetailsViewModel");
        builder.put(this.provider23, "unnamed.WalletViewModel");
        builder.put(this.provider24, "unnamed.SimpleViewModel");
        builder.put(this.provider25, "unnamed.ChainListProvider");
        builder.put(this.provider26, "unnamed.SharedStateStore");
        builder.put(this.provider27, "unnamed.NetworkStateStore");
        builder.put(this.provider28, "unnamed.DatabaseCache");
        builder.put(this.provider29, "unnamed.InjectableComponent");
        // Every entry pairs the field with the matching number to one string; pairing provider30
        // with another field's string would mix up the entries.
        builder.put(this.provider30, "unnamed.RangoSwapViewModel");
        builder.put(this.provider31, "unnamed.NftViewModel");
        builder.put(this.provider32, "unnamed.WalletTokenViewModel");
        builder.put(this.provider33, "unnamed.TokenSource");
        builder.put(this.provider34, "unnamed.TokenScriptViewModel");
        builder.put(this.provider35, "unnamed.TokenInfoViewModel");
        builder.put(this.provider36, "unnamed.BindingPair");
        builder.put(this.provider37, "unnamed.WalletSettingsViewModel");
        builder.put(this.provider38, "unnamed.PreferencesViewModel");
        builder.put(this.provider39, "unnamed.InjectedBase");
        builder.put(this.provider40, "unnamed.SwapOrderViewModel");
        builder.put(this.provider41, "unnamed.SwapViewModel");
        builder.put(this.provider42, "unnamed.TokenListViewModel");
        // Unlike the others, this string carries a full package path rather than the unnamed
        // prefix. Each string is passed to put exactly as written.
        builder.put(this.provider43, "com.taltalor.app.viewmodel.TokenAlertsViewModel");
        builder.put(this.provider44, "unnamed.TokenActionsViewModel");
        builder.put(this.provider45, "unnamed.RealmImageUrlCache");
        builder.put(this.provider46, "unnamed.TokenIconViewModel");
        builder.put(this.provider47, "unnamed.WalletBalanceFetcher");
        builder.put(this.provider48, "unnamed.AssetDefinitionController");
        builder.put(this.provider49, "unnamed.TransactionsService");
        builder.put(this.provider50, "unnamed.StaticCache");
        builder.put(this.provider51, "unnamed.ChainSwitcher");
        builder.put(this.provider52, "unnamed.EmptyStubViewHolder");
        builder.put(this.provider53, "unnamed.WalletActionsViewModel");
        builder.put(this.provider54, "unnamed.WalletSummaryViewModel");
        builder.put(this.provider55, "unnamed.WalletConnectViewModel");
        builder.put(this.provider56, "unnamed.WalletHomeViewModel");
        builder.put(this.provider57, "unnamed.WalletSyncViewModel");
        builder.put(this.provider58, "unnamed.RedeemViewModel");
        builder.put(this.provider59, "unnamed.CrashReportViewModel");
        // This is the last of the 61 puts; a 62nd put would need two more slots than the array
        // created above holds.
        builder.put(this.provider60, "unnamed.SessionViewModel");
        // A new map and a new ViewModelFactory are built on every call, and nothing is cached
        // between calls.
        ViewModelMap map = builder.build();
        // The factory wraps the freshly built map, so a caller holding an older factory keeps the
        // older map.
        return new ViewModelFactory(map);
    }

    /**
     * Each call creates a new SwapOrderStore over the application context held by the singleton
     * component's context module.
     */
    public final SwapOrderStore swapOrderStore() {
        // provideContext is called on the singleton component's applicationContext module every
        // time, so each new SwapOrderStore is built around the context that module yields at that
        // moment.
        return new SwapOrderStore(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonComponent.applicationContext));
    }
}
