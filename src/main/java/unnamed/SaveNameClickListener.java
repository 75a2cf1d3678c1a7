package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoRecipientBookStore;
import com.taltalor.app.swap.rango.RangoRouteCapability;

/**
 * Saves the address shown in the address book sheet under the name typed (kind 0), in the book of
 * the open swap screen's wallet for the address's route family, then closes the sheet.
 */
public final class SaveNameClickListener implements DialogInterface.OnClickListener {
    public final RecipientPickerDialog owner;
    public final RangoRouteCapability.Family family;
    public final EditText input;
    public final int kind;

    public SaveNameClickListener(RecipientPickerDialog owner, RangoRouteCapability.Family family, EditText input, int kind) {
        this.owner = owner;
        this.family = family;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Wallet wallet = owner.wallet;
        if (wallet != null) {
            String label = input.getText() == null ? "" : input.getText().toString();
            RangoRecipientBookStore.save(owner.context, wallet.address, family, label, owner.currentAddress);
        }
        dialog.dismiss();
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
