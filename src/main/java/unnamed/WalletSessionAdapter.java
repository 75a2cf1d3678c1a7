package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.taltalor.app.entity.Wallet;

import java.util.Arrays;
import java.util.List;

/**
 * The wallets a WalletConnect session names (settled) or may be given (proposal). In a proposal
 * the user ticks the wallets to hand over; the wallet in use is ticked from the start.
 */
public final class WalletSessionAdapter extends ArrayAdapter<Wallet> {
    public boolean settled;
    /** Ticks of a proposal's rows; null for a settled session. */
    public boolean[] checked;
    public Wallet currentWallet;
    /** The ticks array in which the wallet in use has already been ticked. */
    private boolean[] seededChecks;

    public WalletSessionAdapter(Context context, int resource, List<Wallet> wallets) {
        super(context, resource == 0 ? android.R.layout.simple_list_item_multiple_choice : resource, wallets);
    }

    public WalletSessionAdapter(Context context, int resource, Wallet[] wallets) {
        this(context, resource, Arrays.asList(wallets));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Wallet wallet = getItem(position);
        row.setText(wallet.name != null && !wallet.name.isEmpty() ? wallet.name : wallet.address);
        if (checked != null) {
            if (seededChecks != checked) {
                seededChecks = checked;
                for (int i = 0; i < Math.min(checked.length, getCount()); i++) {
                    Wallet w = getItem(i);
                    if (currentWallet != null && w.address.equalsIgnoreCase(currentWallet.address)) {
                        checked[i] = true;
                    }
                }
            }
            row.setChecked(checked[position]);
            row.setOnClickListener(v -> {
                checked[position] = !checked[position];
                row.setChecked(checked[position]);
            });
        } else {
            row.setChecked(settled);
        }
        return row;
    }
}
