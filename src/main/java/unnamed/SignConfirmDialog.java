package unnamed;

import android.app.Activity;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.ActionSheetInterface;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.widget.AddressDetailView;
import com.taltalor.app.widget.BottomSheetToolbarView;
import com.taltalor.app.widget.FunctionButtonBar;
import com.taltalor.app.widget.SignDataWidget;
import com.taltalor.token.entity.Signable;

/**
 * The sheet that asks the user to sign a message: who asks, the signing wallet, and the message.
 * Confirming asks the host for the user's authorisation; once it is given, the requester's
 * callback is told to go on and sign. A sheet closed without that tells the requester it was
 * refused.
 */
public final class SignConfirmDialog extends BottomSheetDialog
        implements StandardFunctionInterface, ActionSheetInterface, SignAuthenticationCallback {
    public final Activity activity;
    public final Signable signable;
    public final TransactionActionHost host;
    /** The requester of the signature: told to sign once confirmed, or that it was refused. */
    public final SignAuthenticationCallback signCallback;
    public final HardwareSigning hardwareSigning;

    public final BottomSheetToolbarView titleBar;
    public final AddressDetailView requesterView;
    public final AddressDetailView addressView;
    public final SignDataWidget signDataWidget;
    public final FunctionButtonBar buttonBar;

    public WalletType walletType;
    /** Set once the user's confirmation is in, so closing the sheet no longer refuses. */
    public boolean confirmed;

    public SignConfirmDialog(Activity activity, Signable signable, TransactionActionHost host,
                             SignAuthenticationCallback signCallback, HardwareSigning hardwareSigning) {
        super(activity);
        this.activity = activity;
        this.signable = signable;
        this.host = host;
        this.signCallback = signCallback;
        this.hardwareSigning = hardwareSigning;
        setContentView(R.layout.dialog_sign_confirm);
        titleBar = findViewById(R.id.bottom_bar);
        requesterView = findViewById(R.id.requester);
        addressView = findViewById(R.id.wallet);
        signDataWidget = findViewById(R.id.sign_widget);
        buttonBar = findViewById(R.id.layoutButtons);
        Wallet wallet = hardwareSigning.walletSource.getValue();
        addressView.titleText.setText(wallet.address);
        new SignDialogListener(this, 0).accept(wallet);
    }

    /** The confirm button: the host asks for the device credential first. */
    @Override
    public void handleClick(String action, int actionId) {
        if (!buttonBar.ready) return;
        host.getAuthorisation(this);
    }

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        new SignDialogListener(this, 1).accept(gotAuth);
    }

    @Override
    public void cancelAuthentication() {
        new SignDialogListener(this, 1).accept(Boolean.FALSE);
    }

    @Override
    public void gotSignature(SignatureFromKey result) {
        signCallback.gotSignature(result);
    }

    /** Confirmed: the requester signs and the sheet closes. */
    public void success() {
        signCallback.gotAuthorisation(true);
        dismiss();
    }

    /** While the message detail scrolls, dragging must not close the sheet. */
    @Override
    public void lockDragging(boolean lock) {
        getBehavior().setDraggable(!lock);
    }

    public void fullExpand() {
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
