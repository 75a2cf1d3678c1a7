/*
 * Builds list rows for a token's ticket ids and answers selection queries over those rows. Ids
 * become TicketRangeElement objects, with zero ids dropped and the rest sorted, and buildRanges
 * walks them in order, extending the current TicketRange while the token agrees they group and
 * opening a new range row otherwise. Each rebuild clears the sorted item list between
 * ensureWrapped and releaseCurrent and starts with currentRange null, so a build never extends a
 * range left over from the last one. createViewHolder turns each row's type code into a holder.
 */
package unnamed;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.taltalor.app.entity.TicketRangeElement;
import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;
import com.evmusdt.wallet.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public final class TicketRangeAdapter extends TokenListFragment implements TicketSelectionSource {
    public final Token token;
    public final ViewType viewType;
    /**
     * Count passed to the quantity and summary holders: the input size before zero ids are
     * removed, or token.getTokenCount() when loading from the token. For ids [0, 5, 6] it is 3,
     * while only two elements are built.
     */
    public int tokenCount;
    /**
     * The range buildRanges is currently extending; it must be null before a build starts.
     */
    public TicketRange currentRange;

    public TicketRangeAdapter(ScrollableView scrollableView, Token token, AssetDefinitionService assetService) {
        super(scrollableView, assetService);
        this.currentRange = null;
        this.tokenCount = 0;
        this.token = token;
        this.viewType = ViewType.ITEM_VIEW;
        loadToken(token);
    }

    public TicketRangeAdapter(TokenShortcutFragment fragment, Token token, AssetDefinitionService assetService) {
        super(fragment, assetService);
        this.currentRange = null;
        this.tokenCount = 0;
        this.token = token;
        this.viewType = ViewType.ITEM_VIEW;
        loadToken(token);
    }

    /**
     * Builds rows from an explicit id list and gives range rows the VIEW layout, unlike the two
     * constructors above.
     */
    public TicketRangeAdapter(ScrollableView scrollableView, Token token, List list, AssetDefinitionService assetService) {
        super(scrollableView, assetService);
        this.currentRange = null;
        this.tokenCount = 0;
        this.token = token;
        this.viewType = ViewType.VIEW;
        SortedItemList sortedItems = this.items;
        sortedItems.ensureWrapped();
        sortedItems.clear();
        this.tokenCount = list.size();
        this.assetService.prepareToken(token);
        buildRanges(createElements(this.assetService, token, list), token);
        sortedItems.releaseCurrent();
    }

    /**
     * Shows one pair row per entry, with type code 1303 and no ranges; sort keys i + 1 keep the
     * input order.
     */
    public TicketRangeAdapter(Token token, ArrayList arrayList, AssetDefinitionService assetService) {
        super(null, assetService);
        this.currentRange = null;
        this.tokenCount = 0;
        this.token = token;
        this.viewType = ViewType.VIEW;
        SortedItemList sortedItems = this.items;
        sortedItems.ensureWrapped();
        sortedItems.clear();
        this.tokenCount = arrayList.size();
        for (int i = 0; i < arrayList.size(); i++) {
            Pair pair = (Pair) arrayList.get(i);
            TokenGroup group = TokenGroup.NFT;
            TokenSortKey item = new TokenSortKey(group, 1L, i + 1);
            sortedItems.insertSorted(new PairItem(1303, pair, item), true);
        }
        sortedItems.releaseCurrent();
    }

    public static ArrayList createElements(AssetDefinitionService assetService, Token token, List list) {
        ArrayList elements = new ArrayList();
        // Every entry must be a BigInteger: another type fails the cast, and a null fails on
        // compareTo.
        for (Object tokenId : list) {
            if (((BigInteger) tokenId).compareTo(BigInteger.ZERO) != 0) {
                elements.add(new TicketRangeElement(assetService, token, (BigInteger) tokenId));
            }
        }
        TicketRangeElement.sortElements(elements);
        return elements;
    }

    /**
     * rangeTime holds the time of the element that opened the current range, and that value is
     * passed to groupWithToken rather than the previous element's time. Example: if element 1
     * groups with element 0 but element 2 does not, two rows result with sort keys 10 and 12, and
     * the first holds both earlier ids.
     */
    public final void buildRanges(ArrayList arrayList, Token token) {
        long rangeTime = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            TicketRangeElement ticketRangeElement = (TicketRangeElement) arrayList.get(i);
            TicketRange ticketRange = this.currentRange;
            if (ticketRange == null || !token.groupWithToken(ticketRange, ticketRangeElement, rangeTime)) {
                TicketRange newRange = new TicketRange(ticketRangeElement.id, token.getAddress());
                this.currentRange = newRange;
                TokenSortKey item = new TokenSortKey(TokenGroup.NFT, 1L, i + 10);
                items.insertSorted(new TicketRangeItem(1011, newRange, item, 0), true);
                rangeTime = ticketRangeElement.time;
            } else {
                // Grouped ids are appended to the open range object, which is already in the list,
                // so no new row is inserted.
                this.currentRange.tokenIds.add(ticketRangeElement.id);
            }
        }
    }

    public final void loadToken(Token token) {
        SortedItemList sortedItems = this.items;
        sortedItems.ensureWrapped();
        sortedItems.clear();
        this.tokenCount = token.getTokenCount();
        this.assetService.prepareToken(token);
        this.currentRange = null;
        buildRanges(createElements(this.assetService, token, token.getArrayBalance()), token);
        sortedItems.releaseCurrent();
    }

    /**
     * Lists the given ticket ids in place of the current rows, grouped into ranges as the
     * constructors do; an empty list empties the list.
     */
    public final void setTickets(List list) {
        SortedItemList sortedItems = this.items;
        sortedItems.ensureWrapped();
        sortedItems.clear();
        this.tokenCount = list.size();
        this.currentRange = null;
        buildRanges(createElements(this.assetService, token, list), token);
        sortedItems.releaseCurrent();
    }

    @Override // unnamed.TicketSelectionSource
    public final int countSelected() {
        int numSelected = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (((TokenUpdate) this.items.getItem(i)).isSelected()) {
                numSelected++;
            }
        }
        return numSelected;
    }

    @Override // unnamed.TicketSelectionSource
    public final ArrayList appendSelected(ArrayList arrayList) {
        // Returns a new list: the given ids first, then the ids of selected rows in row order,
        // each added once. For input [3] and a selected row holding 3 and 4, the result is [3, 4].
        ArrayList selected = new ArrayList(arrayList);
        for (int i = 0; i < this.items.size(); i++) {
            TokenUpdate tokenUpdate = (TokenUpdate) this.items.getItem(i);
            if (tokenUpdate.isSelected()) {
                for (BigInteger bigInteger : (List<BigInteger>) tokenUpdate.getTokenIds()) {
                    if (!selected.contains(bigInteger)) {
                        selected.add(bigInteger);
                    }
                }
            }
        }
        return selected;
    }

    @Override // unnamed.TicketSelectionSource
    public final void clearSelection() {
        boolean changed = false;
        for (int i = 0; i < this.items.size(); i++) {
            TokenUpdate tokenUpdate = (TokenUpdate) this.items.getItem(i);
            // changed records whether any row was not already deselected; observers are notified
            // only then, so clearing an already clear list causes no refresh.
            if (!tokenUpdate.isDeselected()) {
                changed = true;
            }
            BaseViewHolder holder = tokenUpdate.holder;
            // Only rows with a bound holder have a visible radio button to uncheck; every row's
            // state is reset regardless.
            if (holder != null) {
                AppCompatRadioButton compatRadioButton = (AppCompatRadioButton) holder.itemView.findViewById(R.id.radioBox);
                if (compatRadioButton != null) {
                    if (compatRadioButton.isChecked() || tokenUpdate.isSelected()) {
                        compatRadioButton.setChecked(false);
                    }
                }
            }
            tokenUpdate.uncheck();
            tokenUpdate.resetState();
        }
        if (changed) {
            notifyItemsChanged();
        }
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        // Type codes map to holders: 1011 rows come from buildRanges and 1303 rows from the pair
        // constructor, and any unlisted code falls back to a plain holder. tokenCount is passed by
        // value, so a holder keeps the count from the moment it was created.
        if (i == 1006) {
            return new SimpleViewHolder(viewGroup, 2);
        }
        AssetDefinitionService assetService = this.assetService;
        ScrollableView scrollableView = this.scrollableView;
        Token token = this.token;
        if (i != 1011) {
            if (i != 1298) {
                if (i != 1303) {
                    if (i != 1066) {
                        if (i != 1067) {
                            return new SimpleViewHolder(viewGroup, 1);
                        }
                        return new TokenSummaryHolder(viewGroup, token, assetService, this.tokenCount);
                    }
                    AssetHtmlHolder htmlHolder = new AssetHtmlHolder(viewGroup, token, assetService);
                    htmlHolder.listener = scrollableView;
                    return htmlHolder;
                }
                return new PairItemHolder(viewGroup);
            }
            return new TokenQuantityHolder(viewGroup, this.tokenCount, assetService);
        }
        // Range holders take this adapter's viewType, which is what separates the ITEM_VIEW
        // constructors from the VIEW ones.
        TicketRangeHolder ticketRangeHolder = new TicketRangeHolder(viewGroup, token, assetService, this.viewType);
        ticketRangeHolder.listener = scrollableView;
        return ticketRangeHolder;
    }
}
