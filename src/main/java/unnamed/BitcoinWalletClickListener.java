/*
 * Handles clicks for several controls on the Bitcoin wallet screen, with an action code fixed at
 * construction choosing what a click does: copy the address, show a receive dialog with a QR code,
 * share a bitcoin: URI, open the address on a block explorer, start the send screen, or load more
 * transactions. Actions 1 to 4 need the activity's displayAddress and do nothing while it is null.
 * The listener keeps nothing but its two final fields and reads the activity's address, wallet,
 * balance and page count at click time, so one instance stays current as those change.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.util.AddressUtils;
import com.evmusdt.wallet.R;

public final class BitcoinWalletClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 4 have their own branch; any other value, negative ones included, falls to the
     * transaction-loading default.
     */
    public final int action;
    public final BitcoinWalletActivity activity;

    public BitcoinWalletClickListener(BitcoinWalletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BitcoinWalletActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.copyAddress();
                break;
            }
            case 1: {
                if (activity.displayAddress == null) return;
                LinearLayout linearLayout = new LinearLayout(activity);
                // Orientation 1 is vertical and gravity 1 centres children horizontally, so the QR
                // image, address and warning stack down the middle.
                linearLayout.setOrientation(1);
                linearLayout.setGravity(1);
                int standard16 = activity.getResources().getDimensionPixelSize(R.dimen.standard_16);
                linearLayout.setPadding(standard16, standard16, standard16, standard16);
                // The QR encodes the address as a bitcoin: URI at twelve times the padding size,
                // e.g. 576 px when standard_16 resolves to 48 px; if encoding returns null the
                // dialog still shows the address text and warning.
                Bitmap qr = Encoder.createQrBitmap(activity, "bitcoin:" + activity.displayAddress, standard16 * 12);
                if (qr != null) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageBitmap(qr);
                    // Screen readers get the account title plus the formatted address, because the
                    // bitmap carries no readable text.
                    imageView.setContentDescription(activity.getString(R.string.bitcoin_account_title) + " " + AddressUtils.formatAddress(activity.displayAddress));
                    linearLayout.addView((View)imageView);
                }
                TextView address = new TextView(activity);
                address.setText(activity.displayAddress);
                // Gravity 17 centres the text both ways; being selectable lets the user copy part
                // of the address by hand.
                address.setGravity(17);
                address.setTextIsSelectable(true);
                address.setPadding(0, standard16, 0, standard16);
                linearLayout.addView(address);
                TextView warning = new TextView(activity);
                warning.setText(R.string.bitcoin_receive_warning);
                warning.setGravity(17);
                linearLayout.addView(warning);
                WalletAlertDialog dialog = new WalletAlertDialog(activity);
                dialog.setTitle(R.string.bitcoin_receive_title);
                dialog.addContentView(linearLayout);
                dialog.setButton1Text(R.string.button_copy);
                dialog.setButton1Listener(new ActionClickListener(5, activity, dialog));
                dialog.show();
                break;
            }
            case 2: {
                if (activity.displayAddress == null) return;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.bitcoin_share_request));
                intent.putExtra("android.intent.extra.TEXT", "bitcoin:" + activity.displayAddress);
                // Wrapping the intent in a chooser shows the system app picker titled with
                // bitcoin_share_chooser instead of going straight to a default app.
                activity.startActivity(Intent.createChooser((Intent)intent, (CharSequence)activity.getString(R.string.bitcoin_share_chooser)));
                break;
            }
            case 3: {
                if (activity.displayAddress == null) return;
                // Opens the address's page on a public block explorer in whichever app handles web
                // links.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String)("https://mempool.space/address/" + activity.displayAddress))));
                break;
            }
            case 4: {
                if (activity.displayAddress == null) return;
                Intent intent = new Intent(activity, BitcoinSendActivity.class);
                // Wallet, sending address and balance in satoshis are put into the intent at click
                // time, so the send screen starts from the values shown now.
                intent.putExtra("wallet", activity.wallet);
                intent.putExtra("bitcoin_owner_address", activity.displayAddress);
                intent.putExtra("bitcoin_balance_sats", activity.balanceSats);
                activity.startActivity(intent);
                break;
            }
            default: {
                // This branch runs without checking displayAddress and passes the current
                // pageCount to the activity.
                activity.loadTransactions(activity.pageCount);
            }
        }
    }
}
