/*
 * Serves three callback interfaces from one object: kind picks what accept does, while apply and
 * execute ignore kind. For accept, kind 0 reacts to a Bitcoin consolidation option on a
 * LifiQuoteActivity, kind 2 continues an ERC-20 balance sync, and any other kind reports sync
 * status to a WalletSyncViewModel listener. Each branch casts target and payload to the types it
 * expects.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.swap.JupiterSwapService;
import com.taltalor.app.swap.SolanaSwapExecutor;
import com.taltalor.app.swap.lifi.LifiBitcoinFundingPolicy;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.evmusdt.wallet.R;

public final class LifiCallbackAdapter implements ThrowingConsumer,
  ThrowingFunction,
  Executable {
  public final int kind;
  public final Object target;
  public final int index;
  public final Object payload;

  public LifiCallbackAdapter(Object target, int index, Object payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.index = index;
    this.payload = payload;
  }

  @Override
  public void accept(Object result) {
    switch (kind) {
      case 0: {
        final LifiQuoteActivity activity = (LifiQuoteActivity) this.target;
        final String requestedAddress = (String) this.payload;
        final BtcConsolidationOption option = (BtcConsolidationOption) result;
        // The retry flag and the progress bar are reset before the staleness check, so even a
        // result that is then dropped clears them.
        activity.bitcoinFundingRetried = false;
        activity.progressBar.setVisibility(View.GONE);
        // Drops the result if a newer quote was requested since this one (index no longer equals
        // quoteRequestId), if the source is no longer Bitcoin, or if the source address changed
        // since the request.
        if (index != activity.quoteRequestId
          || !activity.sourceAsset.isBitcoin()
          || !requestedAddress.equals(activity.sourceAddress)) return;
        // A pending consolidation shows a status message and no button. Otherwise the button
        // appears only when the funding policy approves the option's UTXO count, amounts, fee rate
        // and input limits.
        if (option.consolidationPending) {
          activity.statusView.setText(R.string.lifi_consolidate_existing_pending);
        } else if (LifiBitcoinFundingPolicy.shouldOfferConsolidation(option.utxoCount, option.totalAmount, option.requiredAmount, option.feeRate, option.maxInputs, option.minUtxoCount)) {
          activity.addBitcoinConsolidateButton(option);
        }
        break;
      }
      case 2: {
        final WalletTokenSync walletTokenSync = (WalletTokenSync) this.target;
        TokenCardMeta[] tokenCards = (TokenCardMeta[]) this.payload;
        // Continues the sync from the position after this one: an index of 3 passes 4.
        walletTokenSync.syncErc20Balances(tokenCards, index + 1);
        break;
      }
      default: {
        final WalletSyncViewModel wm = (WalletSyncViewModel) this.target;
        final WalletTokenSync walletTokenSync = (WalletTokenSync) this.payload;
        Pair status = (Pair) result;
        // Index 1 reports the final status through syncCompleted, and any other index reports
        // through syncUpdate. Both receive the wallet address in lower case.
        if (index == 1) {
          wm.syncListener.syncCompleted(walletTokenSync.walletAddress.toLowerCase(), status);
        } else {
          wm.syncListener.syncUpdate(walletTokenSync.walletAddress.toLowerCase(), status);
        }
        break;
      }
    }
  }

  @Override
  public Object apply(Object value) {
    // Passes payload before target, so with the string constructor the first string given there is
    // the first argument here.
    return SolanaSwapExecutor.createSwapStep((String) this.payload, (String) this.target, index, (JupiterSwapService.Quote) value);
  }

  @Override
  public Object execute() {
    final StorageWrapper storageWrapper = (StorageWrapper) this.target;
    ((StorageHandler) storageWrapper.storage).applyTo((EventPriority) this.payload, index + 1, false);
    return null;
  }

  /**
   * Sets the same fields as the first constructor, but takes payload before index.
   */
  public LifiCallbackAdapter(Object target, Object payload, int index, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
    this.index = index;
  }

  /**
   * Fixes kind at 1 and stores the first string as payload and the second as target.
   */
  public LifiCallbackAdapter(String payload, String target, int index) {
    this.kind = 1;
    this.payload = payload;
    this.target = target;
    this.index = index;
  }
}
