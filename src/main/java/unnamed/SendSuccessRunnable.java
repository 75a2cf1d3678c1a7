/*
 * Runs after a transaction has been sent or fee-bumped and switches the send screen to its success
 * state. It stores the string held in amount as the activity's draftTxid, shows it in the success
 * message and reveals the explorer button. It then saves a pending-send record under the wallet
 * address, so the send can be tracked or bumped later, and asks for a refresh of that address.
 */
package unnamed;

import android.view.View;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.List;

public final class SendSuccessRunnable implements Runnable {
    public final BitcoinSendActivity activity;
    public final String amount;
    public final long maxFee;
    public final long minFee;
    public final long gasLimit;
    public final boolean replaceByFee;

    /** The outpoints the sent transaction spends, so a fee bump spends them again and replaces it. */
    public List<String> inputs = new ArrayList<>();

    /**
     * The first fee argument becomes minFee and the second becomes maxFee.
     */
    public SendSuccessRunnable(BitcoinSendActivity bitcoinSendActivity, String str, long j, long j2, long j3, boolean z) {
        this.activity = bitcoinSendActivity;
        this.amount = str;
        this.minFee = j;
        this.maxFee = j2;
        this.gasLimit = j3;
        this.replaceByFee = z;
    }

    @Override
    public final void run() {
        int i = BitcoinSendActivity.UNSET_VALUE;
        BitcoinSendActivity bitcoinSendActivity = activity;
        bitcoinSendActivity.setLoading("", false);
        bitcoinSendActivity.resetPreview();
        String str = amount;
        bitcoinSendActivity.draftTxid = str;
        bitcoinSendActivity.explorerButton.setVisibility(View.VISIBLE);
        bitcoinSendActivity.setStatus(bitcoinSendActivity.bumpMode ? bitcoinSendActivity.getString(R.string.bitcoin_bump_success, str) : bitcoinSendActivity.getString(R.string.bitcoin_send_success, str));
        String str2 = bitcoinSendActivity.wallet.address;
        String str3 = "";
        // In bump mode the recipient comes from bumpRecipient. Otherwise it comes from the input
        // field, and it stays empty when that field has no text.
        if (bitcoinSendActivity.bumpMode) {
            str3 = bitcoinSendActivity.bumpRecipient;
        } else if (bitcoinSendActivity.recipientInput.getText() != null) {
            str3 = EditTextUtils.textOf(bitcoinSendActivity.recipientInput);
        }
        PendingBitcoinSend.save(bitcoinSendActivity, str2, new PendingBitcoinSend(str, str3, minFee, maxFee, gasLimit, replaceByFee, inputs));
        com.taltalor.app.multichain.MultichainRefresher.refresh(bitcoinSendActivity, bitcoinSendActivity.wallet.address);
    }
}
