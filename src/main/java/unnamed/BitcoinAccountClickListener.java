/*
 * Handles taps on the Bitcoin account summary screen, with the action code fixed at construction
 * choosing what a click does: 0 opens the market screen, 1 opens the address on mempool.space in
 * an external viewer, 2 copies the address, 3 shows a receive dialog with a QR code, and any other
 * value starts a send flow. The fragment and address are captured once, but account, wallet and
 * balance are read from the fragment at click time, so each click sees their current values.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalor.app.ui.BitcoinMarketActivity;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;
import com.evmusdt.wallet.R;

public final class BitcoinAccountClickListener implements View.OnClickListener {
    public final int action;
    public final BitcoinAccountSummaryFragment fragment;
    public final String address;

    public BitcoinAccountClickListener(BitcoinAccountSummaryFragment fragment, String address, int action) {
        this.action = action;
        this.fragment = fragment;
        this.address = address;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 to 3 are matched explicitly; any other code, negative ones included, falls
        // through to the send flow in the default branch.
        switch (this.action) {
            case 0: {
                BitcoinAccountSummaryFragment fragment = this.fragment;
                // getClass() is called only for its side effect of throwing NullPointerException
                // when fragment is null, before any Intent is built.
                fragment.getClass();
                Intent intent = new Intent(fragment.requireContext(), (Class<?>) BitcoinMarketActivity.class);
                intent.putExtra("bitcoin_market_address", this.address);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                BitcoinAccountSummaryFragment fragment = this.fragment;
                fragment.getClass();
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mempool.space/address/" + this.address)));
                return;
            }
            case 2: {
                BitcoinAccountSummaryFragment fragment = this.fragment;
                ClipboardManager clipboardManager = (ClipboardManager) fragment.requireContext().getSystemService("clipboard");
                // getSystemService can return null, so copying is skipped in that case, yet the
                // toast and the status text below still run.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("Bitcoin address", this.address));
                }
                Toast.makeText(fragment.requireContext(), R.string.bitcoin_address_copied, 0).show();
                fragment.statusText.setText(R.string.bitcoin_tap_address_to_copy);
                return;
            }
            case 3: {
                // shows a receive dialog with a QR code of the address
                BitcoinAccountSummaryFragment fragment = this.fragment;
                LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
                // Orientation 1 is LinearLayout.VERTICAL and gravity 1 is horizontal centering, so
                // the QR image sits centered above the address text.
                linearLayout.setOrientation(1);
                linearLayout.setGravity(1);
                int dimensionPixelSize = fragment.getResources().getDimensionPixelSize(R.dimen.standard_16);
                linearLayout.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                // The QR side scales with the padding dimension: if standard_16 resolves to 48
                // pixels, the bitmap is 576 pixels square.
                int qrSize = dimensionPixelSize * 12;
                String addressText = this.address;
                Bitmap qrBitmap = Encoder.createQrBitmap(fragment.requireContext(), StringConcatUtils.concat("bitcoin:", addressText), qrSize);
                // When no bitmap comes back, the dialog shows only the address text.
                if (qrBitmap != null) {
                    ImageView imageView = new ImageView(fragment.requireContext());
                    imageView.setImageBitmap(qrBitmap);
                    linearLayout.addView(imageView);
                }
                TextView textView = new TextView(fragment.requireContext());
                textView.setText(addressText);
                // Gravity 17 centers the text both ways, and making it selectable lets the user
                // copy it from the dialog as well as through the button.
                textView.setGravity(17);
                textView.setTextIsSelectable(true);
                linearLayout.addView(textView);
                WalletAlertDialog walletAlertDialog = new WalletAlertDialog(fragment.requireActivity());
                walletAlertDialog.setTitle(R.string.bitcoin_receive_title);
                walletAlertDialog.addContentView(linearLayout);
                walletAlertDialog.setButton1Text(R.string.button_copy);
                walletAlertDialog.setButton1Listener(new DialogActionListener(fragment, addressText, walletAlertDialog, 3));
                walletAlertDialog.show();
                return;
            }
            default: {
                BitcoinAccountSummaryFragment fragment = this.fragment;
                // Watch-only accounts go to a separate activity under watch_ keys, with the
                // descriptor passed through Bip84Derivation.normalizeKeyOrigin, while full
                // accounts also pass the wallet and the raw descriptor under bitcoin_ keys; each
                // receiving activity must read the matching names.
                if (fragment.account.watchOnly) {
                    Intent watchIntent = new Intent(fragment.requireContext(), (Class<?>) BitcoinWatchOnlySendActivity.class);
                    watchIntent.putExtra("watch_account_key", Bip84Derivation.normalizeKeyOrigin(fragment.account.descriptor));
                    watchIntent.putExtra("watch_owner_address", this.address);
                    watchIntent.putExtra("watch_balance_sats", fragment.balanceSatoshis);
                    fragment.startActivity(watchIntent);
                    return;
                }
                Intent sendIntent = new Intent(fragment.requireContext(), (Class<?>) BitcoinSendActivity.class);
                sendIntent.putExtra("wallet", fragment.wallet);
                sendIntent.putExtra("bitcoin_account_key", fragment.account.descriptor);
                sendIntent.putExtra("bitcoin_owner_address", this.address);
                sendIntent.putExtra("bitcoin_balance_sats", fragment.balanceSatoshis);
                fragment.startActivity(sendIntent);
                return;
            }
        }
    }
}
