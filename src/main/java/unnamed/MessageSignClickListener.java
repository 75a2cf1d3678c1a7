/*
 * Handles a tap on an account's sign-message option. It closes the options sheet and starts
 * BitcoinMessageSignActivity with the wallet, the address, the account's watch-only flag and the
 * receive index as intent extras. The address and index are fixed when the listener is made, while
 * watchOnly is read from the account at tap time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinMessageSignActivity;

/**
 * The "sign message" action of a Bitcoin account's options sheet: the sheet closes and the
 * message screen opens for the account's receive address (watch-only accounts can only verify).
 */
public final class MessageSignClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Wallet wallet;
    public final String address;
    public final BitcoinDescriptorData account;
    public final int receiveIndex;
    public final BottomSheetDialog sheet;

    public MessageSignClickListener(Activity activity, Wallet wallet, String address, BitcoinDescriptorData account,
            int receiveIndex, BottomSheetDialog sheet) {
        this.activity = activity;
        this.wallet = wallet;
        this.address = address;
        this.account = account;
        this.receiveIndex = receiveIndex;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // Closing the sheet first keeps it from staying over the activity while the message screen
        // is open.
        sheet.dismiss();
        Intent intent = new Intent(activity, BitcoinMessageSignActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("bitcoin_message_address", address);
        intent.putExtra("bitcoin_message_watch_only", account.watchOnly);
        intent.putExtra("bitcoin_message_receive_index", receiveIndex);
        activity.startActivity(intent);
    }
}
