/*
 * Bundles several unrelated callbacks into one object holding a target, an int kind and a boolean
 * flag. Each interface method casts target to the type it expects, so callers must pair kind and
 * target correctly. onAssetChosen updates a quote or swap screen with a picked asset, and apply
 * stores a fetched gas price. accept finishes a balance refresh, shows a swap quote or reacts to
 * an approval receipt. b saves a preference, and execute toggles a stored token in a Realm
 * transaction.
 */
package unnamed;

import android.view.View;
import org.web3j.protocol.core.methods.response.EthGasPrice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltalor.app.entity.GasPriceSpread;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.swap.JupiterSwapService;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.SwapReceipt;
import com.taltalor.app.swap.SwapReceiptStatus;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.token.entity.ContractAddress;
import com.evmusdt.wallet.R;

import io.realm.Realm;

import java.math.BigInteger;
import java.util.ArrayList;

public final class SwapCallbacks2 implements ValueConsumer, ThrowingFunction, AssetSelectionListener, SettingChangeListener, Realm.Transaction {
    public final Object target;
 public final int kind;
 public final boolean flag;

 public SwapCallbacks2(boolean flag, int kind, Object target) {
  this.kind = kind;
  this.target = target;
  this.flag = flag;
 }

 @Override
 public void onAssetChosen(RangoAsset rangoAsset) {
  switch (this.kind) {
   case 3:
    RangoQuoteActivity rangoQuoteActivity = (RangoQuoteActivity) this.target;
    // flag true means the picked asset is the source, and only then is its balance reloaded.
    if (this.flag) {
     rangoQuoteActivity.sourceAsset = rangoAsset;
     rangoQuoteActivity.loadSourceBalance();
    } else {
     rangoQuoteActivity.destinationAsset = rangoAsset;
    }
    rangoQuoteActivity.refreshAssetLabels();
    rangoQuoteActivity.updateExecutionNotice();
    // When the recipient is the user's own wallet, the destination address is derived again for
    // the new destination asset's network.
    if (rangoQuoteActivity.recipientIsMine) {
     rangoQuoteActivity.setDestinationAddress(RangoRecipientResolver.resolve(rangoQuoteActivity, rangoQuoteActivity.wallet, rangoQuoteActivity.destinationAsset));
    }
    rangoQuoteActivity.updateRecipientNetwork();
    rangoQuoteActivity.updateQuoteButton();
    // Any quote on screen was for the old pair, so its views and the last diagnostic are cleared,
    // and the quote button is updated again after this reset.
    rangoQuoteActivity.quoteContainer.removeAllViews();
    rangoQuoteActivity.copyDiagnosticButton.setVisibility(View.GONE);
    rangoQuoteActivity.lastDiagnostic = null;
    rangoQuoteActivity.updateQuoteButton();
    return;
   default:
    SwapHubActivity swapHubActivity = (SwapHubActivity) this.target;
    if (this.flag) {
     swapHubActivity.sourceAsset = rangoAsset;
     RangoAsset currentDestination = swapHubActivity.destinationAsset;
     // Picking the current destination as the source would route an asset to itself. A counterpart
     // replaces the destination and goes to the front of the asset list if it is absent; a null
     // counterpart leaves the destination null.
     if (rangoAsset.equals(currentDestination)) {
      RangoAsset chooseCounterpartAsset = swapHubActivity.chooseCounterpartAsset(swapHubActivity.sourceAsset);
      swapHubActivity.destinationAsset = chooseCounterpartAsset;
      ArrayList arrayList = swapHubActivity.assetList;
      if (chooseCounterpartAsset != null && !arrayList.contains(chooseCounterpartAsset)) {
       arrayList.add(0, swapHubActivity.destinationAsset);
      }
     }
    } else {
     swapHubActivity.destinationAsset = rangoAsset;
    }
    swapHubActivity.updateRouteLabels();
    return;
  }
 }

