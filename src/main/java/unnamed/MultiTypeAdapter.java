/*
 * One adapter class drives six list kinds, and each constructor fixes the kind in viewType: 0
 * browser-history dapps, 1 collection token ids, 2 selectable NFT assets, 3 the user's dapps, 4
 * receivable tokens with a search filter, 5 a token picker. Every size, create and bind method
 * switches on viewType. The shared fields items, dataSource, host and callback hold different
 * objects for each kind, and the casts in each branch depend on that. Helper methods serve single
 * kinds: the selection ones work only for kind 2, and filterTokens and replaceItems only for kind
 * 4.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.TokenVerificationRegistry;
import com.taltalor.app.ui.Erc1155AssetListActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.util.DAppStorage;
import com.taltalor.app.widget.AddressIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MultiTypeAdapter extends RowAdapter implements SelectionProvider {
    /**
     * Set once by the constructor. Kinds 0 to 4 have their own switch branches, and kind 5 uses
     * the default branches.
     */
    public final int viewType;
    /**
     * Holds a main-looper Handler for kind 2, the ImageLoadListener for kind 0, a callback object
     * for kinds 1, 3 and 4, and the selected token address String for kind 5. Kind 5 leaves it
     * null, so no radio button is checked until it is assigned.
     */
    public Object callback;
    /**
     * Holds the selection listener (kind 2), the asset-list activity (1), the dapp callback (3),
     * the WalletTokenSync used for fiat values (4), the event handler (0), or a TypeList built
     * from the initial tokens (5).
     */
    public final Object host;
    /**
     * The rows that are bound for every kind except 4. In kind 4 it holds the full unfiltered
     * token list.
     */
    public List items;
    /**
     * Holds a Context (kind 2), the id-to-asset Map (1), the filtered Token list that is actually
     * shown (4), the dapp remover (3), the click handler (0), or the token store (5).
     */
    public final Object dataSource;

    /**
     * Kind 2. Each map entry becomes a (token id, asset) Pair so a row keeps its id after sorting.
     * The pairs are then sorted with SessionComparator(3).
     */
    public MultiTypeAdapter(Context context, Map map, AssetSelectionHost selectionListener) {
        this.viewType = 2;
        // Used in onBindViewHolder to post the delayed step that runs after the selected-count
        // badge fades out.
        this.callback = new Handler(Looper.getMainLooper());
        this.dataSource = context;
        this.host = selectionListener;
        this.items = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ((ArrayList) this.items).add(new Pair((BigInteger) entry.getKey(), (NFTAsset) entry.getValue()));
        }
        Collections.sort((ArrayList) this.items, new SessionComparator(3));
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public final ArrayList getSelectedTokenIds(ArrayList arrayList) {
        // Kind 2 only. Collects the ids of assets that are both selected and have a selected
        // balance above zero. A selected asset with a balance of 0 is left out.
        ArrayList arrayList2 = new ArrayList();
        Iterator it = ((ArrayList) this.items).iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (((NFTAsset) pair.second).isSelected() && ((NFTAsset) pair.second).getSelectedBalance().compareTo(BigDecimal.ZERO) > 0) {
                arrayList2.add((BigInteger) pair.first);
            }
        }
        return arrayList2;
    }

    @Override
    public final int getItemCount() {
        // Kind 4 counts the filtered dataSource list rather than items, so the row count follows
        // the last filterTokens call.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return ((ArrayList) items).size();
            case 3:
                return ((ArrayList) items).size();
            case 4:
                return ((ArrayList) dataSource).size();
            default:
                return ((ArrayList) items).size();
        }
    }

    @Override
    public final void onBindViewHolder(AppViewHolder baseViewHolder, int i) {
        // Each branch casts the holder to the type that onCreateViewHolder made for the same kind.
        switch (this.viewType) {
            case 0:
                BrowserHistoryViewHolder historyHolder = (BrowserHistoryViewHolder) baseViewHolder;
                DApp dApp = (DApp) this.items.get(i);
                // The domain taken from the dapp URL decides whether an icon can be loaded and
                // whether the icon and row respond to taps.
                String domain = AddressUtils.getDomainName(dApp.getUrl());
                TextView textView = historyHolder.name;
                ImageView imageView = historyHolder.icon;
                textView.setText(dApp.getName());
                textView.setVisibility(View.VISIBLE);
                historyHolder.url.setText(dApp.getUrl());
                if (!TextUtils.isEmpty(domain)) {
                    // The circle crop and the placeholder are applied as two separate options. The
                    // listener stored in callback is told about load results.
                    com.bumptech.glide.Glide.with(imageView.getContext()).load(DAppStorage.getIconUrl(domain)).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_logo)).listener((ImageLoadListener) this.callback).into(imageView);
                    // The last argument tells the listener which view it is on: 0 the icon, 1 the
                    // content row, 2 the remove button.
                    imageView.setOnClickListener(new DappClickListener(this, dApp, 0));
                    historyHolder.contentLayout.setOnClickListener(new DappClickListener(this, dApp, 1));
                } else {
                    // Clearing the Glide request stops an earlier load, started for a recycled
                    // row, from writing into this icon. The listeners are removed so a dapp with
                    // no domain ignores taps.
                    com.bumptech.glide.Glide.with(imageView.getContext()).clear(imageView);
                    imageView.setImageResource(R.drawable.ic_logo);
                    imageView.setOnClickListener(null);
                    historyHolder.contentLayout.setOnClickListener(null);
                }
                historyHolder.removeButton.setOnClickListener(new DappClickListener(this, dApp, 2));
                return;
            case 1:
                AssetSelectViewHolder assetHolder = (AssetSelectViewHolder) baseViewHolder;
                BigInteger bigInteger = (BigInteger) this.items.get(i);
                // The asset is looked up in the map three times by the same id. An id with no map
                // entry yields null and fails at the first call.
                assetHolder.title.setText(((NFTAsset) ((Map) this.dataSource).get(bigInteger)).getName());
                TextView assetTokenIdView = assetHolder.tokenId;
                Erc1155AssetListActivity erc1155AssetListActivity = (Erc1155AssetListActivity) this.host;
                Object[] objArr = new Object[1];
                // Formatted through a one-element array into the activity's "hash_tokenid" string.
                objArr[0] = ERC1155Token.getNFTTokenId(bigInteger).toString();
                assetTokenIdView.setText(erc1155AssetListActivity.getString(R.string.hash_tokenid, objArr));
                assetHolder.subtitle.setText(((NFTAsset) ((Map) this.dataSource).get(bigInteger)).getDescription());
                assetHolder.icon.setupTokenImageThumbnail((NFTAsset) ((Map) this.dataSource).get(bigInteger));
                // Action code 13 is passed with the token id for the tap on this row.
                assetHolder.holdingView.setOnClickListener(new ActionClickListener(13, this, bigInteger));
                return;
            case 2:
                AssetSelectViewHolder selectHolder = (AssetSelectViewHolder) baseViewHolder;
                Context context = (Context) this.dataSource;
                Pair pair = (Pair) ((ArrayList) this.items).get(i);
                NFTAsset nFTAsset = (NFTAsset) pair.second;
                // A pair whose asset is null leaves the row unbound.
                if (nFTAsset != null) {
                    TextView titleView = selectHolder.title;
                    TextView countView = selectHolder.count;
                    TextView tokenIdView = selectHolder.tokenId;
                    TextView selectedCountView = selectHolder.textCount;
                    titleView.setText(nFTAsset.getName());
                    selectHolder.subtitle.setText(nFTAsset.getDescription());
                    selectHolder.icon.setupTokenImageThumbnail(nFTAsset);
                    selectHolder.checkBox.setChecked(nFTAsset.isSelected());
                    // The listener receives the position and the holder so the tap can update this
                    // row.
                    selectHolder.holdingView.setOnClickListener(new AssetSelectClickListener(this, nFTAsset, i, selectHolder));
                    // The token id line is shown only for ids that ERC1155Token.isNFT accepts.
                    if (ERC1155Token.isNFT((BigInteger) pair.first)) {
                        tokenIdView.setVisibility(View.VISIBLE);
                        tokenIdView.setText(context.getString(R.string.hash_tokenid, ERC1155Token.getNFTTokenId((BigInteger) pair.first).toString()));
                    } else {
                        tokenIdView.setVisibility(View.GONE);
                    }
                    // The count is shown for assets with several units or for ids that are not
                    // NFTs. A single NFT hides both the count and the selected-count views.
                    if (nFTAsset.isAssetMultiple() || !ERC1155Token.isNFT((BigInteger) pair.first)) {
                        countView.setVisibility(View.VISIBLE);
                        countView.setText(context.getString(R.string.asset_count_val, nFTAsset.getBalance().toString()));
                        // If an amount is selected, the badge is reset to scale 0 and alpha 0 and
                        // then grown and faded in over 300 ms. The early return skips the hide
                        // path.
                        if (nFTAsset.getSelectedBalance().compareTo(BigDecimal.ZERO) > 0) {
                            selectedCountView.setVisibility(View.VISIBLE);
                            selectedCountView.setText(nFTAsset.getSelectedBalance().toString());
                            selectedCountView.setScaleX(0.0f);
                            selectedCountView.setScaleY(0.0f);
                            selectedCountView.setAlpha(0.0f);
                            selectedCountView.animate().alpha(1.0f).setDuration(300L);
                            selectedCountView.animate().scaleX(1.0f).setDuration(300L);
                            selectedCountView.animate().scaleY(1.0f).setDuration(300L);
                            return;
                        }
                        selectedCountView.animate().alpha(0.0f).setDuration(300L);
                        selectedCountView.animate().scaleX(0.0f).setDuration(300L);
                        selectedCountView.animate().scaleY(0.0f).setDuration(300L);
                        ((Handler) this.callback).postDelayed(new DelayedTask(selectHolder, 21), 500L);
                        return;
                    }
                    countView.setVisibility(View.GONE);
                    selectedCountView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                MyDappViewHolder dappHolder = (MyDappViewHolder) baseViewHolder;
                DApp myDapp = (DApp) ((ArrayList) this.items).get(i);
                String myDappDomain = AddressUtils.getDomainName(myDapp.getUrl());
                TextView myDappNameView = dappHolder.name;
                ImageView myDappIconView = dappHolder.icon;
                myDappNameView.setText(myDapp.getName());
                // Unlike kind 0, the second line shows the bare domain rather than the full URL.
                dappHolder.url.setText(myDappDomain);
                if (!TextUtils.isEmpty(myDappDomain)) {
                    com.bumptech.glide.Glide.with(myDappIconView.getContext()).load(DAppStorage.getIconUrl(myDappDomain)).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.ic_logo)).into(myDappIconView);
                    // The last argument tells the listener which view it is on: 0 the icon, 1
                    // remove, 2 edit.
                    myDappIconView.setOnClickListener(new MyDappClickListener(this, myDapp, 0));
                } else {
                    com.bumptech.glide.Glide.with(myDappIconView.getContext()).clear(myDappIconView);
                    myDappIconView.setImageResource(R.drawable.ic_logo);
                    myDappIconView.setOnClickListener(null);
                }
                dappHolder.remove.setOnClickListener(new MyDappClickListener(this, myDapp, 1));
                dappHolder.edit.setOnClickListener(new MyDappClickListener(this, myDapp, 2));
                return;
            case 4:
                ReceiveTokenViewHolder receiveHolder = (ReceiveTokenViewHolder) baseViewHolder;
                // Rows come from the filtered list, so position i indexes the filtered list and
                // not items.
                Token token = (Token) ((ArrayList) this.dataSource).get(i);
                TextView symbolView = receiveHolder.symbol;
                String symbol = token.getSymbol();
                if (symbol == null) {
                    symbol = "";
                }
                symbolView.setText(symbol);
                TextView networkView = receiveHolder.network;
                String networkName;
                // Ethereum tokens show their network name, and a null name becomes empty. Other
                // tokens show their address as formatted by AddressUtils.
                if (token.isEthereum()) {
                    networkName = token.getNetworkName();
                    if (networkName == null) {
                        networkName = "";
                    }
                } else {
                    networkName = AddressUtils.formatAddress(token.getAddress());
                }
                networkView.setText(networkName);
                // The balance text comes from getStringBalanceForUI with the argument 4.
                receiveHolder.balance.setText(token.getStringBalanceForUI(4));
                // Locale.US keeps '.' as the decimal mark on every device. For example, 1234.5
                // becomes "$1234.50", with no grouping separators.
                receiveHolder.fiatValue.setText(String.format(Locale.US, "$%.2f", ((WalletTokenSync) this.host).getFiatBalance(token.tokenInfo.chainId, token.getAddress())));
                receiveHolder.tokenIcon.bindData(token);
                receiveHolder.itemView.setOnClickListener(new ActionClickListener(25, this, token));
                return;
            default:
                TokenSelectViewHolder tokenHolder = (TokenSelectViewHolder) baseViewHolder;
                // Kind 5 and any other value. A null entry leaves the row unbound.
                com.taltalor.app.entity.lifi.Token token2 = (com.taltalor.app.entity.lifi.Token) ((ArrayList) this.items).get(i);
                if (token2 != null) {
                    TextView tokenNameView = tokenHolder.name;
                    TextView balanceView = tokenHolder.balance;
                    // The name shows as "name (symbol)", for example "Tether (USDT)".
                    tokenNameView.setText(token2.name);
                    tokenNameView.append(" (");
                    tokenNameView.append(token2.symbol);
                    tokenNameView.append(")");
                    AddressIcon addressIcon = tokenHolder.tokenIcon;
                    String str = token2.logoURI;
                    addressIcon.bindData(token2.chainId, str, token2.address, token2.symbol);
                    String str2 = token2.balance;
                    // An empty or null balance shows as "0 ". The symbol appended below then
                    // gives, for example, "0 USDT".
                    if (!TextUtils.isEmpty(str2)) {
                        balanceView.setText(str2);
                        balanceView.append(" ");
                    } else {
                        balanceView.setText("0 ");
                    }
                    // Only the token whose address equals callback, ignoring case, gets a checked
                    // radio button.
                    tokenHolder.radio.setChecked(token2.address.equalsIgnoreCase((String) this.callback));
                    balanceView.append(token2.symbol);
                    boolean z = token2.verified;
                    // A token counts as verified if its own flag is set or
                    // TokenVerificationRegistry lists its chain and address.
                    if (z || TokenVerificationRegistry.isVerified(token2.chainId, token2.address)) {
                        z = true;
                    } else {
                        z = false;
                    }
                    ByteUtils.setVisible(tokenHolder.verifiedBadge, z);
                    boolean z2 = !z;
                    TextView listedLabelView = tokenHolder.listedLabel;
                    // The parameter i is reused here to hold a visibility value: 0 is View.VISIBLE
                    // and 8 is View.GONE. The listed label appears only for unverified tokens, the
                    // opposite of the badge.
                    if (z2) {
                        i = 0;
                    } else {
                        i = 8;
                    }
                    listedLabelView.setVisibility(i);
                    // Action code 28 is passed with the token for the tap on this row.
                    tokenHolder.layoutListItem.setOnClickListener(new ActionClickListener(28, this, token2));
                    return;
                }
                return;
        }
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kinds 1 and 2 share one layout. Kinds 3 and 5 fill their holder's view fields here with
        // findViewById.
        switch (this.viewType) {
            case 0:
                return new BrowserHistoryViewHolder(MiscHelpers.inflateView(viewGroup, R.layout.item_browser_history, viewGroup, false));
            case 1:
                return new AssetSelectViewHolder(MiscHelpers.inflateView(viewGroup, R.layout.item_erc1155_asset_select, viewGroup, false));
            case 2:
                return new AssetSelectViewHolder(MiscHelpers.inflateView(viewGroup, R.layout.item_erc1155_asset_select, viewGroup, false));
            case 3:
                View dappView = MiscHelpers.inflateView(viewGroup, R.layout.item_my_dapp_list, viewGroup, false);
                MyDappViewHolder dappHolder = new MyDappViewHolder(dappView);
                dappHolder.remove = (TextView) dappView.findViewById(R.id.remove);
                dappHolder.edit = (TextView) dappView.findViewById(R.id.edit);
                dappHolder.icon = (ImageView) dappView.findViewById(R.id.icon);
                dappHolder.name = (TextView) dappView.findViewById(R.id.name);
                dappHolder.url = (TextView) dappView.findViewById(R.id.url);
                return dappHolder;
            case 4:
                return new ReceiveTokenViewHolder(MiscHelpers.inflateView(viewGroup, R.layout.item_receive_token, viewGroup, false));
            default:
                View tokenView = MiscHelpers.inflateView(viewGroup, R.layout.item_token_select, viewGroup, false);
                TokenSelectViewHolder tokenHolder = new TokenSelectViewHolder(tokenView);
                tokenHolder.radio = (MaterialRadioButton) tokenView.findViewById(R.id.radio);
                tokenHolder.name = (TextView) tokenView.findViewById(R.id.name);
                tokenHolder.balance = (TextView) tokenView.findViewById(R.id.balance);
                tokenHolder.layoutListItem = tokenView.findViewById(R.id.layout_list_item);
                tokenHolder.verifiedBadge = tokenView.findViewById(R.id.verified_badge);
                tokenHolder.listedLabel = (TextView) tokenView.findViewById(R.id.listed_label);
                tokenHolder.tokenIcon = (AddressIcon) tokenView.findViewById(R.id.token_icon);
                return tokenHolder;
        }
    }

    /**
     * Kind 4 only. Rebuilds the shown list from items. A null or blank query keeps every token,
     * and the list is redrawn.
     */
    public final void filterTokens(String str) {
        if (str == null) {
            str = "";
        }
        String lowerCase = str.trim().toLowerCase(Locale.ROOT);
        ArrayList arrayList = (ArrayList) this.dataSource;
        arrayList.clear();
        Iterator it = ((ArrayList) this.items).iterator();
        while (it.hasNext()) {
            Token token = (Token) it.next();
            // The query is trimmed and lower-cased with Locale.ROOT. A token is kept if the query
            // appears in its name (its symbol when the name is empty), its symbol or its address.
            // For example, " USDT " becomes "usdt" and matches the symbol "UsdT".
            if (!lowerCase.isEmpty() && !(TextUtils.isEmpty(token.getName()) ? token.getSymbol() != null ? token.getSymbol() : "" : token.getName()).toLowerCase(Locale.ROOT).contains(lowerCase) && !(token.getSymbol() != null ? token.getSymbol() : "").toLowerCase(Locale.ROOT).contains(lowerCase) && !(token.getAddress() != null ? token.getAddress() : "").toLowerCase(Locale.ROOT).contains(lowerCase)) {
            } else {
                arrayList.add(token);
            }
        }
        notifyDataSetChanged();
    }

    public final ArrayList getSelectedAssets() {
        // Kind 2 only. Unlike getSelectedTokenIds, this returns every selected asset, even one
        // with a selected balance of zero.
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) this.items).iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            if (((NFTAsset) pair.second).isSelected()) {
                arrayList.add((NFTAsset) pair.second);
            }
        }
        return arrayList;
    }

    public final void updateSelectedBalance(int i, int amount) {
        // A position at or past the end of the list is ignored, and nothing is redrawn.
        if (i < ((ArrayList) this.items).size()) {
            NFTAsset nFTAsset = (NFTAsset) ((Pair) ((ArrayList) this.items).get(i)).second;
            // An amount of 0 deselects the asset and still stores 0. A larger amount is capped at
            // the integer part of the balance: with a balance of 3, an amount of 5 stores 3.
            if (amount == 0) {
                nFTAsset.setSelected(false);
            } else if (amount > nFTAsset.getBalance().intValue()) {
                amount = nFTAsset.getBalance().intValue();
            }
            nFTAsset.setSelectedBalance(BigDecimal.valueOf(amount));
            notifyItemChanged(i);
        }
    }

    /**
     * Kind 5. items is a copy of the given list, so later changes to that list do not alter the
     * rows.
     */
    public MultiTypeAdapter(List list, LifiTokenStore lifiTokenStore) {
        this.viewType = 5;
        this.host = new TypeList(list);
        this.dataSource = lifiTokenStore;
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.addAll(list);
    }

    public final void replaceItems(List list) {
        // Kind 4 only. Sorts items by the first TokenMapper key, then by the second one ignoring
        // case. The empty filter then shows every token and drops any earlier query.
        List list2 = this.items;
        ((ArrayList) list2).clear();
        ((ArrayList) list2).addAll(list);
        ((ArrayList) list2).sort(Comparator.comparing(new TokenMapper(this, 0)).thenComparing(new TokenMapper(this, 1), String.CASE_INSENSITIVE_ORDER));
        filterTokens("");
    }

    /** The list's items were replaced or changed in place, so every row is drawn again. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Does the same as refresh.
     */
    public final void refreshItems() {
        notifyDataSetChanged();
    }

    /** One row's item changed. */
    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Kind 4. Both lists start empty, and replaceItems fills them.
     */
    public MultiTypeAdapter(WalletTokenSync walletTokenSync, AddressActivityHolder addressActivityHolder) {
        this.viewType = 4;
        this.items = new ArrayList();
        this.dataSource = new ArrayList();
        this.host = walletTokenSync;
        this.callback = addressActivityHolder;
    }

    /**
     * Kind 1. The rows are the asset's collection ids, and each one is looked up in the map when
     * its row is bound.
     */
    public MultiTypeAdapter(Erc1155AssetListActivity erc1155AssetListActivity, Map map, NFTAsset nFTAsset, Erc1155AssetListActivity erc1155AssetListActivity2) {
        this.viewType = 1;
        this.host = erc1155AssetListActivity;
        this.callback = erc1155AssetListActivity2;
        this.dataSource = map;
        this.items = nFTAsset.getCollectionIds();
    }

    /**
     * Kind 3. The list is used as given, so changes made to it elsewhere appear once the adapter
     * is notified.
     */
    public MultiTypeAdapter(ArrayList arrayList, DAppRemover dAppRemover, DappItemCallback dappCallback, DappItemCallback dappCallback2) {
        this.viewType = 3;
        this.items = arrayList;
        this.dataSource = dAppRemover;
        this.host = dappCallback;
        this.callback = dappCallback2;
    }

    /**
     * Kind 0. The ImageLoadListener in callback is attached to every icon load in this kind's
     * rows.
     */
    public MultiTypeAdapter(List list, DappClickHandler dAppBrowserFragment, KindedCallbackHandler eventLogInterface) {
        this.viewType = 0;
        this.callback = new ImageLoadListener(0);
        this.items = list;
        this.dataSource = dAppBrowserFragment;
        this.host = eventLogInterface;
    }
}
