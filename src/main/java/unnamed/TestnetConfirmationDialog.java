/*
 * Bottom-sheet dialog that the user can cancel, including by touching outside it, and that shows
 * layout_dialog_testnet_confirmation. The callback goes both to a ClickActionListener on
 * enable_testnet_action and to a DialogCancelHandler for cancellation. networkId is kept as a
 * public final field.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.evmusdt.wallet.R;

public final class TestnetConfirmationDialog extends BottomSheetDialog {
    public final long networkId;

    public TestnetConfirmationDialog(Context context, long networkId, FragmentHolder callback) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_dialog_testnet_confirmation);
        Button enableButton = (Button) findViewById(R.id.enable_testnet_action);
        this.networkId = networkId;
        enableButton.setOnClickListener(new ClickActionListener(7, this, callback));
        setOnCancelListener(new DialogCancelHandler(callback, 6));
    }
}
