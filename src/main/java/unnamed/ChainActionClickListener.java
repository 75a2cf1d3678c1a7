/*
 * Handles a tap on one chain entry of the multi-chain wallet screen, choosing what to do from the
 * action code fixed at construction. Code 0 shows a dialog with a QR code and the text of the
 * entry's address. Code 1 opens a send screen picked by the entry's chain. Any other code opens
 * the detail screen for the chain's native asset. Each branch reads only the captured activity and
 * entry, and each screen launch passes the activity's wallet under the "wallet" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.TronSendActivity;
import com.evmusdt.wallet.R;

public final class ChainActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default branch.
     */
    public final int action;
    public final MultiChainWalletActivity activity;
    public final BitcoinFetchResult entry;

    public ChainActionClickListener(MultiChainWalletActivity activity, BitcoinFetchResult entry, int action) {
        this.action = action;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        final BitcoinFetchResult entry = this.entry;
        final MultiChainWalletActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = MultiChainWalletActivity.DEFAULT_SORT_MODE;
                // Inflated with a null parent because the view is handed to the dialog through
                // addContentView rather than attached here.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_multichain_receive, null);
                ImageView qrImage = (ImageView) dialogView.findViewById(R.id.multichain_qr);
                TextView addressText = (TextView) dialogView.findViewById(R.id.multichain_address);
                String address = entry.address;
                // The bitmap is built from the same address string that is set as text below, so
                // the QR code and the text always match; 720 is passed as the size argument.
                qrImage.setImageBitmap(Encoder.createQrBitmap(activity, address, 720));
                addressText.setText(address);
                WalletAlertDialog dialog = new WalletAlertDialog(activity);
                dialog.setTitle(entry.chain.displayName + " " + activity.getString(R.string.receive));
                dialog.addContentView(dialogView);
                // The dialog has a single button, and its listener is given this dialog instance.
                dialog.setButton1(R.string.dialog_ok, new CloseDialogClickListener(dialog, 26));
                dialog.show();
                return;
            case 1:
                int i2 = MultiChainWalletActivity.DEFAULT_SORT_MODE;
                activity.getClass();
                // Only SOLANA gets the Solana send screen; every other chain, not just Tron, falls
                // through to the Tron send screen.
                if (entry.chain == NetworkType.SOLANA) {
                    Intent intent = new Intent(activity, SolanaSendActivity.class);
                    intent.putExtra("wallet", activity.wallet);
                    activity.startActivity(intent);
                    return;
                } else {
                    Intent intent2 = new Intent(activity, TronSendActivity.class);
                    intent2.putExtra("wallet", activity.wallet);
                    activity.startActivity(intent2);
                    return;
                }
            default:
                int i3 = MultiChainWalletActivity.DEFAULT_SORT_MODE;
                Intent intent3 = new Intent(activity, MultiChainTokenDetailActivity.class);
                intent3.putExtra("wallet", activity.wallet);
                NetworkType chain = entry.chain;
                // The chain goes across as its enum name, with symbol, display name and decimals
                // taken from the enum, not from the entry.
                intent3.putExtra("detail_chain", chain.name());
                // Contract, logo and USD value are sent as empty strings and verified as true;
                // only the balance comes from the entry.
                intent3.putExtra("detail_contract", "");
                intent3.putExtra("detail_symbol", chain.symbol);
                intent3.putExtra("detail_name", chain.displayName);
                intent3.putExtra("detail_decimals", chain.decimals);
                intent3.putExtra("detail_balance", entry.balance);
                intent3.putExtra("detail_logo", "");
                intent3.putExtra("detail_usd_value", "");
                intent3.putExtra("detail_verified", true);
                activity.startActivity(intent3);
                return;
        }
    }
}
