package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.SwapFeeConfig;

import unnamed.BaseActivity;

/**
 * Explains the platform fee that swaps carry: the rate comes from the same {@link SwapFeeConfig}
 * the quote requests use, so what is shown here is what swaps charge.
 */
public class SwapFeeInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_fee_info);
        toolbar();
        setToolbarTitle(R.string.swap_fee_info_title);

        SwapFeeConfig config = new SwapFeeConfig();
        TextView rate = findViewById(R.id.text_fee_rate);
        rate.setText(config.getFeeLabel());
        TextView detail = findViewById(R.id.text_fee_detail);
        detail.setText(getString(R.string.swap_fee_info_detail, config.getFeePercentDisplay()));
    }
}
