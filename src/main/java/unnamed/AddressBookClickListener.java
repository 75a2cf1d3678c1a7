/*
 * Handles clicks for a recipient picker dialog, where the action code given to the constructor
 * picks the behaviour. Action 0 opens a second dialog that asks for a name under which to save the
 * owner's current address. Any other action closes the owner's dialog. The name dialog is
 * assembled by filling the builder's params with a title, an EditText, a cancel button and a save
 * button. The save button's listener receives the owner, the address family and the input field.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.taltalor.app.swap.rango.RangoRouteCapability;
import com.evmusdt.wallet.R;

public final class AddressBookClickListener implements View.OnClickListener {
    /**
     * Supplies the context, asset, current address, dp conversion and dialog that both actions
     * read.
     */
    public final RecipientPickerDialog owner;
    public final int action;

    public AddressBookClickListener(RecipientPickerDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final RecipientPickerDialog owner = this.owner;
                final Context context = owner.context;
                final RangoRouteCapability.Family family = RangoRouteCapability.family(owner.asset);
                // No dialog is shown when the asset has no route family or no address has been
                // entered, so this save listener is only built with a non-null family and a
                // non-empty address.
                if (family == null || owner.currentAddress.isEmpty()) return;

                final EditText input = new EditText(context);
                input.setHint(R.string.rango_address_book_name_hint);
                input.setSingleLine(true);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                // Sixteen dp is converted to pixels by the owner and applied to the left and right
                // sides only; the top and bottom padding stay 0.
                final int padding = owner.dp(16);
                input.setPadding(padding, 0, padding, 0);

                final DialogBuilder builder = new DialogBuilder(context);
                // The cast assumes the builder's params object is a DialogParams, and every text
                // is resolved through that params object's context.
                final DialogParams params = (DialogParams) builder.params;
                params.title = params.context.getText(R.string.rango_address_book_name_title);
                params.view = input;
                final CancelClickListener cancelListener = new CancelClickListener();
                params.negativeText = params.context.getText(R.string.action_cancel);
                params.negativeListener = cancelListener;
                final SaveNameClickListener saveListener = new SaveNameClickListener(owner, family, input, 0);
                params.positiveText = params.context.getText(R.string.rango_address_book_save);
                params.positiveListener = saveListener;
                builder.create().show();
                break;
            // Any action other than 0, for example 1, only dismisses the owner's dialog.
            default:

                this.owner.dialog.dismiss();
        }



    }



}
