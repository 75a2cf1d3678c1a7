/*
 * Binds one row of the token management list, showing the name, icon and enable switch for a
 * TokenCardMeta. Toggling the switch, directly or by clicking the row, moves the item between the
 * shown and hidden sections of the host adapter's sorted list and drops headers of sections left
 * empty. It then stores the new enabled flag for the wallet on a background scheduler. bind must
 * run before a toggle because it sets the token and position that the toggle reads, and host is
 * assigned from outside.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.widget.TokenIcon;
import com.taltalor.token.entity.ContractAddress;
import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class TokenManageViewHolder extends BaseViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    public final RelativeLayout rowLayout;
    public final TextView nameView;
    public final SwitchMaterial enabledSwitch;
    public final TokenIcon iconView;
    public final AssetDefinitionService assetService;
    public final WalletTokenSync tokenService;
    /**
     * Set in bind from the card's chain and address; null when getToken finds no match.
     */
    public Token token;
    public TokenManageAdapter host;
    /**
     * List index read from the bind arguments and used in onCheckedChanged to find the item to
     * move.
     */
    public int position;

    public TokenManageViewHolder(ViewGroup parent, AssetDefinitionService assetService, WalletTokenSync tokenService)
    {
        super(parent, R.layout.item_manage_token);
        this.assetService = assetService;
        this.tokenService = tokenService;

        rowLayout = (RelativeLayout) itemView.findViewById(R.id.layout_list_item);
        nameView = (TextView) itemView.findViewById(R.id.name);
        enabledSwitch = (SwitchMaterial) itemView.findViewById(R.id.switch_enabled);
        iconView = (TokenIcon) itemView.findViewById(R.id.token_icon);

        // Clicks on the row layout and on the whole item both reach onClick, which flips the
        // switch.
        rowLayout.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Without a host adapter the switch state changes, but nothing is moved or saved.
        TokenManageAdapter host = this.host;
        if (host != null)
        {
            Token token = this.token;
            int position = this.position;
            SortedItemList items = host.listManager;
            // Only items whose value is a TokenCardMeta are moved; label rows such as the
            // hidden-tokens header hold a TextHolder and are left alone.
            if (((TokenUpdate) items.get(position)).value instanceof TokenCardMeta)
            {
                TokenCardMeta meta = (TokenCardMeta) ((TokenUpdate) items.get(position)).value;
                // Starts as a type 2 item, and the list changes below are grouped between
                // beginBatchedUpdates and endBatchedUpdates.
                TokenUpdate newItem = new TokenListItem(2, meta, meta.getNameWeight());
                items.beginBatchedUpdates();
                int oldType = ((TokenUpdate) items.get(position)).viewType;
                Object value = newItem.value;
                // The target section comes from the old view type, not from isChecked: a type 2
                // row becomes a disabled type 4 row and a hidden-tokens header of type 3 is
                // inserted, while any other type becomes an enabled type 2 row.
                if (oldType == 2)
                {
                    ((TokenCardMeta) value).isEnabled = false;
                    newItem = new TokenListItem(4, meta, meta.getNameWeight());
                    items.insert(new LabelSortedItem(3, new TextHolder(host.context.getString(R.string.hidden_tokens))), true);
                }
                else
                {
                    ((TokenCardMeta) value).isEnabled = true;
                }
                // The old entry is removed before the new one is inserted, so the item appears
                // once, in its new section.
                items.removeItemAt(position);
                items.insert(newItem, true);

                // Recount the sections and remember where their headers are
                host.hiddenCount = 0;
                host.popularCount = 0;
                int hiddenHeaderIndex = -1;
                int secondaryHeaderIndex = -1;
                // Types 3 and 5 are section headers and types 4 and 6 are their items; the counts
                // are stored on the host.
                for (int i = 0; i < items.size(); i++)
                {
                    int type = ((TokenUpdate) items.get(i)).viewType;
                    if (type == 3)
                    {
                        hiddenHeaderIndex = i;
                    }
                    else if (type == 4)
                    {
                        host.hiddenCount++;
                    }
                    else if (type == 5)
                    {
                        secondaryHeaderIndex = i;
                    }
                    else if (type == 6)
                    {
                        host.popularCount++;
                    }
                }

                // Drop headers of sections that no longer have items
                if (host.hiddenCount == 0 && hiddenHeaderIndex >= 0)
                {
                    items.removeItemAt(hiddenHeaderIndex);
                }
                // For example, after the last type 6 row leaves, popularCount is 0, so the type 5
                // header found at secondaryHeaderIndex is removed.
                if (host.popularCount == 0 && secondaryHeaderIndex >= 0)
                {
                    items.removeItemAt(secondaryHeaderIndex);
                }
                items.endBatchedUpdates();
                host.notifyDataSetChanged();

                TokenManagementActivity activity = (TokenManagementActivity) host.listener;
                TokenManagementViewModel viewModel = activity.viewModel;
                Wallet wallet = activity.wallet;
                // The in-memory flag is set at once, while the stored flag is written by
                // TokenEnableAction for this wallet and contract address.
                token.tokenInfo.isEnabled = isChecked;
                TokenStore tokenStore = viewModel.tokenStore;
                ContractAddress contractAddress = token.getContractAddress();
                TokenEnableAction action = new TokenEnableAction(tokenStore, wallet, contractAddress, isChecked);
                // The write is requested on LAZY_TWO and its outcome is observed on the main
                // thread, where the callbacks below run.
                Deferred completion = new ObservableWrapper(action).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
                ErrorHandler onError = new ErrorHandler(2);
                ViewModelAction onComplete = new ViewModelAction(viewModel, 1);
                // On completion, ViewModelAction kind 1 runs against the view model; on failure,
                // ErrorHandler kind 2 receives the error.
                completion.subscribe(new CallbackObserver(0, onComplete, onError));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Flipping the switch fires onCheckedChanged, because bind leaves this holder attached as
        // the switch's listener.
        enabledSwitch.setChecked(!enabledSwitch.isChecked());
    }

    @Override
    public void bind(Object data, Bundle args)
    {
        TokenCardMeta token = (TokenCardMeta) data;

        // Taken from the arguments rather than the adapter, so callers must put the key
        // "position"; if the key is missing, getInt returns 0.
        position = args.getInt("position");

        long chainId = token.getChain();
        String address = token.getAddress();
        // The full Token supplies the name, the icon and the target of the enable write; without
        // it the row falls back to the card's own fields.
        this.token = tokenService.getToken(chainId, address);
        if (this.token == null)
        {
            // With no Token, the icon is hidden and the card's balance text is shown in place of a
            // name.
            iconView.setVisibility(View.GONE);
            nameView.setText(token.balance);
            // The listener is detached before setChecked so that setting the bound state is not
            // taken as a user toggle, which would move the item and write the flag; it is
            // reattached right after.
            enabledSwitch.setOnCheckedChangeListener(null);
            enabledSwitch.setChecked(token.isEnabled);
            enabledSwitch.setOnCheckedChangeListener(this);
        }
        else
        {
            String longName = this.token.getFullName(assetService, 1);
            nameView.setText(longName);
            chainId = this.token.tokenInfo.chainId;
            enabledSwitch.setOnCheckedChangeListener(null);
            enabledSwitch.setChecked(token.isEnabled);
            enabledSwitch.setOnCheckedChangeListener(this);
            iconView.bindToken(this.token);
            // Disabled tokens are dimmed to 40 percent opacity and enabled ones are fully opaque.
            if (token.isEnabled)
            {
                rowLayout.setAlpha(1.0f);
            }
            else
            {
                rowLayout.setAlpha(0.4f);
            }
        }
    }
}
