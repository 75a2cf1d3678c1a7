/*
 * Click handler for one recipient-book entry, where the action code picks the effect. Code 0
 * removes the entry stored under the holder's wallet address, the entry family and the entry
 * address, then refreshes the list. Any other code makes that address the quote destination, marks
 * the recipient as not the user's own, updates the network and quote button, and closes the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.swap.rango.RangoRecipientBookStore;
import com.taltalor.app.ui.RangoQuoteActivity;

/**
 * 收款地址簿每筆項目的點擊 listener。
 */
public final class RecipientActionListener implements View.OnClickListener {
    public final int action;
    public final RecipientPickerDialog holder;
    public final RangoRecipientBookStore.Entry entry;

    public RecipientActionListener(RecipientPickerDialog h, RangoRecipientBookStore.Entry e, int action) {
        this.action = action;
        this.holder = h;
        this.entry = e;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // action 0: 刪除該筆，不確認
            case 0:
                RangoRecipientBookStore.remove(holder.context,
                        holder.wallet.address, entry.family, entry.address);
                // The dialog stays open after a removal, so the list is refreshed to drop the
                // deleted entry.
                holder.refresh();
                break;
            // 其他 action: 設為交易方
            default:
                RangoQuoteCallback cb = holder.callback;
                RangoQuoteActivity activity = cb.activity;
                // Recipient-mine is cleared and the address set before the network and button
                // updates run, so both updates see the new recipient.
                activity.setRecipientMine(false);
                activity.setDestinationAddress(entry.address);
                activity.updateRecipientNetwork();
                activity.updateQuoteButton();
                holder.dialog.dismiss();
                break;
        }
    }
}
