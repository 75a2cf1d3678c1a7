/*
 * Click listener whose mode, fixed at construction, picks one of three actions: opening an options
 * sheet for a Bitcoin account, making one list item the only selected one, or toggling a row's
 * check state. target and extra are cast to mode-specific types on each click, so a mismatched
 * pair fails with ClassCastException only when the view is clicked. In the sheet mode, index is
 * passed on to the message-sign listener; in the two list modes it is the row position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

import java.util.ArrayList;

public final class MultiActionClickListener implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int index;
    public final int mode;

    public MultiActionClickListener(Object target, Object extra, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 expects a BitcoinAccountSummaryFragment and a String title. Mode 1 expects a MultiViewAdapter
        // and an ItemHolder. Any other mode expects a SelectionAdapter and a SelectionViewHolder.
        switch (this.mode) {
            case 0:
                final BitcoinAccountSummaryFragment cryptoFragment = (BitcoinAccountSummaryFragment) this.target;
                final String title = (String) this.extra;

                final FragmentActivity activity = cryptoFragment.requireActivity();
                final Wallet wallet = cryptoFragment.wallet;
                final BitcoinDescriptorData account = cryptoFragment.account;
                // Wraps the fragment so the rename and remove listeners below can call back into
                // it; it is built even when those rows stay hidden.
                final BalanceFetchCallback requestBalanceRefresh = new BalanceFetchCallback(cryptoFragment);
                final com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
                // Inflated with no parent and not attached, because the bottom sheet supplies the
                // container through setContentView.
                View content = activity.getLayoutInflater().inflate(R.layout.dialog_bitcoin_wallet_options, null, false);
                sheet.setContentView(content);

                TextView source = content.findViewById(R.id.bitcoin_options_source);
                boolean watchOnly = account.watchOnly;
                String descriptor = account.descriptor;
                source.setText(watchOnly ? R.string.bitcoin_source_watch_only : R.string.bitcoin_source_hd);

                // The normalized descriptor is what the export row hands on; an empty result
                // disables that row but leaves it visible.
                String trimmedDescriptor = Bip84Derivation.normalizeKeyOrigin(descriptor);
                View exportKeyOrigin = content.findViewById(R.id.bitcoin_options_xpub);
                exportKeyOrigin.setEnabled(!trimmedDescriptor.isEmpty());
                exportKeyOrigin.setOnClickListener(new ActionClickListener(6, activity, trimmedDescriptor));

                content.findViewById(R.id.bitcoin_options_message_sign).setOnClickListener(new MessageSignClickListener(activity, wallet, title, account, this.index, sheet));

                View externalPsbtSigner = content.findViewById(R.id.bitcoin_options_external_psbt);
                // The external signer row is hidden for watch-only accounts and disabled when the
                // descriptor yields no master fingerprint, so a visible row can still be
                // unclickable.
                externalPsbtSigner.setVisibility(watchOnly ? View.GONE : View.VISIBLE);
                externalPsbtSigner.setEnabled(!Bip84Derivation.extractFingerprint(descriptor).isEmpty());
                externalPsbtSigner.setOnClickListener(new ApprovalContinueListener(activity, wallet, account, sheet, 1));

                TextView keyType = content.findViewById(R.id.bitcoin_options_type);
                keyType.setText(watchOnly ? R.string.bitcoin_watch_only_type_value : R.string.bitcoin_wallet_type_value);

                TextView masterFpView = content.findViewById(R.id.bitcoin_options_fingerprint);
                // An empty fingerprint shows the unknown label instead of blank text.
                String masterFingerprint = Bip84Derivation.extractFingerprint(descriptor);
                if (masterFingerprint.isEmpty()) {
                    masterFpView.setText(R.string.bitcoin_unknown);
                } else {
                    masterFpView.setText(masterFingerprint);
                }

                TextView pathView = content.findViewById(R.id.bitcoin_options_path);
                // HD accounts always show the fixed path m/84'/0'/0' rather than one read from the
                // descriptor; watch-only accounts show unknown.
                if (watchOnly) {
                    pathView.setText(R.string.bitcoin_unknown);
                } else {
                    pathView.setText("m/84'/0'/0'");
                }

                TextView descriptorView = content.findViewById(R.id.bitcoin_options_descriptor_value);
                descriptorView.setText(descriptor);

                View copyDescriptorButton = content.findViewById(R.id.bitcoin_options_copy_descriptor);
                // Trimming first means a descriptor of only spaces also disables copying.
                copyDescriptorButton.setEnabled(!descriptor.trim().isEmpty());
                copyDescriptorButton.setOnClickListener(new ActionClickListener(7, activity, account));

                View descriptorHeader = content.findViewById(R.id.bitcoin_options_advanced_header);
                View descriptorContent = content.findViewById(R.id.bitcoin_options_advanced_content);
                TextView arrowView = content.findViewById(R.id.bitcoin_options_advanced_arrow);
                descriptorHeader.setOnClickListener(new ActionClickListener(8, descriptorContent, arrowView));

                // One visibility value drives the divider, rename and remove rows, so all three
                // appear only for watch-only accounts.
                int visibility = watchOnly ? View.VISIBLE : View.GONE;
                content.findViewById(R.id.bitcoin_options_watch_only_divider).setVisibility(visibility);

                View viewById2 = content.findViewById(R.id.bitcoin_options_rename);
                View viewById3 = content.findViewById(R.id.bitcoin_options_remove);
                viewById2.setVisibility(visibility);
                viewById3.setVisibility(visibility);
                // Listeners are attached only when the rows are visible; for HD accounts the rows
                // are gone and have no handler.
                if (watchOnly) {
                    viewById2.setOnClickListener(new ApprovalContinueListener(activity, account, sheet, requestBalanceRefresh, 2));
                    viewById3.setOnClickListener(new ClickActionListener2(activity, wallet, account, sheet, requestBalanceRefresh, 0));
                }

                // Shown only after every row is configured, so the user never sees a half-filled
                // sheet.
                sheet.show();
                break;
            case 1:
                final MultiViewAdapter adapter = (MultiViewAdapter) this.target;
                final ItemHolder holder = (ItemHolder) this.extra;
                // Unchecked cast: adapter.items must really hold SelectableItem objects, or the
                // loop below fails with ClassCastException.
                ArrayList<SelectableItem> items = (ArrayList<SelectableItem>) adapter.items;

                // Reset all items
                for (SelectableItem item : items) {
                    // Clearing every item first gives single selection: with A selected and a
                    // click at index 2 of A, B, C, only C ends up selected.
                    item.selected = false;
                }

                // Select clicked item
                SelectableItem clickedItem = items.get(this.index);
                // get throws IndexOutOfBoundsException if the list shrank below index since this
                // listener was created.
                clickedItem.selected = true;

                // Update UI
                adapter.notifyDataSetChanged();
                holder.checkBox.setChecked(items.get(this.index).selected);
                break;
            default:
                final SelectionAdapter selectionAdapter = (SelectionAdapter) this.target;
                final SelectionViewHolder holder2 = (SelectionViewHolder) this.extra;
                int adapterPosition = this.index;
                selectionAdapter.getClass();
                // The checkbox and the stored state each flip from their own current value, so
                // they stay in step only if they agreed before the click: true and true both
                // become false.
                holder2.checkBox.setChecked(!holder2.checkBox.isChecked());
                selectionAdapter.checkedStates[adapterPosition] ^= true;
                break;
        }
    }
}
