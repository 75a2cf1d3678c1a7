/*
 * Runs one-time field injection for one of thirty activity screens, picking the screen by the
 * index fixed at construction. inject() casts the stored host to the matching activity class and
 * returns at once if that activity's injected flag is already set. Otherwise it sets the flag and
 * fetches the activity's generated component as that screen's entry-point type. For seven screens
 * it then copies one value from the component's singletonComponent providers into an activity
 * field. The host and the index must agree, or the first cast in the chosen branch throws
 * ClassCastException.
 */
package unnamed;

import com.taltalor.app.ui.NFTAssetDetailActivity;
import com.taltalor.app.ui.NameThisWalletActivity;
import com.taltalor.app.ui.NetworkChooserActivity;
import com.taltalor.app.ui.NetworkToggleActivity;
import com.taltalor.app.ui.NodeRPCsActivity;
import com.taltalor.app.ui.NodeStatusActivity;
import com.taltalor.app.ui.QRScanning.QRScannerActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.RedeemAssetSelectActivity;
import com.taltalor.app.ui.RedeemSignatureDisplayActivity;
import com.taltalor.app.ui.ScammerWarningActivity;
import com.taltalor.app.ui.SearchActivity;
import com.taltalor.app.ui.SelectCurrencyActivity;
import com.taltalor.app.ui.SelectLocaleActivity;
import com.taltalor.app.ui.SelectThemeActivity;
import com.taltalor.app.ui.SellDetailActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.ui.SignDetailActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.SplashActivity;
import com.taltalor.app.ui.SupportSettingsActivity;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.SwapOrdersActivity;
import com.taltalor.app.ui.TokenDetailActivity;
import com.taltalor.app.ui.TokenFunctionActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.ui.TokenScriptJsActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Each instance binds one host to one screen index, and both are final, so a task always targets
 * the same activity. Calling inject() again after the first call does nothing, because the flag is
 * already set.
 */
public final class ActivityInjectionTask implements InjectionTask {
    /**
     * Chooses the switch branch. Values 0 to 28 map to specific activities. Every other value,
     * including 29, negatives and anything larger, falls to the TokenScriptJsActivity branch.
     */
    public final int index;
    /**
     * Typed as BaseActivity. Each branch downcasts it, so its concrete class must be the one the
     * index selects.
     */
    public final BaseActivity host;

    /**
     * Stores the pair without checking it, so a mismatched index and host only fails later, when
     * inject() runs.
     */
    public ActivityInjectionTask(BaseActivity baseActivity, int i) {
        this.index = i;
        this.host = baseActivity;
    }

