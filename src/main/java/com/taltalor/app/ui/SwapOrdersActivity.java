/*
 * Shows the wallet's swap orders from three lists as hand-built card rows, and offers JSON export,
 * JSON import and a fee summary from the menu. onCreate sets up the layout, two document launchers
 * and five LiveData observers on SwapOrderViewModel, each handled by a SwapOrdersCallback given
 * this activity. onResume asks the view model to sync. populateOrders clears and rebuilds the
 * whole list from the three list fields, always in the order plain swap orders, then rangoOrders,
 * then lifiOrders. Each row's buttons pass the activity and the order to small listener objects. A
 * row whose short id or id equals the intent's highlight extra gets a different background and
 * focus.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapRecoveryGuidance;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;
import com.google.gson.reflect.TypeToken;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityHostBase;
import unnamed.BasicChainInfo;
import unnamed.ExplorerLinkClickListener;
import unnamed.FocusLayoutTask;
import unnamed.LifiOrderClickListener;
import unnamed.NetworkRegistry;
import unnamed.OrderActionClickListener;
import unnamed.OrderCopyClickListener;
import unnamed.SwapOrderViewModel;
import unnamed.SwapOrdersCallback;
import unnamed.GsonContext;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;

@AndroidEntryPoint
public class SwapOrdersActivity extends ActivityHostBase
{
    public static final int DEFAULT_FLAG = 0;

    public LinearLayout orderListLayout;
    public TextView emptyView;
    public TextView syncStatusView;
    /**
     * Read once in onCreate from the launching intent; it is matched against both shortId and id
     * of every order, and null leaves every row plain.
     */
    public String highlightOrderId;
    /**
     * Both launchers are assigned in onCreate, because the Activity Result API requires
     * registration before the activity reaches the started state.
     */
    public ActivityResultLauncher exportOrdersLauncher;
    public ActivityResultLauncher importOrdersLauncher;

    public SwapOrderViewModel viewModel;

    /**
     * The three lists start empty rather than null, so a render before any data has arrived shows
     * the empty view instead of failing.
     */
    public List<SwapOrder> swapOrders = new ArrayList<>();
    public List<RangoCrossChainOrder> rangoOrders = new ArrayList<>();
    public List<LifiCrossChainOrder> lifiOrders = new ArrayList<>();

    public SwapOrdersActivity()
    {
        super(13);
    }

    /**
     * Turns a raw integer amount into a decimal string by shifting the point left by decimals and
     * cutting, without rounding up, to at most 8 places. For example, decimals 6 and raw "1234500"
     * give 1.234500, which becomes "1.2345"; decimals 18 and raw "1000000000000000001" are cut to
     * 1.00000000 and print as "1".
     */
    public static String formatAmount(int decimals, String raw) {
        try {
            BigDecimal value = new BigDecimal(raw)
                    .movePointLeft(decimals)
                    .setScale(Math.min(decimals,8), RoundingMode.DOWN);
            // A zero result is replaced by a plain scale-0 zero so it prints as "0". toPlainString
            // stops stripped values from printing in exponent form: decimals 3 and raw "1000000"
            // strip to 1E+3 but print as "1000".
            return (value.signum()==0? new BigDecimal(BigInteger.ZERO,0) : value.stripTrailingZeros())
                    .toPlainString();
        } catch (RuntimeException ignored) {
            // A null or non-numeric raw value makes the parse throw. Null is then shown as "0",
            // and any other unparsable text is shown as it was given.
            return raw==null? "0" : raw;
        }
    }

    /**
     * Does nothing unless the row matched the highlight id. Otherwise it replaces the tertiary
     * background set in populateOrders with the quaternary colour and makes the row focusable,
     * including in touch mode, so that focus can land on it.
     */
    public final void highlightLayout(LinearLayout row, boolean highlightMatch)
    {
        if (!highlightMatch)
        {
            return;
        }
        row.setBackgroundColor(getColor(R.color.surface_quaternary));
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);
        // Queued with post so the task runs after the current UI work, when the row has already
        // been added to the list by the caller.
        row.post(new FocusLayoutTask(row, 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_orders);
        setupToolbar();
        setTitle(R.string.title_swap_orders);
        highlightOrderId = getIntent().getStringExtra("swap_order_highlight_id");
        orderListLayout = findViewById(R.id.swap_order_list);
        emptyView = findViewById(R.id.empty_swap_orders);
        syncStatusView = findViewById(R.id.swap_order_sync_status);
        // Export asks for a new JSON document. Import uses a separate contract, and its callback
        // is passed as an object rather than a method reference.
        exportOrdersLauncher = registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), new SwapOrdersCallback(this, 1)::onActivityResult);
        importOrdersLauncher = registerForActivityResult(new ActivityResultContract(1), new SwapOrdersCallback(this, 2));
        viewModel = new ViewModelProvider(this).get(SwapOrderViewModel.class);
        // Each observer is bound to this activity's lifecycle, so updates stop while the activity
        // is destroyed. The integer given to each callback is the only difference between the five
        // observers.
        viewModel.swapOrdersLive.observe(this, new SwapOrdersCallback(this, 0));
        viewModel.rangoOrdersLive.observe(this, new SwapOrdersCallback(this, 3));
        viewModel.lifiOrdersLive.observe(this, new SwapOrdersCallback(this, 4));
        viewModel.pendingCountLive.observe(this, new SwapOrdersCallback(this, 5));
        viewModel.syncStateLive.observe(this, new SwapOrdersCallback(this, 6));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_swap_orders, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_export_orders) {
            // Locale.ROOT keeps the timestamp in ASCII digits whatever the user's locale, giving a
            // file name such as wallet-orders- followed by the yyyyMMdd-HHmmss stamp and .json.
            String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date());
            exportOrdersLauncher.launch("wallet-orders-" + stamp + ".json");
        } else if (item.getItemId() == R.id.action_import_orders) {
            // Plain text is accepted next to JSON so that exported files saved under a generic
            // type can still be picked.
            importOrdersLauncher.launch(new String[]{"application/json", "text/plain"});
        } else if (item.getItemId() == R.id.action_fee_summary) {
            startActivity(new Intent(this, SwapFeeSummaryActivity.class));
        } else {
            super.onOptionsItemSelected(item);
        }
        // True is returned for every item, including items handed to the superclass.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from the file picker or the
        // fee summary, so the lists are refreshed each time the activity becomes visible.
        viewModel.syncOrders();
    }

    public final void populateOrders() {
        // Old rows are removed first, so repeated calls rebuild the list instead of adding
        // duplicates.
        orderListLayout.removeAllViews();
        // The empty view shows only when all three lists are empty; one order in any list hides
        // it.
        if (swapOrders.isEmpty()
            && rangoOrders.isEmpty()
            && lifiOrders.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);
        for (SwapOrder order : swapOrders)
        {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Horizontal margins use the full dimension and vertical margins use half of it. If
            // the dimension resolves to 40 px, the margins are 40, 20, 40, 20, so neighbouring
            // rows sit 40 px apart. Integer division turns an odd value such as 33 into 16.
            int padding = getResources().getDimensionPixelSize(R.dimen.standard_16);
            int halfPadding = padding / 2;
            rowParams.setMargins(padding, halfPadding, padding, halfPadding);
            row.setLayoutParams(rowParams);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(getColor(R.color.surface_tertiary));
            TextView body = new TextView(this);
            body.setGravity(Gravity.START);
            body.setTextColor(getColor(R.color.text_primary));
            body.setTextSize(14f);
            // The short date and time style follows the device locale; createdAt is read as epoch
            // milliseconds by Date.
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            // chain id 89999 stands for Solana
            String fromChain;
            if (order.fromChainId == 89999L)
            {
                fromChain = getString(R.string.solana_network);
            }
            else
            {
                BasicChainInfo network = NetworkRegistry.getNetwork(order.fromChainId);
                // A chain id not in NetworkRegistry is shown as its number, so chain 12345
                // displays as "12345".
                fromChain = network == null ? String.valueOf(order.fromChainId) : network.name;
            }
            String toChain;
            if (order.toChainId == 89999L)
            {
                toChain = getString(R.string.solana_network);
            }
            else
            {
                BasicChainInfo network = NetworkRegistry.getNetwork(order.toChainId);
                toChain = network == null ? String.valueOf(order.toChainId) : network.name;
            }
            StringBuilder text = new StringBuilder();
            // The order line is left out when shortId is null or empty, unlike the other two
            // lists, which always print it.
            if (!TextUtils.isEmpty(order.shortId)) text.append("Order: ").append(order.shortId).append('\n');
            text.append(order.fromTokenSymbol).append(" -> ").append(order.toTokenSymbol).append('\n')
                .append(fromChain).append(" -> ").append(toChain).append('\n')
                .append("Amount: ").append(order.fromAmount).append('\n')
                .append("Status: ").append(order.status).append('\n')
                .append("Created: ").append(formatter.format(new Date(order.createdAt))).append('\n');
            // Each optional field adds a line only when it is non-empty, so a fresh order shows
            // just the six fixed lines.
            if (!TextUtils.isEmpty(order.approvalTxHash)) text.append("Approval: ").append(order.approvalTxHash).append('\n');
            if (!TextUtils.isEmpty(order.approvalResetTxHash)) text.append("Allowance reset: ").append(order.approvalResetTxHash).append('\n');
            if (!TextUtils.isEmpty(order.approvalMethod)) text.append("Approval method: ").append(order.approvalMethod).append('\n');
            if (!TextUtils.isEmpty(order.feeReconciliationStatus)) text.append("Fee reconciliation: ").append(order.feeReconciliationStatus).append('\n');
            if (!TextUtils.isEmpty(order.feeObservedAmountRaw)) text.append("Observed fee: ").append(order.feeObservedAmountRaw).append('\n');
            if (!TextUtils.isEmpty(order.feePartnerAmountRaw)) text.append("Partner Portal fee: ").append(order.feePartnerAmountRaw).append('\n');
            if (!TextUtils.isEmpty(order.sourceTxHash)) text.append("Source TX: ").append(order.sourceTxHash).append('\n');
            if (!TextUtils.isEmpty(order.destinationTxHash)) text.append("Destination TX: ").append(order.destinationTxHash).append('\n');
            if (!TextUtils.isEmpty(order.bridgeOrderId)) text.append("Bridge order: ").append(order.bridgeOrderId).append('\n');
            if (!TextUtils.isEmpty(order.bridgeExplorerLink)) text.append("Bridge explorer: ").append(order.bridgeExplorerLink).append('\n');
            // The failure type is printed only together with a failure reason; a type without a
            // reason is not shown.
            if (!TextUtils.isEmpty(order.failureReason)) {
                text.append("Failure: ").append(order.failureReason).append('\n');
                if (order.failureType != null) text.append("Failure type: ").append(order.failureType).append('\n');
            }
            // Recovery guidance is added only for failed or bridge-pending orders. It has no
            // trailing newline and becomes the last text in the row.
            if (order.status == SwapOrderStatus.FAILED || order.status == SwapOrderStatus.BRIDGE_PENDING) {
                String guidance;
                switch (SwapRecoveryGuidance.forOrder(order))
                {
                    case RECOVER_BRIDGE:
                        guidance = getString(R.string.swap_recovery_bridge);
                        break;
                    case REFRESH_NONCE:
                        guidance = getString(R.string.swap_recovery_nonce);
                        break;
                    case ADD_GAS:
                        guidance = getString(R.string.swap_recovery_gas);
                        break;
                    case RECHECK_ALLOWANCE:
                        guidance = getString(R.string.swap_recovery_allowance);
                        break;
                    case APPROVAL_KEPT:
                        guidance = getString(R.string.swap_recovery_approval_kept);
                        break;
                    case RETRY_QUOTE:
                        guidance = getString(R.string.swap_recovery_quote);
                        break;
                    case REVIEW_REVERT:
                        guidance = getString(R.string.swap_recovery_revert);
                        break;
                    // Any guidance value not listed above falls back to the support text.
                    default:
                        guidance = getString(R.string.swap_recovery_support);
                        break;
                }
                text.append(guidance);
            }
            // trim removes the trailing newline left by the last optional field when no guidance
            // was added.
            body.setText(text.toString().trim());
            row.addView(body);

            // Recovery needs a source transaction hash and either an in-flight status or a failed
            // order whose canRetry is true. For example, a FAILED order that cannot be retried
            // gets no button.
            if (!TextUtils.isEmpty(order.sourceTxHash)
                && (order.status == SwapOrderStatus.SUBMITTED
                || order.status == SwapOrderStatus.SOURCE_CONFIRMED
                || order.status == SwapOrderStatus.BRIDGE_PENDING
                || (order.status == SwapOrderStatus.FAILED && order.canRetry())))
            {
                MaterialButton recover = new MaterialButton(this);
                recover.setText(R.string.action_recover_swap);
                recover.setOnClickListener(new OrderActionClickListener(this, order, 2));
                row.addView(recover);
            }

            if (!TextUtils.isEmpty(order.bridgeOrderId)) {
                MaterialButton copyBridgeId = new MaterialButton(this);
                copyBridgeId.setText(R.string.action_copy_bridge_order_id);
                copyBridgeId.setOnClickListener(new OrderActionClickListener(this, order, 3));
                row.addView(copyBridgeId);
            }

            // Only links beginning with http get a button. A non-empty value without that prefix
            // still appears in the text but cannot be opened.
            if (!TextUtils.isEmpty(order.bridgeExplorerLink) && order.bridgeExplorerLink.startsWith("http")) {
                MaterialButton explorer = new MaterialButton(this);
                explorer.setText(R.string.action_open_bridge_explorer);
                explorer.setOnClickListener(new OrderActionClickListener(this, order, 0));
                row.addView(explorer);
            }

            // Covers orders whose both ends use the Solana chain id. The same label is used, but
            // the listener is built with a different mode from the bridge-explorer button above.
            if (order.fromChainId == 89999L && order.toChainId == 89999L && !TextUtils.isEmpty(order.sourceTxHash)) {
                MaterialButton explorer = new MaterialButton(this);
                explorer.setText(R.string.action_open_bridge_explorer);
                explorer.setOnClickListener(new OrderActionClickListener(this, order, 1));
                row.addView(explorer);
            }

            orderListLayout.addView(row);
            // The highlight is applied after the row is added to the list, so the focus task
            // posted by highlightLayout runs on an attached view.
            highlightLayout(row, highlightOrderId != null && (highlightOrderId.equals(order.shortId) || highlightOrderId.equals(order.id)));
        }
        for (RangoCrossChainOrder order : rangoOrders)
        {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = getResources().getDimensionPixelSize(R.dimen.standard_16);
            int halfPadding = padding / 2;
            rowParams.setMargins(padding, halfPadding, padding, halfPadding);
            row.setLayoutParams(rowParams);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(getColor(R.color.surface_tertiary));

            TextView body = new TextView(this);
            body.setGravity(Gravity.START);
            body.setTextColor(getColor(R.color.text_primary));
            body.setTextSize(14f);
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            StringBuilder text = new StringBuilder();
            // The amount here goes through formatAmount using the order's decimals, while the
            // first list prints fromAmount as stored.
            text.append("Order: ").append(order.shortId).append('\n')
                .append(order.fromSymbol).append(" -> ").append(order.toSymbol).append('\n')
                .append(order.fromBlockchain).append(" -> ").append(order.toBlockchain).append('\n')
                .append("Provider: ").append(order.providerTitle).append('\n')
                .append("Amount: ").append(formatAmount(order.fromDecimals, order.fromAmountRaw))
                .append('\n')
                .append("Status: ").append(order.status == null ? getString(R.string.rango_status_unknown) : getString(switch (order.status)
                {
                    // Several statuses share one label. Both approval states show the approval
                    // text, and ready-to-sign, submitted and running all show the running text. A
                    // status not listed here shows the failed label, and a null status shows the
                    // unknown text.
                    case APPROVAL_REQUIRED, APPROVAL_SUBMITTED -> R.string.rango_status_approval;
                    case READY_TO_SIGN, SUBMITTED, RUNNING -> R.string.rango_status_running;
                    case SUCCEEDED -> R.string.rango_status_success;
                    case REFUNDED -> R.string.rango_status_refunded;
                    case CANCELLED -> R.string.rango_status_cancelled;
                    default -> R.string.rango_status_failed;
                })).append('\n')
                .append("Created: ").append(formatter.format(new Date(order.createdAt))).append('\n');
            if (!TextUtils.isEmpty(order.sourceTxHash)) text.append("Source tx: ").append(order.sourceTxHash).append('\n');
            if (!TextUtils.isEmpty(order.destinationTxHash)) text.append("Destination tx: ").append(order.destinationTxHash).append('\n');
            if (!TextUtils.isEmpty(order.failureReason)) text.append("Reason: ").append(order.failureReason).append('\n');
            body.setText(text.toString());
            row.addView(body);

            MaterialButton copyId = new MaterialButton(this);
            copyId.setText(R.string.action_copy_order_id);
            // Every order in this list gets the copy-id button, whatever its status.
            copyId.setOnClickListener(new OrderCopyClickListener(this, order, 0));
            row.addView(copyId);

            // the first stored explorer URL wins; otherwise a link is built from the source tx
            String explorerLink = "";
            boolean linkFromJson = false;
            try {
                // A null list or an empty list leaves the link unset. Malformed JSON throws a
                // RuntimeException, which is swallowed, so the code falls back to building a link
                // from the source hash. The first stored URL is used without checking its scheme.
                List<String> urls = new GsonContext().fromJson(order.explorerUrlsJson, new TypeToken<List<String>>() {}.getType());
                if (urls != null && !urls.isEmpty())
                {
                    explorerLink = urls.get(0);
                    linkFromJson = true;
                }
            } catch (RuntimeException ignored) {}
            // The blockchain name is compared without regard to case and is checked before the
            // numeric chain id. For example, an order from SOLANA gets a Solana explorer link even
            // if sourceChainId also matches one of the EVM cases.
            if (!linkFromJson && !TextUtils.isEmpty(order.sourceTxHash)) {
                if ("SOLANA".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://solscan.io/tx/" + order.sourceTxHash;
                else if ("BTC".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://mempool.space/tx/" + order.sourceTxHash;
                else if ("TRON".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://tronscan.org/#/transaction/" + order.sourceTxHash;
                else explorerLink = switch (order.sourceChainId)
                {
                    // EVM chains are chosen by sourceChainId. Here 1, 56, 137, 42161, 10 and 8453
                    // each map to their own block explorer.
                    case 1 -> "https://etherscan.io/tx/" + order.sourceTxHash;
                    case 56 -> "https://bscscan.com/tx/" + order.sourceTxHash;
                    case 137 -> "https://polygonscan.com/tx/" + order.sourceTxHash;
                    case 42161 -> "https://arbiscan.io/tx/" + order.sourceTxHash;
                    case 10 -> "https://optimistic.etherscan.io/tx/" + order.sourceTxHash;
                    case 8453 -> "https://basescan.org/tx/" + order.sourceTxHash;
                    // Any other chain id leaves the link empty, and the check below then adds no
                    // explorer button.
                    default -> "";
                };
            }
            if (!TextUtils.isEmpty(explorerLink)) {
                MaterialButton explorer = new MaterialButton(this);
                explorer.setText(R.string.action_open_bridge_explorer);
                explorer.setOnClickListener(new ExplorerLinkClickListener(this, explorerLink, 0));
                row.addView(explorer);
            }

            // The diagnosis button appears only for a non-empty link that begins with http. Its
            // listener gets the order, not the link, together with mode 1.
            if (!TextUtils.isEmpty(order.diagnosisUrl) && order.diagnosisUrl.startsWith("http")) {
                MaterialButton diagnosis = new MaterialButton(this);
                diagnosis.setText(R.string.action_open_swap_diagnosis);
                diagnosis.setOnClickListener(new OrderCopyClickListener(this, order, 1));
                row.addView(diagnosis);
            }

            orderListLayout.addView(row);
            // Highlight matching uses the same shortId-or-id rule as the other two lists, so an id
            // found in several lists highlights each matching row.
            highlightLayout(row, highlightOrderId != null && (highlightOrderId.equals(order.shortId) || highlightOrderId.equals(order.id)));
        }
        for (LifiCrossChainOrder order : lifiOrders)
        {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = getResources().getDimensionPixelSize(R.dimen.standard_16);
            int halfPadding = padding / 2;
            rowParams.setMargins(padding, halfPadding, padding, halfPadding);
            row.setLayoutParams(rowParams);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(getColor(R.color.surface_tertiary));

            TextView body = new TextView(this);
            body.setGravity(Gravity.START);
            body.setTextColor(getColor(R.color.text_primary));
            body.setTextSize(14f);
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            StringBuilder text = new StringBuilder();
            // The status here has its own label set: created and approval-submitted count as
            // waiting, and PARTIAL has a label of its own, separate from completed.
            text.append("Order: ").append(order.shortId).append('\n')
                .append("LI.FI\n")
                .append(order.fromSymbol).append(" -> ").append(order.toSymbol).append('\n')
                .append(order.fromBlockchain).append(" -> ").append(order.toBlockchain).append('\n')
                .append("Provider: ").append(order.providerTool).append('\n')
                .append("Amount: ").append(formatAmount(order.fromDecimals, order.fromAmountRaw)).append('\n')
                .append("Status: ").append(order.status == null ? getString(R.string.lifi_status_unknown) : getString(switch (order.status)
                {
                    // Statuses not named here fall to the short failed label, and a null status
                    // shows the unknown text.
                    case CREATED, APPROVAL_SUBMITTED -> R.string.lifi_status_waiting;
                    case SUBMITTED, RUNNING -> R.string.lifi_status_running;
                    case COMPLETED -> R.string.lifi_status_completed;
                    case PARTIAL -> R.string.lifi_status_partial;
                    case CANCELLED -> R.string.lifi_status_cancelled;
                    case REFUNDED -> R.string.lifi_order_status_refunded;
                    default -> R.string.lifi_status_failed_short;
                })).append('\n')
                .append("Created: ").append(formatter.format(new Date(order.createdAt))).append('\n');
            if (!TextUtils.isEmpty(order.sourceTxHash)) text.append("Source tx: ").append(order.sourceTxHash).append('\n');
            if (!TextUtils.isEmpty(order.destinationTxHash)) text.append("Destination tx: ").append(order.destinationTxHash).append('\n');
            if (!TextUtils.isEmpty(order.failureReason)) text.append("Reason: ").append(order.failureReason).append('\n');
            body.setText(text.toString());
            row.addView(body);

            MaterialButton copyId = new MaterialButton(this);
            copyId.setText(R.string.action_copy_order_id);
            // Both copy buttons are always added; they share one listener class and differ only in
            // the mode value 0 or 1.
            copyId.setOnClickListener(new LifiOrderClickListener(this, order, 0));
            row.addView(copyId);

            MaterialButton copyDiagnostic = new MaterialButton(this);
            copyDiagnostic.setText(R.string.lifi_copy_order_diagnostic);
            copyDiagnostic.setOnClickListener(new LifiOrderClickListener(this, order, 1));
            row.addView(copyDiagnostic);

            String explorerLink = "";
            // A stored explorer URL wins only when it begins with http. Otherwise a link is built
            // from the source hash, but only for the four blockchain names below, compared without
            // regard to case. Any other chain gets no explorer button.
            if (!TextUtils.isEmpty(order.explorerUrl) && order.explorerUrl.startsWith("http")) explorerLink = order.explorerUrl;
            else if (!TextUtils.isEmpty(order.sourceTxHash)) {
                if ("SOLANA".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://solscan.io/tx/" + order.sourceTxHash;
                else if ("BTC".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://mempool.space/tx/" + order.sourceTxHash;
                else if ("ETHEREUM".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://etherscan.io/tx/" + order.sourceTxHash;
                else if ("BSC".equalsIgnoreCase(order.fromBlockchain)) explorerLink = "https://bscscan.com/tx/" + order.sourceTxHash;
            }
            if (!TextUtils.isEmpty(explorerLink)) {
                MaterialButton explorer = new MaterialButton(this);
                explorer.setText(R.string.action_open_bridge_explorer);
                explorer.setOnClickListener(new ExplorerLinkClickListener(this, explorerLink, 1));
                row.addView(explorer);
            }

            orderListLayout.addView(row);
            // Applied after the row is attached, as in the two loops above.
            highlightLayout(row, highlightOrderId != null && (highlightOrderId.equals(order.shortId) || highlightOrderId.equals(order.id)));
        }
    }

}
