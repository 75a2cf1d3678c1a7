package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;

/**
 * The actions offered for a scanned address: send to it, add it as a token, watch it, look it up
 * in the explorer, or close. The view hears every button and passes the tap to the listener set
 * for that action.
 */
public final class QrActionsView extends LinearLayout implements View.OnClickListener {
    private View.OnClickListener sendToAddressListener;
    private View.OnClickListener addCustomTokenListener;
    private View.OnClickListener watchWalletListener;
    private View.OnClickListener openInEtherscanListener;
    private View.OnClickListener closeListener;

    public QrActionsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnSendToAddressClickListener(View.OnClickListener listener) {
        this.sendToAddressListener = listener;
    }

    public void setOnAddCustonTokenClickListener(View.OnClickListener listener) {
        this.addCustomTokenListener = listener;
    }

    public void setOnWatchWalletClickListener(View.OnClickListener listener) {
        this.watchWalletListener = listener;
    }

    public void setOnOpenInEtherscanClickListener(View.OnClickListener listener) {
        this.openInEtherscanListener = listener;
    }

    public void setOnCloseActionListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        View.OnClickListener listener;
        if (id == R.id.send_to_this_address_action) {
            listener = sendToAddressListener;
        } else if (id == R.id.add_custom_token_action) {
            listener = addCustomTokenListener;
        } else if (id == R.id.watch_account_action) {
            listener = watchWalletListener;
        } else if (id == R.id.open_in_etherscan_action) {
            listener = openInEtherscanListener;
        } else {
            listener = closeListener;
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