    /**
     * Every branch follows the same order: cast the host, test injected, set injected, look up the
     * component, then assign fields. Because the flag is set before the lookup, an exception from
     * generatedComponent() or the entry-point cast leaves the flag true, and a later call returns
     * without trying again.
     */
    @Override // unnamed.InjectionTask
    public final void inject() {
        switch (this.index) {
            case 0:
                // Example: index 0 with an NFTAssetDetailActivity host goes on. Index 0 with any
                // other activity throws ClassCastException on this cast, before injected is read.
                NFTAssetDetailActivity nFTAssetDetailActivity = (NFTAssetDetailActivity) this.host;
                // Stops double injection when inject() runs more than once for the same activity
                // instance.
                if (!nFTAssetDetailActivity.injected) {
                    nFTAssetDetailActivity.injected = true;
                    // The component must implement this screen's entry-point interface, or this
                    // cast throws ClassCastException.
                    NFTAssetDetailEntryPoint nFTAssetDetailEntryPoint = (NFTAssetDetailEntryPoint) nFTAssetDetailActivity.generatedComponent();
                    NFTAssetDetailActivity nFTAssetDetailActivity2 = (NFTAssetDetailActivity) UnsafeCasts.unsafeCast(nFTAssetDetailActivity);
                    // getClass() only dereferences the entry point, so a null component throws
                    // NullPointerException here. No activity field is assigned for this screen.
                    nFTAssetDetailEntryPoint.getClass();
                    return;
                }
                // Already injected: nothing is fetched and no field is overwritten, so values set
                // by an earlier call stay as they were.
                return;
            case 1:
                NameThisWalletActivity nameThisWalletActivity = (NameThisWalletActivity) this.host;
                if (!nameThisWalletActivity.injected) {
                    nameThisWalletActivity.injected = true;
                    NameThisWalletEntryPoint nameThisWalletEntryPoint = (NameThisWalletEntryPoint) nameThisWalletActivity.generatedComponent();
                    NameThisWalletActivity nameThisWalletActivity2 = (NameThisWalletActivity) UnsafeCasts.unsafeCast(nameThisWalletActivity);
                    nameThisWalletEntryPoint.getClass();
                    return;
                }
                return;
            case 2:
                NetworkChooserActivity networkChooserActivity = (NetworkChooserActivity) this.host;
                if (!networkChooserActivity.injected) {
                    // The flag is set before the lookup, so a nested call made while this lookup
                    // runs returns at once instead of injecting twice.
                    networkChooserActivity.injected = true;
                    NetworkChooserEntryPoint networkChooserEntryPoint = (NetworkChooserEntryPoint) networkChooserActivity.generatedComponent();
                    NetworkChooserActivity networkChooserActivity2 = (NetworkChooserActivity) UnsafeCasts.unsafeCast(networkChooserActivity);
                    // The entry point is cast further to HiltComponentImpl to reach
                    // singletonComponent. tokenStore.get() yields the provider's value, which is
                    // cast to TokenStore and stored on the activity.
                    networkChooserActivity2.tokenStore = (TokenStore) ((HiltComponentImpl) networkChooserEntryPoint).singletonComponent.tokenStore.get();
                    return;
                }
                return;
            case 3:
                NetworkToggleActivity networkToggleActivity = (NetworkToggleActivity) this.host;
                if (!networkToggleActivity.injected) {
                    networkToggleActivity.injected = true;
                    NetworkToggleEntryPoint networkToggleEntryPoint = (NetworkToggleEntryPoint) networkToggleActivity.generatedComponent();
                    NetworkToggleActivity networkToggleActivity2 = (NetworkToggleActivity) UnsafeCasts.unsafeCast(networkToggleActivity);
                    // Uses the same tokenStore provider as the NetworkChooserActivity branch, so
                    // both screens get whatever that provider returns.
                    networkToggleActivity2.tokenStore = (TokenStore) ((HiltComponentImpl) networkToggleEntryPoint).singletonComponent.tokenStore.get();
                    return;
                }
                return;
            case 4:
                NodeRPCsActivity nodeRPCsActivity = (NodeRPCsActivity) this.host;
                if (!nodeRPCsActivity.injected) {
                    nodeRPCsActivity.injected = true;
                    NodeRPCsEntryPoint nodeRPCsEntryPoint = (NodeRPCsEntryPoint) nodeRPCsActivity.generatedComponent();
                    NodeRPCsActivity nodeRPCsActivity2 = (NodeRPCsActivity) UnsafeCasts.unsafeCast(nodeRPCsActivity);
                    nodeRPCsEntryPoint.getClass();
                    return;
                }
                return;
            case 5:
                NodeStatusActivity nodeStatusActivity = (NodeStatusActivity) this.host;
                if (!nodeStatusActivity.injected) {
                    nodeStatusActivity.injected = true;
                    NodeStatusEntryPoint nodeStatusEntryPoint = (NodeStatusEntryPoint) nodeStatusActivity.generatedComponent();
                    NodeStatusActivity nodeStatusActivity2 = (NodeStatusActivity) UnsafeCasts.unsafeCast(nodeStatusActivity);
                    // Same entry-point-only shape as the other screens without fields: if the
                    // component is null, the failure shows up here as a NullPointerException.
                    nodeStatusEntryPoint.getClass();
                    return;
                }
                return;
            case 6:
                QRScannerActivity qRScannerActivity = (QRScannerActivity) this.host;
                if (!qRScannerActivity.injected) {
                    qRScannerActivity.injected = true;
                    // The entry-point type is spelled QrScannerEntryPoint, which differs in case
                    // from the activity class QRScannerActivity.
                    QrScannerEntryPoint qrScannerEntryPoint = (QrScannerEntryPoint) qRScannerActivity.generatedComponent();
                    QRScannerActivity qRScannerActivity2 = (QRScannerActivity) UnsafeCasts.unsafeCast(qRScannerActivity);
                    qrScannerEntryPoint.getClass();
                    return;
                }
                return;
            case 7:
                RangoQuoteActivity rangoQuoteActivity = (RangoQuoteActivity) this.host;
                if (!rangoQuoteActivity.injected) {
                    rangoQuoteActivity.injected = true;
                    RangoQuoteEntryPoint rangoQuoteEntryPoint = (RangoQuoteEntryPoint) rangoQuoteActivity.generatedComponent();
                    RangoQuoteActivity rangoQuoteActivity2 = (RangoQuoteActivity) UnsafeCasts.unsafeCast(rangoQuoteActivity);
                    // The walletTokenSync provider fills the field named tokenRepository. The
                    // value assigned has type WalletTokenSync, whatever the field name suggests.
                    rangoQuoteActivity2.tokenRepository = (WalletTokenSync) ((HiltComponentImpl) rangoQuoteEntryPoint).singletonComponent.walletTokenSync.get();
                    return;
                }
                return;
            case 8:
                RedeemAssetSelectActivity redeemAssetSelectActivity = (RedeemAssetSelectActivity) this.host;
                if (!redeemAssetSelectActivity.injected) {
                    redeemAssetSelectActivity.injected = true;
                    RedeemAssetSelectEntryPoint redeemAssetSelectEntryPoint = (RedeemAssetSelectEntryPoint) redeemAssetSelectActivity.generatedComponent();
                    RedeemAssetSelectActivity redeemAssetSelectActivity2 = (RedeemAssetSelectActivity) UnsafeCasts.unsafeCast(redeemAssetSelectActivity);
                    // This cast only succeeds if the component implements
                    // RedeemAssetSelectEntryPoint. A component of another screen's type throws
                    // ClassCastException here.
                    redeemAssetSelectEntryPoint.getClass();
                    return;
                }
                return;
            case 9:
                RedeemSignatureDisplayActivity redeemSignatureDisplayActivity = (RedeemSignatureDisplayActivity) this.host;
                if (!redeemSignatureDisplayActivity.injected) {
                    redeemSignatureDisplayActivity.injected = true;
                    RedeemSignatureDisplayEntryPoint redeemSignatureDisplayEntryPoint = (RedeemSignatureDisplayEntryPoint) redeemSignatureDisplayActivity.generatedComponent();
                    RedeemSignatureDisplayActivity redeemSignatureDisplayActivity2 = (RedeemSignatureDisplayActivity) UnsafeCasts.unsafeCast(redeemSignatureDisplayActivity);
                    redeemSignatureDisplayEntryPoint.getClass();
                    return;
                }
                return;
            case 10:
                ScammerWarningActivity scammerWarningActivity = (ScammerWarningActivity) this.host;
                if (!scammerWarningActivity.injected) {
                    scammerWarningActivity.injected = true;
                    ScammerWarningEntryPoint scammerWarningEntryPoint = (ScammerWarningEntryPoint) scammerWarningActivity.generatedComponent();
                    ScammerWarningActivity scammerWarningActivity2 = (ScammerWarningActivity) UnsafeCasts.unsafeCast(scammerWarningActivity);
                    scammerWarningEntryPoint.getClass();
                    return;
                }
                return;
            // Index 11 maps to SearchActivity. Changing the order of these cases changes which
            // activity class each stored index expects.
            case 11:
                SearchActivity searchActivity = (SearchActivity) this.host;
                if (!searchActivity.injected) {
                    searchActivity.injected = true;
                    SearchEntryPoint searchEntryPoint = (SearchEntryPoint) searchActivity.generatedComponent();
                    SearchActivity searchActivity2 = (SearchActivity) UnsafeCasts.unsafeCast(searchActivity);
                    searchEntryPoint.getClass();
                    return;
                }
                return;
            case 12:
                SelectCurrencyActivity selectCurrencyActivity = (SelectCurrencyActivity) this.host;
                if (!selectCurrencyActivity.injected) {
                    selectCurrencyActivity.injected = true;
                    SelectCurrencyEntryPoint selectCurrencyEntryPoint = (SelectCurrencyEntryPoint) selectCurrencyActivity.generatedComponent();
                    SelectCurrencyActivity selectCurrencyActivity2 = (SelectCurrencyActivity) UnsafeCasts.unsafeCast(selectCurrencyActivity);
                    selectCurrencyEntryPoint.getClass();
                    return;
                }
                return;
            case 13:
                SelectLocaleActivity selectLocaleActivity = (SelectLocaleActivity) this.host;
                if (!selectLocaleActivity.injected) {
                    selectLocaleActivity.injected = true;
                    SelectLocaleEntryPoint selectLocaleEntryPoint = (SelectLocaleEntryPoint) selectLocaleActivity.generatedComponent();
                    SelectLocaleActivity selectLocaleActivity2 = (SelectLocaleActivity) UnsafeCasts.unsafeCast(selectLocaleActivity);
                    selectLocaleEntryPoint.getClass();
                    return;
                }
                return;
            case 14:
                SelectThemeActivity selectThemeActivity = (SelectThemeActivity) this.host;
                if (!selectThemeActivity.injected) {
                    selectThemeActivity.injected = true;
                    SelectThemeEntryPoint selectThemeEntryPoint = (SelectThemeEntryPoint) selectThemeActivity.generatedComponent();
                    SelectThemeActivity selectThemeActivity2 = (SelectThemeActivity) UnsafeCasts.unsafeCast(selectThemeActivity);
                    selectThemeEntryPoint.getClass();
                    return;
                }
                return;
            case 15:
                SellDetailActivity sellDetailActivity = (SellDetailActivity) this.host;
                if (!sellDetailActivity.injected) {
                    sellDetailActivity.injected = true;
                    // If the host's component does not implement this screen's entry point, the
                    // cast throws, and the injected flag set just before stays true.
                    SellDetailEntryPoint sellDetailEntryPoint = (SellDetailEntryPoint) sellDetailActivity.generatedComponent();
                    SellDetailActivity sellDetailActivity2 = (SellDetailActivity) UnsafeCasts.unsafeCast(sellDetailActivity);
                    sellDetailEntryPoint.getClass();
                    return;
                }
                return;
            case 16:
                SendActivity sendActivity = (SendActivity) this.host;
                if (!sendActivity.injected) {
                    sendActivity.injected = true;
                    // The entry-point type here is SendActivityEntryPoint. The other branches drop
                    // the Activity suffix from the activity's name.
                    SendActivityEntryPoint sendActivityEntryPoint = (SendActivityEntryPoint) sendActivity.generatedComponent();
                    SendActivity sendActivity2 = (SendActivity) UnsafeCasts.unsafeCast(sendActivity);
                    sendActivityEntryPoint.getClass();
                    return;
                }
                return;
            case 17:
                SetPriceAlertActivity setPriceAlertActivity = (SetPriceAlertActivity) this.host;
                if (!setPriceAlertActivity.injected) {
                    setPriceAlertActivity.injected = true;
                    SetPriceAlertEntryPoint setPriceAlertEntryPoint = (SetPriceAlertEntryPoint) setPriceAlertActivity.generatedComponent();
                    SetPriceAlertActivity setPriceAlertActivity2 = (SetPriceAlertActivity) UnsafeCasts.unsafeCast(setPriceAlertActivity);
                    // The only branch that reads the localeHolder provider. Its value is cast to
                    // LocaleHolder before it is assigned.
                    setPriceAlertActivity2.localeHolder = (LocaleHolder) ((HiltComponentImpl) setPriceAlertEntryPoint).singletonComponent.localeHolder.get();
                    return;
                }
                return;
            case 18:
                SignDetailActivity signDetailActivity = (SignDetailActivity) this.host;
                if (!signDetailActivity.injected) {
                    signDetailActivity.injected = true;
                    SignDetailEntryPoint signDetailEntryPoint = (SignDetailEntryPoint) signDetailActivity.generatedComponent();
                    SignDetailActivity signDetailActivity2 = (SignDetailActivity) UnsafeCasts.unsafeCast(signDetailActivity);
                    signDetailEntryPoint.getClass();
                    return;
                }
                return;
            case 19:
                SolanaSendActivity solanaSendActivity = (SolanaSendActivity) this.host;
                if (!solanaSendActivity.injected) {
                    solanaSendActivity.injected = true;
                    SolanaSendEntryPoint solanaSendEntryPoint = (SolanaSendEntryPoint) solanaSendActivity.generatedComponent();
                    SolanaSendActivity solanaSendActivity2 = (SolanaSendActivity) UnsafeCasts.unsafeCast(solanaSendActivity);
                    // The activityInjector provider's value is cast to ActivityInjector and stored
                    // in the field named service.
                    solanaSendActivity2.service = (ActivityInjector) ((HiltComponentImpl) solanaSendEntryPoint).singletonComponent.activityInjector.get();
                    return;
                }
                return;
            case 20:
                SolanaSwapActivity solanaSwapActivity = (SolanaSwapActivity) this.host;
                if (!solanaSwapActivity.injected) {
                    solanaSwapActivity.injected = true;
                    SolanaSwapEntryPoint solanaSwapEntryPoint = (SolanaSwapEntryPoint) solanaSwapActivity.generatedComponent();
                    SolanaSwapActivity solanaSwapActivity2 = (SolanaSwapActivity) UnsafeCasts.unsafeCast(solanaSwapActivity);
                    // Uses the same activityInjector provider as the SolanaSendActivity branch,
                    // stored here in a field named authenticator.
                    solanaSwapActivity2.authenticator = (ActivityInjector) ((HiltComponentImpl) solanaSwapEntryPoint).singletonComponent.activityInjector.get();
                    return;
                }
                return;
            case 21:
                SplashActivity splashActivity = (SplashActivity) this.host;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    SplashEntryPoint splashEntryPoint = (SplashEntryPoint) splashActivity.generatedComponent();
                    SplashActivity splashActivity2 = (SplashActivity) UnsafeCasts.unsafeCast(splashActivity);
                    splashEntryPoint.getClass();
                    return;
                }
                return;
            case 22:
                SupportSettingsActivity supportSettingsActivity = (SupportSettingsActivity) this.host;
                if (!supportSettingsActivity.injected) {
                    supportSettingsActivity.injected = true;
                    SupportSettingsEntryPoint supportSettingsEntryPoint = (SupportSettingsEntryPoint) supportSettingsActivity.generatedComponent();
                    SupportSettingsActivity supportSettingsActivity2 = (SupportSettingsActivity) UnsafeCasts.unsafeCast(supportSettingsActivity);
                    supportSettingsEntryPoint.getClass();
                    return;
                }
                return;
            case 23:
                SwapActivity swapActivity = (SwapActivity) this.host;
                if (!swapActivity.injected) {
                    swapActivity.injected = true;
                    SwapEntryPoint swapEntryPoint = (SwapEntryPoint) swapActivity.generatedComponent();
                    SwapActivity swapActivity2 = (SwapActivity) UnsafeCasts.unsafeCast(swapActivity);
                    swapEntryPoint.getClass();
                    return;
                }
                return;
            case 24:
                SwapHubActivity swapHubActivity = (SwapHubActivity) this.host;
                if (!swapHubActivity.injected) {
                    swapHubActivity.injected = true;
                    SwapHubEntryPoint swapHubEntryPoint = (SwapHubEntryPoint) swapHubActivity.generatedComponent();
                    SwapHubActivity swapHubActivity2 = (SwapHubActivity) UnsafeCasts.unsafeCast(swapHubActivity);
                    // Uses walletTokenSync again, as in the RangoQuoteActivity branch, stored here
                    // in balanceProvider.
                    swapHubActivity2.balanceProvider = (WalletTokenSync) ((HiltComponentImpl) swapHubEntryPoint).singletonComponent.walletTokenSync.get();
                    return;
                }
                return;
            case 25:
                SwapOrdersActivity swapOrdersActivity = (SwapOrdersActivity) this.host;
                if (!swapOrdersActivity.injected) {
                    swapOrdersActivity.injected = true;
                    SwapOrdersEntryPoint swapOrdersEntryPoint = (SwapOrdersEntryPoint) swapOrdersActivity.generatedComponent();
                    SwapOrdersActivity swapOrdersActivity2 = (SwapOrdersActivity) UnsafeCasts.unsafeCast(swapOrdersActivity);
                    swapOrdersEntryPoint.getClass();
                    return;
                }
                return;
            case 26:
                TokenDetailActivity tokenDetailActivity = (TokenDetailActivity) this.host;
                if (!tokenDetailActivity.injected) {
                    tokenDetailActivity.injected = true;
                    TokenDetailEntryPoint tokenDetailEntryPoint = (TokenDetailEntryPoint) tokenDetailActivity.generatedComponent();
                    TokenDetailActivity tokenDetailActivity2 = (TokenDetailActivity) UnsafeCasts.unsafeCast(tokenDetailActivity);
                    tokenDetailEntryPoint.getClass();
                    return;
                }
                return;
            case 27:
                TokenFunctionActivity tokenFunctionActivity = (TokenFunctionActivity) this.host;
                if (!tokenFunctionActivity.injected) {
                    tokenFunctionActivity.injected = true;
                    TokenFunctionEntryPoint tokenFunctionEntryPoint = (TokenFunctionEntryPoint) tokenFunctionActivity.generatedComponent();
                    TokenFunctionActivity tokenFunctionActivity2 = (TokenFunctionActivity) UnsafeCasts.unsafeCast(tokenFunctionActivity);
                    tokenFunctionEntryPoint.getClass();
                    return;
                }
                return;
            // Index 28 is the last explicit case, so any index from 29 up goes to the default
            // branch.
            case 28:
                TokenManagementActivity tokenManagementActivity = (TokenManagementActivity) this.host;
                if (!tokenManagementActivity.injected) {
                    tokenManagementActivity.injected = true;
                    TokenManagementEntryPoint tokenManagementEntryPoint = (TokenManagementEntryPoint) tokenManagementActivity.generatedComponent();
                    TokenManagementActivity tokenManagementActivity2 = (TokenManagementActivity) UnsafeCasts.unsafeCast(tokenManagementActivity);
                    tokenManagementEntryPoint.getClass();
                    return;
                }
                return;
            // Reached for index 29 and for any value outside 0 to 28. An out-of-range index paired
            // with a host that is not a TokenScriptJsActivity throws ClassCastException on the
            // next line.
            default:
                TokenScriptJsActivity tokenScriptJsActivity = (TokenScriptJsActivity) this.host;
                if (!tokenScriptJsActivity.injected) {
                    tokenScriptJsActivity.injected = true;
                    TokenScriptJsEntryPoint tokenScriptJsEntryPoint = (TokenScriptJsEntryPoint) tokenScriptJsActivity.generatedComponent();
                    TokenScriptJsActivity tokenScriptJsActivity2 = (TokenScriptJsActivity) UnsafeCasts.unsafeCast(tokenScriptJsActivity);
                    tokenScriptJsEntryPoint.getClass();
                    return;
                }
                // An already-injected TokenScriptJsActivity leaves the switch here, as in every
                // other branch, without touching its component.
                return;
        }
    }
}
