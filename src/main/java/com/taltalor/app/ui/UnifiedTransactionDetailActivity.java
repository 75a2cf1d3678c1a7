/*
 * Shows a read-only summary of one transaction from string and long extras on the launching
 * intent, filling each text view through setTextOrDefault so any missing or blank value reads as
 * the NA string. It also wires explorer buttons and shows a second, related-transaction section
 * only when a related hash is supplied.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.util.AddressUtils;
import com.evmusdt.wallet.R;

import java.text.DateFormat;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.EditTextUtils;
import unnamed.ExternalLinkClickListener;

/**
 * The EXTRA_ keys below are the contract with callers: each names the intent extra that feeds one
 * field.
 */
public class UnifiedTransactionDetailActivity extends BaseActivity
{
    public static final int DEFAULT_VALUE = 0;

    public static final String EXTRA_NETWORK = "unified_network";
    public static final String EXTRA_HASH = "unified_hash";
    public static final String EXTRA_STATUS = "unified_status";
    public static final String EXTRA_TIME = "unified_timestamp";
    public static final String EXTRA_DIRECTION = "unified_direction";
    public static final String EXTRA_SYMBOL = "unified_symbol";
    public static final String EXTRA_AMOUNT = "unified_amount";
    public static final String EXTRA_COUNTERPARTY = "unified_counterparty";
    public static final String EXTRA_SOURCE = "unified_source";
    public static final String EXTRA_ORDER_ID = "unified_order_id";
    public static final String EXTRA_EXPLORER_URL = "unified_explorer";
    public static final String EXTRA_RELATED_NETWORK = "unified_related_network";
    public static final String EXTRA_RELATED_HASH = "unified_related_hash";
    public static final String EXTRA_RELATED_EXPLORER = "unified_related_explorer";

    public final void setTextOrDefault(int viewId, String value)
    {
        TextView view = findViewById(viewId);
        // Whitespace-only values count as missing, so "  " shows NA rather than a blank line.
        view.setText(value == null || value.trim().isEmpty() ? getString(R.string.NA) : value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified_transaction_detail);
        setupToolbar();
        setTitle(R.string.transaction_detail);

        String hash = getIntent().getStringExtra(EXTRA_HASH);
        String symbol = getIntent().getStringExtra(EXTRA_SYMBOL);
        String amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        String explorerUrl = getIntent().getStringExtra(EXTRA_EXPLORER_URL);

        setTextOrDefault(R.id.unified_network, getIntent().getStringExtra(EXTRA_NETWORK));
        setTextOrDefault(R.id.unified_hash, hash);
        setTextOrDefault(R.id.unified_status, getIntent().getStringExtra(EXTRA_STATUS));

        // The value is read as milliseconds since the epoch; 0 or a missing extra gives "", which
        // setTextOrDefault turns into NA.
        long timestamp = getIntent().getLongExtra(EXTRA_TIME, 0L);
        setTextOrDefault(R.id.unified_time, timestamp <= 0L ? "" :
                DateFormat.getDateTimeInstance().format(new Date(timestamp)));

        String direction = getIntent().getStringExtra(EXTRA_DIRECTION);
        // Only the exact string "in" means received; null or any other value, including "IN",
        // shows as a send.
        setTextOrDefault(R.id.unified_direction, "in".equals(direction) ? getString(R.string.receive) : getString(R.string.action_send));
        // With no amount only the symbol is shown, and if both are missing the field reads NA.
        setTextOrDefault(R.id.unified_amount, amount == null || amount.isEmpty() ? symbol : EditTextUtils.join(amount, " ", symbol));
        setTextOrDefault(R.id.unified_counterparty, AddressUtils.formatAddress(getIntent().getStringExtra(EXTRA_COUNTERPARTY)));
        setTextOrDefault(R.id.unified_source, getIntent().getStringExtra(EXTRA_SOURCE));
        setTextOrDefault(R.id.unified_order_id, getIntent().getStringExtra(EXTRA_ORDER_ID));
        // The listener is attached whatever explorerUrl holds, including null.
        findViewById(R.id.unified_explorer).setOnClickListener(new ExternalLinkClickListener(this, explorerUrl, 0));

        String relatedNetwork = getIntent().getStringExtra(EXTRA_RELATED_NETWORK);
        String relatedHash = getIntent().getStringExtra(EXTRA_RELATED_HASH);
        String relatedExplorerUrl = getIntent().getStringExtra(EXTRA_RELATED_EXPLORER);
        boolean hasRelated = (relatedHash != null && !relatedHash.isEmpty());
        findViewById(R.id.unified_related_title).setVisibility(hasRelated ? View.VISIBLE : View.GONE);
        TextView related = findViewById(R.id.unified_related_hash);
        related.setVisibility(hasRelated ? View.VISIBLE : View.GONE);
        // Example: network "TRON" and hash "abc" render as two lines, "TRON" then "abc"; a null
        // network drops the first line.
        related.setText((relatedNetwork == null ? "" : relatedNetwork + "\n") + (relatedHash == null ? "" : relatedHash));
        View relatedExplorer = findViewById(R.id.unified_related_explorer);
        // The related explorer button needs both a related hash and a non-empty URL.
        relatedExplorer.setVisibility(hasRelated && relatedExplorerUrl != null && !relatedExplorerUrl.isEmpty() ? View.VISIBLE : View.GONE);
        relatedExplorer.setOnClickListener(new ExternalLinkClickListener(this, relatedExplorerUrl, 1));
    }
}
