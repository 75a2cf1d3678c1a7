/*
 * Drives one RecyclerView list whose kind is fixed at construction by viewType: 0 shows Bitcoin
 * transactions, 1 shows chains grouped with their RPC endpoints, 2 shows a strip of testnet
 * tokens, 3 shows WalletConnect sessions, and any other value shows changelog entries. items and
 * context change type with the kind, so every method switches on viewType and casts them to the
 * shape that kind expects; a mismatch throws ClassCastException. onCreateViewHolder inflates the
 * layout for the kind and onBindViewHolder fills the holder from the row at that position. Rows
 * can be replaced wholesale with setItems, or with setItemsWithDiff, which runs a Myers-style diff
 * between the current and new rows and sends single insert, remove, move and change notifications.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.entity.ChangelogEntry;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.walletconnect.WalletConnectSessionItem;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.TokenIcon;
import com.bumptech.glide.Glide;
import com.evmusdt.wallet.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class MultiTypeListAdapter extends RowAdapter {
    // selects which kind of list this adapter shows
    public final int viewType;
    /**
     * Holds a different object per kind: the transactions host for 0, the set of expanded chain
     * ids for 1, a Context for 2, and the caller's callback otherwise; the bind code casts it to
     * what its kind expects.
     */
    public final Object context;
    /**
     * The rows: an ArrayList for kinds 0, 1 and the changelog, a Token array for 2, any List for
     * 3. Not final, because setItems replaces it.
     */
    public Object items;

    public MultiTypeListAdapter(BitcoinTransactionsHost host) {
        this.viewType = 0;
        this.items = new ArrayList();
        this.context = host;
        // Only this kind turns stable ids on, and getItemId supplies them from transaction ids;
        // RecyclerView requires this before an observer is registered, hence in the constructor.
        setHasStableIds(true);
    }

    public MultiTypeListAdapter(ArrayList chainInfos) {
        this.viewType = 1;
        ArrayList list = new ArrayList();
        this.items = list;
        // Starts empty, so every chain header first shows as collapsed.
        this.context = new HashSet();
        list.clear();

        // Builds one ChainGroup per chain holding its non-blank RPC urls; a chain with no usable
        // url gets no row. For example, the urls null, "  " and one real url give a group with
        // rpcCount 1.
        for (BasicChainInfo ch : (ArrayList<BasicChainInfo>) chainInfos) {
            List urls = new ArrayList();

            for (String url : NetworkRegistry.getRpcUrls(ch.chainId)) {
                if (url != null && !url.trim().isEmpty()) {
                    TokenEntry entry = new TokenEntry(url);
                    urls.add(entry);
                }
            }

            if (!urls.isEmpty()) {
                ChainGroup cg = new ChainGroup(ch, urls.size());
                cg.rpcEntries.addAll(urls);
                list.add(cg);
            }
        }
    }

    public MultiTypeListAdapter(Token[] tokens, Context context) {
        this.viewType = 2;
        this.items = tokens;
        this.context = context;
    }

    /**
     * The kind comes from the caller: 3 expects a List of WalletConnect session items with a
     * WalletConnectSessionActivity as callback, and any value outside 0 to 3 a changelog list with
     * a ContextConstraintLayout.
     */
    public MultiTypeListAdapter(KeyEvent.Callback fragmentCallback, List list, int type) {
        super();
        this.viewType = type;
        this.context = fragmentCallback;
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        // Each kind reads the count from its own storage shape: a length for the Token array, a
        // size for the lists.
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((Token[]) this.items).length;
            case 3:
                return ((List) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public long getItemId(int index) {
        switch (this.viewType) {
            case 0:
                TimedResult timedResult = (TimedResult) ((ArrayList) this.items).get(index);
                // A row is identified by the hash of its transaction id, so it keeps its id when
                // the list is reordered; two ids with equal hashes would share one.
                return timedResult.request.txId.hashCode();
            default:
                return super.getItemId(index);
        }
    }

    @Override
    public int getItemViewType(int index) {
        switch (this.viewType) {
            case 1:
                // In the chain list a ChainGroup row is a header (view type 0) and anything else
                // an endpoint row (1); the create and bind methods rely on this split.
                return ((ArrayList) this.items).get(index) instanceof ChainGroup ? 0 : 1;
            default:
                return super.getItemViewType(index);
        }
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch is on the adapter's kind, not on the viewType parameter, which shadows the
        // field and only picks between header and endpoint layouts for kind 1.
        switch (this.viewType) {
            case 0:
                View v = MiscHelpers.inflateView(parent, R.layout.item_bitcoin_transaction, parent, false);
                return new BitcoinTransactionHolder(this, v);
            case 1:
                if (viewType == 0) {
                    return new RpcChainHeaderHolder(
                        MiscHelpers.inflateView(parent, R.layout.item_rpc_chain_header, parent, false)
                    );
                } else {
                    return new RpcEntryHolder(
                        MiscHelpers.inflateView(parent, R.layout.item_rpc_entry, parent, false)
                    );
                }
            case 2:
                View vx = MiscHelpers.inflateView(parent, R.layout.item_horizontal_testnet_list, parent, false);
                TestnetTokenHolder nr = new TestnetTokenHolder(vx);
                // The testnet and changelog holders get their child views looked up here rather
                // than in their constructors.
                nr.tokenIcon = (TokenIcon) vx.findViewById(R.id.token_icon);
                nr.balanceView = (TextView) vx.findViewById(R.id.title_set_price);
                return nr;
            case 3:
                View vxx = MiscHelpers.inflateView(parent, R.layout.item_wc_session, parent, false);
                return new WalletConnectSessionHolder(vxx);

            default:
                View vxxx = MiscHelpers.inflateView(parent, R.layout.item_whats_new, parent, false);
                WhatsNewHolder nnx = new WhatsNewHolder(vxxx);
                nnx.dateView = (TextView) vxxx.findViewById(R.id.date);
                nnx.detailsLayout = (LinearLayout) vxxx.findViewById(R.id.details);
                return nnx;
        }
    }

    @Override
    public final void onBindViewHolder(AppViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                BitcoinTransactionHolder bh = (BitcoinTransactionHolder) holder;
                TimedResult txDetail = (TimedResult) ((ArrayList) this.items).get(position);
                TextView title = bh.titleView;
                TextView statusView = bh.statusView;
                TextView amountView = bh.amountView;
                View v = bh.itemView;
                bh.transaction = txDetail;
                TransactionData request = txDetail.request;
                String txTitle = txDetail.reason;
                long sentAmount = request.sent;
                boolean confirmed = request.confirmed;
                // A transaction counts as outgoing only when more was sent than received; equal
                // amounts count as received.
                boolean isOutgoing = sentAmount > request.received;
                title.setText(v.getContext().getString(
                    isOutgoing ? R.string.bitcoin_transaction_sent : R.string.bitcoin_transaction_received
                ) + " BTC");

                // The 60000 ms minimum resolution makes the span count in whole minutes at the
                // finest, never in seconds.
                String txRelativeTime = DateUtils.getRelativeTimeSpanString(
                    txDetail.timestamp, System.currentTimeMillis(), 60000L
                ).toString();
                // A non-empty reason is shown as a label, otherwise the shortened transaction id
                // stands in; the separator is added only when that text is non-empty.
                String txAddress = txTitle.isEmpty()
                    ? AddressUtils.formatTxId(request.txId)
                    : AddressUtils.formatLabel(txTitle);
                String txTimeAndAddress = !txAddress.isEmpty()
                    ? EditTextUtils.concat3(txRelativeTime, " \u00b7 ", txAddress)
                    : txRelativeTime;
                bh.detailView.setText(txTimeAndAddress);

                // Shows the net amount signed by direction: sent 50000 and received 20000 give
                // outgoing and "-" followed by formatBtc(30000).
                String txFormattedAmount = (isOutgoing ? "-" : "+")
                    + BitcoinUtils.formatBtc(Math.abs(request.received - request.sent)) + " BTC";
                amountView.setText(txFormattedAmount);

                // Set color based on direction
                amountView.setTextColor(ContextCompat.getColor(v.getContext(), isOutgoing ? R.color.danger : R.color.azure));

                statusView.setText(confirmed ? R.string.bitcoin_transaction_confirmed : R.string.bitcoin_transaction_pending);
                statusView.setTextColor(ContextCompat.getColor(v.getContext(), confirmed ? R.color.text_secondary : R.color.pending_status));

                // Reads back the texts set above, so it must stay after those setText calls;
                // screen readers then announce the row as one phrase.
                String txStatusDescription = title.getText() + ", " + amountView.getText() + ", " + statusView.getText();
                v.setContentDescription(txStatusDescription);
                return;
            case 1:
                ArrayList adapterItemList = (ArrayList) this.items;
                if (holder instanceof RpcChainHeaderHolder) {
                    ChainGroup chainGroup = (ChainGroup) adapterItemList.get(position);
                    RpcChainHeaderHolder headerHolder = (RpcChainHeaderHolder) holder;
                    HashSet expandedChainIds = (HashSet) this.context;
                    // Expanded state lives in the set held in context, keyed by chain id, so it
                    // survives rebinding and recycling of header views.
                    boolean isExpanded = expandedChainIds.contains(chainGroup.network.chainId);
                    headerHolder.chainIcon.bindChain(chainGroup.network.chainId);
                    headerHolder.nameView.setText(chainGroup.network.name);
                    headerHolder.chainIdView.setText(headerHolder.itemView.getContext().getString(
                        R.string.chain_id, chainGroup.network.chainId)
                    );
                    String defaultDescription = StringConcatUtils.buildString(
                        new StringBuilder(), chainGroup.rpcCount, " RPCs"
                    );
                    if (!isExpanded) {
                        // The count text gets one of two trailing markers depending on that
                        // expanded state.
                        headerHolder.rpcCountView.setText(EditTextUtils.concat2(defaultDescription, " \u25b6"));
                    } else {
                        headerHolder.rpcCountView.setText(EditTextUtils.concat2(defaultDescription, " \u25bc"));
                    }
                    // A new listener is set on each bind so a click acts on the chain bound now,
                    // not on one from an earlier use of this recycled view.
                    holder.itemView.setOnClickListener(new DialogActionListener(this, chainGroup, holder, 13));
                } else if (holder instanceof RpcEntryHolder) {
                    // Non-header rows are cast to ChainTokenRow; any other row type here throws
                    // ClassCastException.
                    ChainTokenRow chainTokenRow = (ChainTokenRow) adapterItemList.get(position);
                    RpcEntryHolder entryHolder = (RpcEntryHolder) holder;
                    TokenEntry tokenEntry = chainTokenRow.entry;
                    TextView statusTextView = entryHolder.statusView;
                    TextView endpointTextView = entryHolder.urlView;
                    endpointTextView.setText(tokenEntry.url);
                    // Every endpoint shows the untested status; this bind applies no ranking.
                    statusTextView.setText(R.string.rpc_rank_untested);
                    View statusIndicatorView = entryHolder.statusIndicator;
                    if (statusIndicatorView.getBackground() instanceof GradientDrawable) {
                        // mutate() gives this view its own drawable state, so the recolouring does
                        // not spread to other views sharing the same background.
                        GradientDrawable gradientDrawable = (GradientDrawable) statusIndicatorView.getBackground().mutate();
                        gradientDrawable.setColor(-4342339);
                    }
                }
                return;
            case 2:
                TestnetTokenHolder vh = (TestnetTokenHolder) holder;
                Token[] tokens = (Token[]) this.items;
                TokenIcon icon = vh.tokenIcon;
                // Cleared first so a recycled holder never shows the previous token's icon.
                icon.clearIcon();

                try {
                    // Any exception while reading this token is logged, and the row is left partly
                    // bound instead of crashing the list.
                    String balance = tokens[position].getStringBalanceForUI(4);
                    // With an empty balance, the text view is cleared.
                    if (!TextUtils.isEmpty(balance)) {
                        Context context = (Context) this.context;
                        vh.balanceView.setText(context.getString(R.string.valueSymbol, balance, tokens[position].getTokenSymbol(tokens[position])));
                    } else {
                        vh.balanceView.setText("");
                    }

                    icon.bindChain(tokens[position].tokenInfo.chainId);
                    // Only non-Ethereum tokens get the extra chain icon on top of the chain
                    // binding.
                    if (!tokens[position].isEthereum()) {
                        icon.setChainIcon(tokens[position].tokenInfo.chainId);
                    }
                } catch (Exception e) {
                    TimberLog.logException(e);
                }
                return;
            case 3:
                WalletConnectSessionHolder sessionHolder = (WalletConnectSessionHolder) holder;
                WalletConnectSessionItem walletConnectSessionItem = (WalletConnectSessionItem) ((List) this.items).get(position);

                // Loading through the application's context ties the request to the application
                // lifecycle rather than the activity's.
                com.bumptech.glide.RequestBuilder glideRequest =
                    Glide.with(((WalletConnectSessionActivity) this.context).getApplication())
                        .load(walletConnectSessionItem.icon).circleCrop();

                glideRequest.into(sessionHolder.iconView);

                // Sessions without a name show a placeholder title.
                if (TextUtils.isEmpty(walletConnectSessionItem.name)) {
                    sessionHolder.nameView.setText(R.string.no_title);
                } else {
                    sessionHolder.nameView.setText(walletConnectSessionItem.name);
                }

                sessionHolder.urlView.setText(walletConnectSessionItem.url);
                sessionHolder.chainIcon.setImageResource(
                    NetworkRegistry.getChainIcon(walletConnectSessionItem.chainId)
                );

                // Click and long-click listeners are rebuilt on each bind so they capture the item
                // this row shows now.
                sessionHolder.container.setOnClickListener(new ClickActionListener(18, this, walletConnectSessionItem));

                // The connected icon shows only while the expiry time lies in the future;
                // otherwise it is hidden, which also clears it from a recycled row.
                if (walletConnectSessionItem.expiryTime > System.currentTimeMillis()) {
                    sessionHolder.statusIcon.setVisibility(View.VISIBLE);
                    sessionHolder.statusIcon.setImageResource(R.drawable.ic_connected);
                } else {
                    sessionHolder.statusIcon.setVisibility(View.GONE);
                }

                sessionHolder.container.setOnLongClickListener(new LongClickActionListener(4, this, walletConnectSessionItem));
                return;
            default:
                WhatsNewHolder whatsNewHolder = (WhatsNewHolder) holder;
                ChangelogEntry entry = (ChangelogEntry) ((ArrayList) this.items).get(position);
                whatsNewHolder.dateView.setText(entry.versionName);
                ViewGroup lv = whatsNewHolder.detailsLayout;
                // Cleared first because recycled holders keep the note views of the entry they
                // showed before.
                lv.removeAllViews();

                // Add list entries
                for (String note : entry.notes) {
                    // Each note gets its own TextView, styled by the whatsNewEntryStyle attribute
                    // in the layout's context.
                    TextView tvItem = new TextView(
                        ((ContextConstraintLayout) this.context).getContext(),
                        null,
                        R.attr.whatsNewEntryStyle
                    );
                    tvItem.setText(note);
                    lv.addView(tvItem);
                }
                return;
        }
    }

    /** Replaces the rows at once, without working out what changed; null clears the list. */
    public void setItems(List newList) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.items = newList == null ? new ArrayList() : new ArrayList(newList);
        notifyDataSetChanged();
    }

    /** The rows were replaced in place, so every row is drawn again. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void notifyChanged(int position) {
        // Redraws one row only; the item at that position must already hold the new data.
        notifyItemChanged(position);
    }

    /**
     * Finds a minimal edit from the current rows to newList, replaces the rows in place and
     * reports the edit row by row. this.items must be an ArrayList here; a Token array or another
     * List type throws ClassCastException on the cast below.
     */
    public void setItemsWithDiff(List newList) {
        ArrayList oldList = (ArrayList) this.items;

        if (newList == null) {
            newList = new ArrayList();
        } else {
            newList = new ArrayList(newList);
        }

        // The callback compares old index x with new index y through areItemsTheSame, and is built
        // before the old list is overwritten below.
        SignMessageDialog diffCallback = new SignMessageDialog(this, newList, 19, false);
        int oldListSize = oldList.size();
        int newListSize = newList.size();
        ArrayList diffSnakes = new ArrayList();
        List stack = new ArrayList();
        // The whole of both lists is the first range to split; each range is [start, end) on the
        // old and new side.
        DiffRange rootRange = new DiffRange();
        rootRange.oldStart = 0;
        rootRange.oldEnd = oldListSize;
        rootRange.newStart = 0;
        rootRange.newEnd = newListSize;
        stack.add(rootRange);
        // The arrays fit the largest possible number of differences D, with diagonal k from -D to
        // D shifted by delta: old 3 and new 4 rows give D = 4, length 9 and delta 4, so k = -4
        // maps to index 0.
        int maxDifferences = (oldListSize + newListSize + 1) / 2;
        int offset = (maxDifferences * 2) + 1;
        int delta = offset / 2;
        int[] forward = new int[offset];
        int[] backward = new int[offset];
        ArrayList recycledRanges = new ArrayList();

        while (!stack.isEmpty()) {
            // Ranges are taken last in, first out, so the right-hand part pushed last is split
            // next.
            DiffRange snakev = (DiffRange) stack.remove(stack.size() - 1);
            DiffSnake snakeRv = null;

            search:
            if (snakev.oldSize() >= 1 && snakev.newSize() >= 1) {
                // The forward and backward searches advance together one difference at a time and
                // must meet within half the range's total size.
                maxDifferences = (snakev.newSize() + snakev.oldSize() + 1) / 2;
                forward[1 + delta] = snakev.oldStart;
                backward[1 + delta] = snakev.oldEnd;

                for (int diff = 0; diff < maxDifferences; diff++) {
                    // With an odd size difference the two searches can only meet during the
                    // forward pass; with an even one, only during the backward pass below.
                    boolean checkInForward = Math.abs(snakev.oldSize() - snakev.newSize()) % 2 == 1;
                    int sizeDelta = snakev.oldSize() - snakev.newSize();

                    for (int k = -diff; k <= diff; k += 2) {
                        int startX;
                        int x;
                        // Picks whether diagonal k is reached by a removal from k - 1 (x moves
                        // right by one) or an insertion from k + 1 (x stays), whichever got
                        // further.
                        if (k != -diff && (k == diff || forward[k + 1 + delta] <= forward[k - 1 + delta])) {
                            startX = forward[k - 1 + delta];
                            x = startX + 1;
                        } else {
                            startX = forward[k + 1 + delta];
                            x = startX;
                        }

                        // y follows from x and k within the current range; startY is the point
                        // before the single edit step, or y itself on the first round.
                        int y = x - snakev.oldStart + snakev.newStart - k;
                        int startY = diff != 0 && x == startX ? y - 1 : y;

                        // follow the diagonal while items match
                        for (; x < snakev.oldEnd && y < snakev.newEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {
                        }

                        // Stores the furthest x reached on diagonal k for this number of
                        // differences.
                        forward[k + delta] = x;
                        if (checkInForward) {
                            int backwardK = sizeDelta - k;
                            // If the backward search already reached this diagonal at or before x,
                            // the two paths overlap and the middle snake is found.
                            if (backwardK >= -diff + 1 && backwardK <= diff - 1 && backward[backwardK + delta] <= x) {
                                snakeRv = new DiffSnake();
                                snakeRv.startX = startX;
                                snakeRv.startY = startY;
                                snakeRv.endX = x;
                                snakeRv.endY = y;
                                snakeRv.reverse = false;
                                break search;
                            }
                        }
                    }

                    boolean checkInBackward = (snakev.oldSize() - snakev.newSize()) % 2 == 0;

                    for (int k = -diff; k <= diff; k += 2) {
                        int startX;
                        int x;
                        // Mirrors the forward choice while walking toward the range start, so the
                        // smaller x wins.
                        if (k != -diff && (k == diff || backward[k + 1 + delta] >= backward[k - 1 + delta])) {
                            startX = backward[k - 1 + delta];
                            x = startX - 1;
                        } else {
                            startX = backward[k + 1 + delta];
                            x = startX;
                        }

                        int y = snakev.newEnd - (snakev.oldEnd - x - k);
                        int startY = diff != 0 && x == startX ? y + 1 : y;

                        // follow the diagonal backwards while items match
                        for (; x > snakev.oldStart && y > snakev.newStart && diffCallback.areItemsTheSame(x - 1, y - 1); x--, y--) {
                        }

                        backward[k + delta] = x;
                        if (checkInBackward) {
                            int forwardK = sizeDelta - k;
                            // An overlap with a forward path on the matching diagonal ends the
                            // search; the walked ends are swapped so the snake runs start to end.
                            if (forwardK >= -diff && forwardK <= diff && forward[forwardK + delta] >= x) {
                                snakeRv = new DiffSnake();
                                snakeRv.startX = x;
                                snakeRv.startY = y;
                                snakeRv.endX = startX;
                                snakeRv.endY = startY;
                                snakeRv.reverse = true;
                                break search;
                            }
                        }
                    }
                }
            }

            if (snakeRv != null) {
                // Only a snake with matching items becomes a diagonal. When its sides differ in
                // length, the leading edit step is skipped: an extra y step shifts the start by
                // one on the new side, an extra x step on the old side, and a reverse snake
                // already starts on its diagonal.
                if (snakeRv.diagonalSize() > 0) {
                    int yDiff = snakeRv.endY - snakeRv.startY;
                    int xDiff = snakeRv.endX - snakeRv.startX;
                    if (yDiff == xDiff) {
                        DiffDiagonal snakeTypeV = new DiffDiagonal(snakeRv.startX, snakeRv.startY, xDiff);
                        diffSnakes.add(snakeTypeV);
                    } else if (snakeRv.reverse) {
                        DiffDiagonal snakeTypev = new DiffDiagonal(snakeRv.startX, snakeRv.startY, snakeRv.diagonalSize());
                        diffSnakes.add(snakeTypev);
                    } else if (yDiff > xDiff) {
                        DiffDiagonal snakeTypevx = new DiffDiagonal(snakeRv.startX, snakeRv.startY + 1, snakeRv.diagonalSize());
                        diffSnakes.add(snakeTypevx);
                    } else {
                        DiffDiagonal snakeTypevxx = new DiffDiagonal(snakeRv.startX + 1, snakeRv.startY, snakeRv.diagonalSize());
                        diffSnakes.add(snakeTypevxx);
                    }
                }

                // The part before the snake becomes a new range, reusing a recycled object when
                // one exists, while the current range object is narrowed to the part after the
                // snake.
                DiffRange range1;
                if (recycledRanges.isEmpty()) {
                    range1 = new DiffRange();
                } else {
                    range1 = (DiffRange) recycledRanges.remove(recycledRanges.size() - 1);
                }

                range1.oldStart = snakev.oldStart;
                range1.newStart = snakev.newStart;
                range1.oldEnd = snakeRv.startX;
                range1.newEnd = snakeRv.startY;
                stack.add(range1);
                snakev.oldEnd = snakev.oldEnd;
                snakev.newEnd = snakev.newEnd;
                snakev.oldStart = snakeRv.endX;
                snakev.newStart = snakeRv.endY;
                stack.add(snakev);
            } else {
                recycledRanges.add(snakev);
            }
        }

        // The dispatch loop below walks this list from its end and treats each entry as lying
        // before the next, so the comparator has to order them by position.
        Collections.sort(diffSnakes, AddressValidator.DIAGONAL_COMPARATOR);
        MyersDiff diffResult = new MyersDiff(diffCallback, diffSnakes, forward, backward);

        // Rows are replaced before the updates below are sent, so the adapter already holds the
        // new contents while they go out.
        oldList.clear();
        oldList.addAll(newList);

        CallbackAdapter2 updateCallback = new CallbackAdapter2(this, 10);
        BatchingUpdateCallback batchingCallback = new BatchingUpdateCallback(updateCallback);

        // Holds one half of a move whose other half has not been reached yet; removeAndShift takes
        // out and returns the matching half when it appears.
        ArrayDeque removedDuplicateStack = new ArrayDeque();

        // Both cursors start past the end of their lists and walk back to each diagonal;
        // currentListSize tracks the list size as the updates sent so far leave it.
        int currentListSize = diffResult.sourceSize;
        int newPos = diffResult.targetSize;
        int oldPos = currentListSize;

        // Reversed in diffResults (Snakes at end of list are 1st)
        for (int i = diffSnakes.size() - 1; i >= 0; i--) {
            DiffDiagonal snake = (DiffDiagonal) diffSnakes.get(i);
            int snakeEnd = snake.x + snake.size;
            int posEnd = snake.y + snake.size;

            int status;

            // Old rows after this diagonal were removed or moved. Bits 4 and 8 (mask 12) mark a
            // move, with the partner position in the bits above the low four; with 4 set the moved
            // row is also reported as changed.
            while (oldPos > snakeEnd) {
                --oldPos;
                status = forward[oldPos];

                if ((status & 12) != 0) {
                    int matchingNewPos = status >> 4;
                    MoveRecord matching = MyersDiff.removeAndShift(removedDuplicateStack, matchingNewPos, false);

                    if (matching != null) {
                        // Positions wait as distances from the current end, so later updates
                        // nearer the start do not shift them: with 10 rows, oldPos 7 is stored as
                        // 2, and after one insertion the size 11 turns it back into 8.
                        int updatedNewPosition = currentListSize - matching.currentPosition - 1;
                        batchingCallback.onMoved(oldPos, updatedNewPosition);
                        if ((status & 4) != 0) {
                            batchingCallback.onChanged(updatedNewPosition, 1, null);
                        }
                    } else {
                        removedDuplicateStack.add(new MoveRecord(oldPos, currentListSize - oldPos - 1, true));
                    }
                } else {
                    // An unflagged old row was simply removed, shrinking the running size.
                    batchingCallback.onRemoved(oldPos, 1);
                    --currentListSize;
                }
            }

            // New rows after this diagonal were inserted or moved in; both are reported at oldPos,
            // the current position of the walk.
            while (newPos > posEnd) {
                --newPos;
                status = diffResult.sharedObject[newPos];
                if ((status & 12) != 0) {
                    int previousPos = status >> 4;
                    MoveRecord removalV = MyersDiff.removeAndShift(removedDuplicateStack, previousPos, true);
                    if (removalV == null) {
                        // The old half of this move comes later in the walk, so the new half
                        // waits, stored relative to the current end.
                        removedDuplicateStack.add(new MoveRecord(newPos, currentListSize - oldPos, false));
                    } else {
                        int updatedOldPos = currentListSize - removalV.currentPosition - 1;
                        batchingCallback.onMoved(updatedOldPos, oldPos);
                        if ((status & 4) != 0) {
                            batchingCallback.onChanged(oldPos, 1, null);
                        }
                    }
                } else {
                    // An unflagged new row is an insertion, growing the running size.
                    batchingCallback.onInserted(oldPos, 1);
                    ++currentListSize;
                }
            }

            int changedPos = snake.x;

            for (int k = 0; k < snake.size; ++k) {
                // Items inside a diagonal match; low four bits equal to 2 mark one whose contents
                // changed, reported at its old position.
                if ((forward[changedPos] & 15) == 2) {
                    batchingCallback.onChanged(changedPos, 1, null);
                }

                ++changedPos;
            }

            // The next, earlier diagonal is walked from this one's start on both sides.
            oldPos = snake.x;
            newPos = snake.y;
        }

        // Called once, after every diagonal, so anything the batching wrapper still holds is sent.
        batchingCallback.flush();
    }
}
