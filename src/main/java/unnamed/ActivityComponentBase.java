package unnamed;

import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.ui.MultiChainWalletActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt activity component. It implements the entry point of every injected screen, so each
 * screen can cast its component to its own entry point.
 */
public abstract class ActivityComponentBase implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
        AddCustomRpcNetworkEntryPoint,
        AddEditDappEntryPoint,
        AddTokenEntryPoint,
        AdvancedSettingsEntryPoint,
        ApiV1ActivityEntryPoint,
        AssetDisplayEntryPoint,
        BackupFlowEntryPoint,
        BackupKeyEntryPoint,
        BitcoinMessageSignEntryPoint,
        BitcoinSendActivityInjector,
        BitcoinPsbtActivityEntryPoint,
        BitcoinWalletEntryPoint,
        CoinbasePayEntryPoint,
        CrashReportSettingsActivity_GeneratedInjector,
        Erc1155AssetListEntryPoint,
        Erc1155AssetSelectEntryPoint,
        Erc20DetailEntryPoint,
        ExportPrivateKeyEntryPoint,
        FunctionEntryPoint,
        GasSettingsEntryPoint,
        HomeActivityEntryPoint,
        ImportTokenEntryPoint,
        ImportWalletEntryPoint,
        LifiQuoteEntryPoint,
        MultiChainTokenDetailEntryPoint,
        MultiChainTokenManagementEntryPoint,
        MultiChainWalletActivity_GeneratedInjector,
        MultiChainWalletEntryPoint,
        MyAddressEntryPoint,
        NFTAssetDetailEntryPoint,
        NameThisWalletEntryPoint,
        NetworkChooserEntryPoint,
        NetworkToggleEntryPoint,
        NftEntryPoint,
        NodeRPCsEntryPoint,
        NodeStatusEntryPoint,
        QrScannerEntryPoint,
        RangoQuoteEntryPoint,
        RedeemAssetSelectEntryPoint,
        RedeemSignatureDisplayEntryPoint,
        ScammerWarningEntryPoint,
        SearchEntryPoint,
        SelectCurrencyEntryPoint,
        SelectLocaleEntryPoint,
        SelectThemeEntryPoint,
        SellDetailEntryPoint,
        SendActivityEntryPoint,
        SetPriceAlertEntryPoint,
        SignDetailEntryPoint,
        SolanaSendEntryPoint,
        SolanaSwapEntryPoint,
        SplashEntryPoint,
        SupportSettingsEntryPoint,
        SwapEntryPoint,
        SwapHubEntryPoint,
        SwapOrdersEntryPoint,
        TokenDetailEntryPoint,
        TokenFunctionEntryPoint,
        TokenManagementEntryPoint,
        TokenScriptJsEntryPoint {
    /**
     * MultiChainWalletActivity has no injected fields, so there is nothing to set.
     */
    @Override
    public void injectMultiChainWalletActivity(MultiChainWalletActivity activity) {
    }
}