    @Override
 public Object apply(Object obj) {
        GasEstimator gasEstimator = (GasEstimator) this.target;
        EthGasPrice gasPriceResponse = (EthGasPrice) obj;
        long chainId = gasEstimator.chainId;
        gasEstimator.gasPrice = gasPriceResponse.getGasPrice();
        // The stored price is stamped with the current wall-clock time in milliseconds.
        gasEstimator.gasPriceTime = System.currentTimeMillis();
        // When flag is false the gas spread is also rebuilt, and it is marked fixed when this
        // chain id is in the fixed-gas-price set.
        if (!this.flag) {
            BigInteger gasPrice = gasEstimator.gasPrice;
            ((NetworkRegistry) gasEstimator.networkRepository).getClass();
            gasEstimator.updateGasSpread(new GasPriceSpread(gasPrice, NetworkRegistry.fixedGasPriceChains.contains(chainId)), chainId);
        }
        return Boolean.TRUE;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (i) {
            case 0:
                BitcoinAccountSummaryFragment fragment = (BitcoinAccountSummaryFragment) target;
                BalanceInfo bitcoinBalance = (BalanceInfo) obj;
                fragment.loading = false;
                fragment.refreshProgress.setVisibility(View.GONE);
                fragment.bindAccountData(bitcoinBalance);
                fragment.statusText.setText(R.string.bitcoin_tap_address_to_copy);
                // Runs after the loading flag, spinner and data are updated, passing this
                // callback's flag through to the refresh.
                fragment.finishRefresh(flag, false);
                return;
            case 4:
                SolanaSwapActivity solanaSwapActivity = (SolanaSwapActivity) target;
                JupiterSwapService.Quote quote = (JupiterSwapService.Quote) obj;
                solanaSwapActivity.showQuote(quote, flag);
                return;
            default:
                SwapViewModel swapViewModel = (SwapViewModel) target;
                SwapReceipt swapReceipt = (SwapReceipt) obj;
                SwapOrderStore swapOrderStore = swapViewModel.orderStore;
                SwapReceiptStatus swapReceiptStatus = swapReceipt.status;
                // A confirmed approval marks the current order APPROVAL_CONFIRMED and saves it.
                // With flag set and an approval pending, the same approval is requested again and
                // the method returns; otherwise the approval is cleared, a null status is posted
                // and the quote is retried.
                if (swapReceiptStatus == SwapReceiptStatus.CONFIRMED) {
                    SwapOrder swapOrder = swapViewModel.currentOrder;
                    if (swapOrder != null) {
                        swapOrder.updateStatus(SwapOrderStatus.APPROVAL_CONFIRMED);
                        swapOrderStore.save(swapViewModel.currentOrder);
                    }
                    if (flag) {
                        SwapApproval swapApproval = swapViewModel.currentApproval;
                        if (swapApproval != null) {
                            long chainId = swapApproval.chainId;
                            String tokenAddress = swapApproval.tokenAddress;
                            SwapOrder currentOrder = swapViewModel.currentOrder;
                            // With no current order the wallet address passed on is empty.
                            String walletAddress = currentOrder != null ? currentOrder.walletAddress : "";
                            swapViewModel.requestApproval(chainId, tokenAddress, walletAddress, swapApproval.spender, swapApproval.requiredAmount, true);
                            return;
                        }
                    }
                    swapViewModel.currentApproval = null;
                    swapViewModel.statusLiveData.postValue(null);
                    swapViewModel.retryQuote();
                } else if (swapReceiptStatus == SwapReceiptStatus.FAILED) {
                    SwapOrder failedOrder = swapViewModel.currentOrder;
                    if (failedOrder != null) {
                        failedOrder.fail("Token approval failed");
                        swapOrderStore.save(swapViewModel.currentOrder);
                    }
                }
                return;
        }
    }

    @Override
    public void b(Object obj) {
        Context context = (Context) this.target;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Stores flag under "proxy_retention"; apply commits to memory at once and writes to disk
        // in the background.
        editor.putBoolean("proxy_retention", this.flag);
        editor.apply();
    }

    @Override // io.realm.Realm.Transaction
    public void execute(Realm realm) {
        ContractAddress contractAddress = (ContractAddress) this.target;
        // Looks up the first stored token whose address equals the contract's address key; if none
        // is found, nothing changes.
        RealmToken realmToken = (RealmToken) realm.where(RealmToken.class).equalTo("address", contractAddress.getAddressKey()).findFirst();
        if (realmToken != null) {
            // Inside the Realm transaction these edits are committed together when execute
            // returns.
            realmToken.setEnabled(this.flag);
            realmToken.setVisibilityChanged(true);
            realmToken.setUpdateTime(System.currentTimeMillis());
        }
    }
}
