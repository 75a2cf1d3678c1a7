/*
 * Backs the manage-tokens list. The constructor drops Ethereum and duplicate cards and loads the
 * known main net contracts from a bundled JSON asset. rebuildList then sorts each remaining token
 * into an enabled, popular or hidden row and adds a label row for each group that is not empty.
 * View types 1, 3 and 5 are labels and 2, 4 and 6 are token rows; 0 and unknown values also get
 * token holders. rebuildList resets the per-group counts, and addHiddenSection and
 * addPopularSection read them.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalor.app.entity.KnownContract;
import com.taltalor.app.entity.UnknownToken;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.service.AssetDefinitionService;
import com.evmusdt.wallet.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TokenManageAdapter extends RowAdapter {
    public final List mainNetContracts;
    public int activeCount = 0;
    public int hiddenCount = 0;
    public int popularCount = 0;
    public final SortedItemList listManager = new SortedItemList(new SortedListCallback(this, 1));
    public final Context context;
    public final ManageTokensListener listener;
    public final AssetDefinitionService assetService;
    public final WalletTokenSync tokenRepository;
    public CallbackObserver callbackObserver;

    public TokenManageAdapter(Context context, AssetDefinitionService assetService, WalletTokenSync tokenRepository, TokenCardMeta[] tokens, ManageTokensListener listener) {
        this.context = context;
        this.listener = listener;
        this.assetService = assetService;
        this.tokenRepository = tokenRepository;
        List<TokenCardMeta> filteredList = new ArrayList<>();
        for (TokenCardMeta tcm : Arrays.asList(tokens)) {
            // contains relies on TokenCardMeta.equals, so only the first of several equal cards is
            // kept.
            if (!tcm.isEthereum() && !filteredList.contains(tcm)) {
                filteredList.add(tcm);
            }
        }
        KnownContract kc = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream input = assetManager.open("known_contract.json");
            // available() is taken as the whole asset length, and one read is expected to fill the
            // buffer.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            // byte buffer into a string
            String knownContracts = new String(buffer, StandardCharsets.UTF_8);
            // Gson maps the UTF-8 JSON text onto KnownContract.
            kc = (KnownContract) new GsonContext().fromJson(KnownContract.class, knownContracts);
        } catch (IOException ex) {
            // kc stays null, so the check below fails
        }

        // requireNonNull turns an unreadable asset or a null parse result into a
        // NullPointerException, so the adapter is never built with null contracts.
        mainNetContracts = Objects.requireNonNull(kc).getMainNet();

        // The list is built only after mainNetContracts is set, because rebuildList looks up
        // disabled tokens in it.
        rebuildList(filteredList);
    }

    @Override
    public int getItemCount() {
        return listManager.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The viewType was fixed when rebuildList or a section adder created the item, and it
        // picks the holder class in onCreateViewHolder.
        return ((TokenUpdate)listManager.getItem(position)).viewType;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppViewHolder holder;

        switch (viewType) {
            default:
            // The default label shares the token-row cases, so an unexpected type still gets a
            // TokenManageViewHolder.
            case 0:
            case 2:
            case 4:
            case 6:
                holder = new TokenManageViewHolder(parent, assetService, tokenRepository);
                ((TokenManageViewHolder)holder).host = this;
                break;
            case 1:
            case 3:
            case 5:
                holder = new LabelViewHolder(parent, R.layout.layout_manage_tokens_label);
                View itemView = holder.itemView;
                ((LabelViewHolder)holder).titleView = (TextView) itemView.findViewById(R.id.text_title);
                // If the layout has no text_ignore view, the label simply gets no click listener.
                View ignoreView = (TextView) itemView.findViewById(R.id.text_ignore);
                if (ignoreView != null) {
                    ignoreView.setOnClickListener((LabelViewHolder)holder);
                }
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder rawHolder, int position)
    {
        BaseViewHolder holder = (BaseViewHolder) rawHolder;
        TokenUpdate inputType = (TokenUpdate) listManager.getItem(position);
        // The item keeps a reference to the holder it was last bound to.
        inputType.holder = holder;
        Bundle args = new Bundle();
        // The row's position reaches bind through the Bundle under the key position.
        args.putInt("position", position);
        holder.bind(inputType.value, args);
    }

    public void addHiddenSection()
    {
        // The type 3 label is added only if the last rebuild counted at least one hidden token.
        if (hiddenCount > 0) {
            LabelSortedItem hiddenSection = new LabelSortedItem(3, new TextHolder(context.getString(R.string.hidden_tokens)));
            listManager.add(hiddenSection, true);
        }
    }

    public void addPopularSection()
    {
        // Likewise, the type 5 label needs at least one popular token.
        if (popularCount > 0) {
            LabelSortedItem popularSection = new LabelSortedItem(5, new TextHolder(context.getString(R.string.popular_tokens)));
            listManager.add(popularSection, true);
        }
    }

    public void rebuildList(List<TokenCardMeta> filteredList)
    {
        // The counters are reset first so that a repeated rebuild does not add onto the previous
        // run.
        activeCount = 0;
        hiddenCount = 0;
        popularCount = 0;

        listManager.clear();
        // ensureWrapped here and releaseCurrent at the end bracket all the adds of one rebuild.
        listManager.ensureWrapped();

        for (TokenCardMeta tcm : filteredList) {
            //exclude ETH
            if (tcm.isEthereum()) continue;

            ManageTokensSortedItem newMeta;
            Token tokenItem = tokenRepository.getToken(tcm.getChain(), tcm.getAddress());
            // A card with no token in the repository is skipped and counted in no group.
            if (tokenItem == null) continue;
            // The token's enabled flag is overwritten from the card meta before the grouping.
            tokenItem.tokenInfo.isEnabled = tcm.isEnabled; //keep the token service copy in step with the card meta
            if (tcm.isEnabled)
            {
                activeCount++;
                // Enabled tokens become type 2 rows, ordered by name weight.
                newMeta = new ManageTokensSortedItem(2, tcm, tcm.getNameWeight());
            }
            else
            {
                // a disabled token is popular if the known main net contracts mark its address so
                String tokenAddress = tokenItem.getAddress();
                boolean popular = false;
                // Linear search where the first case-insensitive address match decides, even when
                // its isPopular is false. With no match the token is hidden. For example, a
                // disabled token that matches a contract marked popular becomes a type 6 row, and
                // popularCount becomes 1.
                Iterator iterator = mainNetContracts.iterator();
                while (iterator.hasNext()) {
                    UnknownToken knownToken = (UnknownToken) iterator.next();
                    if (knownToken.address.equalsIgnoreCase(tokenAddress)) {
                        popular = knownToken.isPopular;
                        break;
                    }
                }

                if (popular)
                {
                    popularCount++;
                    newMeta = new ManageTokensSortedItem(6, tcm, tcm.getNameWeight());
                }
                else
                {
                    hiddenCount++;
                    newMeta = new ManageTokensSortedItem(4, tcm, tcm.getNameWeight());
                }
            }


            listManager.add(newMeta, true);
        }
        // Labels are added after the token rows, and only for non-empty groups. For example, 2
        // enabled and 0 hidden tokens give a type 1 label but no type 3 label.
        if (activeCount > 0) {
            LabelSortedItem activeSection = new LabelSortedItem(1, new TextHolder(context.getString(R.string.display_tokens)));
            listManager.add(activeSection, true);
        }

        addHiddenSection();

        addPopularSection();

        listManager.releaseCurrent();
    }
}
