/*
 * Handles swipes in the wallet token list. getSwipeDirs decides which rows may move, onChildDraw
 * paints a coloured strip and the hide icon behind the moving row, and onSwiped hides the token
 * and offers undo. The hiding path depends on the swiped holder's token: with no token, a database
 * task keyed by token id; for attestations, the same task keyed by database key; otherwise,
 * disabling through the view model. The icon and background are built once in the constructor and
 * reused on every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.evmusdt.wallet.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

import io.realm.Realm;

/**
 * Swipe-to-hide for rows in the WalletFragment token list, with undo offered through a snackbar.
 */
public final class HideTokenSwipeCallback extends SimpleSwipeCallback {
    public final WalletFragment fragment;
    public ColorDrawable background;
    public Drawable hideIcon;

    public HideTokenSwipeCallback(WalletFragment df)
    {
        super(12);

        fragment = df;
        // The drawables need an activity for their resources, so they are built only if the
        // fragment is attached when the callback is constructed.
        if (fragment.getActivity() != null)
        {
            hideIcon = androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_hide_token);
            if (hideIcon != null) hideIcon.setTint(androidx.core.content.ContextCompat.getColor(fragment.getActivity(),  R.color.error_inverse));
            background = new ColorDrawable(androidx.core.content.ContextCompat.getColor(fragment.getActivity(),  R.color.error));
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView.ViewHolder viewHolder) {
        // Rows of view type 1005 are treated as TokenHolder, and a holder with no token can be
        // swiped.
        if (viewHolder.getItemViewType() == 1005) {
            Token token = ((TokenHolder) viewHolder).token;
            if (token == null || !token.isEthereum()) return defaultSwipeDirs;
        }

        return 0; //no swipe for ethereum currencies or other rows
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        // The icon is centred vertically, and its gap to the swiped edge equals its gap to the
        // top: a 100-pixel row with a 24-pixel icon gives a 38-pixel margin for both.
        int iconMargin = (itemView.getHeight() - hideIcon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + (itemView.getHeight() - hideIcon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + hideIcon.getIntrinsicHeight();

        if (dX > 0)
        {
            // Swiping right
            hideIcon.setBounds(itemView.getLeft() + iconMargin, iconTop, itemView.getLeft() + iconMargin + hideIcon.getIntrinsicWidth(), iconBottom);
            // The background covers the area the row has left plus 20 pixels under the row's edge.
            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + 20, itemView.getBottom());
        }
        else if (dX < 0)
        {
            // Swiping left
            hideIcon.setBounds(itemView.getRight() - iconMargin - hideIcon.getIntrinsicWidth(), iconTop, itemView.getRight() - iconMargin, iconBottom);
            background.setBounds(itemView.getRight() + ((int) dX) - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        }
        else
        {
            // With no offset the background collapses to zero size, while the icon keeps its last
            // bounds.
            background.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        hideIcon.draw(c);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder)
    {
        // A warning row is cleared by postponing the reminder for the current wallet; no token is
        // hidden.
        if (viewHolder instanceof WarningViewHolder)
        {
            //clear warning
            fragment.remindMeLater(fragment.viewModel.getWallet());
        }
        else if (viewHolder instanceof TokenHolder)
        {
            String tokenName;
            TokenHolder token = (TokenHolder)viewHolder;
            TokenUpdate tcvm;
            Token t = token.token;
            if (t == null)
            {
                // Without a Token object the holder's id is the only handle, so both the database
                // entry and the list row are found by id.
                String tokenId = token.tokenId;
                TokenListViewModel viewModel = fragment.viewModel;
                // stored key has no "-att" suffix
                String key = tokenId.endsWith("-att") ? tokenId.substring(0, tokenId.length() - 4) : tokenId;
                // The Realm instance for the default wallet is closed when this block ends, right
                // after the asynchronous WalletTask has been queued.
                try (Realm realm = viewModel.realmManager.getRealmInstance((Wallet) viewModel.defaultWallet.getValue()))
                {
                    realm.executeTransactionAsync(new WalletTask(key, 21));
                }
                SortedItemList items = fragment.adapter.items;
                tcvm = null;
                // The list row is matched on the full token id, suffix included, and only the
                // first match is removed; if none matches, tcvm stays null.
                for (int i = 0; i < items.size(); i++)
                {
                    Object item = items.get(i);
                    if (item instanceof TokenSortedItem)
                    {
                        TokenSortedItem sortedItem = (TokenSortedItem) item;
                        String itemTokenId = ((TokenCardMeta) sortedItem.value).tokenId;
                        if (itemTokenId != null && itemTokenId.equals(tokenId))
                        {
                            tcvm = sortedItem;
                            items.remove(sortedItem);
                            break;
                        }
                    }
                }
                // No name is known on this path, so the message begins with the space and the
                // hidden-token text.
                tokenName = "";
            }
            else if (t.getInterfaceSpec() == ContractType.ATTESTATION)
            {
                // Attestations get the same database task keyed by their database key, then leave
                // the adapter by that key.
                TokenListViewModel viewModel = fragment.viewModel;
                try (Realm realm = viewModel.realmManager.getRealmInstance((Wallet) viewModel.defaultWallet.getValue()))
                {
                    realm.executeTransactionAsync(new WalletTask(t.getDatabaseKey(), 21));
                }
                tcvm = fragment.adapter.removeToken(t.getDatabaseKey());
                tokenName = t.tokenInfo.name;
            }
            else
            {
                // Ordinary tokens are disabled through the view model and removed from the adapter
                // by database key.
                fragment.viewModel.setTokenEnabled(t, false);
                tcvm = fragment.adapter.removeToken(t.getDatabaseKey());
                tokenName = t.tokenInfo.name;
            }

            // The database and list changes above happen even without a context; only the snackbar
            // needs one.
            if (fragment.getContext() != null)
            {
                // The message is the token name, a space and the hidden-token string.
                AppSnackbar snackbar = AppSnackbar.make(viewHolder.itemView, HashCombiner.concat(tokenName, " ").append(fragment.getContext().getString(R.string.token_hidden)).toString(), 0);
                String actionString = fragment.getString(R.string.action_snackbar_undo);
                // The undo listener receives this callback, the token (null on the first path) and
                // the removed list item (null when none was found).
                var listener = new DialogActionListener(this, t, tcvm, 24);
                Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
                // With an empty undo label the action button is hidden and unwired, and the
                // snackbar is marked as having no action.
                if (!TextUtils.isEmpty(actionString))
                {
                    snackbar.hasAction = true;
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(actionString);
                    // The click listener is given the snackbar together with the undo listener.
                    actionView.setOnClickListener(new ClickActionListener(2, snackbar, listener));
                }
                else
                {
                    actionView.setVisibility(View.GONE);
                    actionView.setOnClickListener(null);
                    snackbar.hasAction = false;
                }
                snackbar.show();
            }
        }
    }
}
