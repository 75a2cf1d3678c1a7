/*
 * Lists stored RPC statistics, one text row per entry, sorted by priority from highest down.
 * populateStatusList clears the container and rebuilds it from the repository each time it runs:
 * on creation, on the refresh button, and after the reset button clears the stored statistics.
 * Each row shows the URL and chain name, then latency, rate and error figures and last-use time,
 * then the last error if any, coloured as negative when errors outweigh the rate.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.App;
import com.taltalor.app.service.RpcStatisticsRepository;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.RpcStatistic;

public class RpcStatusActivity extends BaseActivity
{
    /** Read by the listeners only to make sure this class is loaded. */
    public static final int DEFAULT_CODE = 0;

    private LinearLayout statusContainer;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpc_status);
        initToolbar();
        setToolbarTitle(R.string.title_rpc_status);

        statusContainer = findViewById(R.id.rpc_status_list);
        hintView = findViewById(R.id.rpc_status_hint);

        findViewById(R.id.rpc_status_refresh).setOnClickListener(v -> populateStatusList());
        // The repository is cleared before rebuilding, so after a reset the screen shows the empty
        // hint.
        findViewById(R.id.rpc_status_reset).setOnClickListener(v -> {
            RpcStatisticsRepository.clear(this);
            populateStatusList();
        });

        populateStatusList();
    }

    public void populateStatusList()
    {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        statusContainer.removeAllViews();
        List<RpcStatistic> entries = new ArrayList<>();
        App app = App.instance;
        // With no App instance the list stays empty and the empty hint is shown.
        if (app != null)
        {
            entries.addAll(RpcStatisticsRepository.loadStatistics(app).values());
            entries.sort(new Comparator<RpcStatistic>(){

                @Override
                public int compare(RpcStatistic rpcStatistic, RpcStatistic t1)
                {
                    // Sorts by priority descending: for priorities 3 and 7, compare gives 7 - 3 =
                    // 4, so the 7 row comes first.
                    return t1.getPriority() - rpcStatistic.getPriority();
                }
            });
        }

        if (entries.isEmpty())
        {
            hintView.setText(R.string.rpc_status_empty);
            // Leaves the container empty, as it was just cleared.
            return;
        }

        hintView.setText(R.string.rpc_status_hint);
        // Time format follows the device's locale and 12/24-hour setting.
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);

        for (RpcStatistic stat : entries)
        {
            TextView row = new TextView(this);
            row.setTextSize(13);
            row.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.small_12));
            // errorTrend 4 against rateTrend 3 turns the row negative; equal values keep the
            // primary colour.
            int color = stat.errorTrend > stat.rateTrend ? R.color.negative : R.color.text_primary;
            row.setTextColor(ContextCompat.getColor(this, color));

            // A negative latency shows as unknown, while 0 still shows as "0 ms".
            String latencyText = stat.latencyTrend >= 0
                    ? stat.latencyTrend + " ms"
                    : getString(R.string.rpc_status_unknown);

            // A timestamp of 0 or less leaves the last-used field blank.
            String lastUsed = stat.lastTimestamp > 0
                    ? timeFormat.format(new Date(stat.lastTimestamp))
                    : "";

            StringBuilder builder = new StringBuilder();
            // A null URL becomes an empty string so the separator and chain name still print.
            builder.append(stat.url != null ? stat.url : "").append(" · ").append(stat.getChainName()).append('\n');
            builder.append(getString(R.string.rpc_status_line, latencyText, stat.rateTrend, stat.errorTrend, lastUsed));
            // The error line is added only for a non-empty message.
            if (stat.lastError != null && !stat.lastError.isEmpty())
            {
                builder.append('\n').append(stat.lastError);
            }

            row.setText(builder.toString());
            statusContainer.addView(row);
        }
    }

}
