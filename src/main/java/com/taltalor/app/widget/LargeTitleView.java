/*
 * A header view with a title, subtitle and four quick action buttons. Each button's click listener
 * reports a code to onQuickAction, which picks a USDT token for the wallet of the host
 * WalletFragment and opens the asset, receive, send or swap screen that matches the code. Nothing
 * opens until setQuickActionListener has supplied a listener. That listener must be a
 * WalletQuickActionListener, because onQuickAction reads its fragment field to reach the view
 * model, the context and the activity.
 */
package com.taltalor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.swap.UsdtAssetRegistry;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.UsdtAssetActivity;
import com.evmusdt.wallet.R;

import unnamed.WalletQuickActionListener;
import unnamed.WalletFragment;
import unnamed.EditTextUtils;
import unnamed.QuickActionClickListener;
import unnamed.QuickActionListener;

public class LargeTitleView extends LinearLayout {
    public static final int DEFAULT_ACTION = 0;

    /**
     * Null until setQuickActionListener is called, and while it is null every button press is
     * ignored.
     */
    public QuickActionListener quickActionListener;
    public final TextView titleView;
    public final TextView subtitleView;

    public LargeTitleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_large_title_view, this, true);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        // Each quick action button is identified by its code, one above its index
        findViewById(R.id.quick_usdt).setOnClickListener(new QuickActionClickListener(this, 1));
        findViewById(R.id.quick_receive).setOnClickListener(new QuickActionClickListener(this, 2));
        findViewById(R.id.quick_transfer).setOnClickListener(new QuickActionClickListener(this, 3));
        findViewById(R.id.quick_swap).setOnClickListener(new QuickActionClickListener(this, 4));
    }

    /**
     * Runs for each button press. It returns early and opens nothing when the listener, the wallet
     * or a token is missing, or when the ordinal falls outside 0 to 3.
     */
    public final void onQuickAction(int action) {
        QuickActionListener listener = quickActionListener;
        if (listener == null) {
            return;
        }
        // The cast throws ClassCastException if any other QuickActionListener type was set.
        WalletFragment fragment = ((WalletQuickActionListener) listener).fragment;
        Wallet wallet = fragment.viewModel.getWallet();

        // Use the first known USDT asset held, falling back to the chain 1 token
        Token token = null;
        // Registry order sets priority: the first asset that tokenSync resolves to a non-null
        // token wins, and later assets are not looked up.
        for (UsdtAssetRegistry.UsdtAsset asset : UsdtAssetRegistry.all()) {
            token = fragment.viewModel.tokenSync.getToken(asset.chainId, asset.contractAddress);
            if (token != null) {
                break;
            }
        }
        if (token == null) {
            // This is the fallback when no registry asset resolves; if chain 1 also has no token,
            // the method returns below.
            token = fragment.viewModel.tokenSync.getTokenForChain(1L);
        }

        if (wallet == null || token == null) {
            return;
        }

        // Dispatch is on the ordinal that EditTextUtils.toOrdinal returns for the code, not on the
        // raw code itself.
        switch (EditTextUtils.toOrdinal(action)) {
            case 0: {
                Intent intent = new Intent(fragment.requireContext(), UsdtAssetActivity.class);
                intent.putExtra("wallet", wallet);
                fragment.startActivity(intent);
                return;
            }
            case 1: {
                Context context = fragment.requireContext();
                // The receive screen gets the chosen token's chain id and address and is started
                // from the fragment's context with FLAG_ACTIVITY_MULTIPLE_TASK.
                Intent intent = new Intent(context, MyAddressActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                intent.putExtra("ADDRESS", token.getAddress());
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
                return;
            }
            case 2: {
                Activity activity = fragment.requireActivity();
                String address = wallet.address;
                TokenInfo tokenInfo = token.tokenInfo;
                String symbol = tokenInfo.symbol;
                int decimals = tokenInfo.decimals;
                long chainId = tokenInfo.chainId;
                Intent intent = new Intent(activity, SendActivity.class);
                intent.putExtra("CONTRACT_ADDRESS", address);
                intent.putExtra("ADDRESS", token.getAddress());
                intent.putExtra("NET_ID", chainId);
                intent.putExtra("SYMBOL", symbol);
                intent.putExtra("DECIMALS", decimals);
                intent.putExtra("wallet", wallet);
                // The AMOUNT extra is present but holds a null value.
                intent.putExtra("AMOUNT", (Parcelable) null);
                // The host activity sees this send flow's result under request code 3.
                activity.startActivityForResult(intent, 3);
                return;
            }
            case 3: {
                Activity activity = fragment.requireActivity();
                Intent intent = new Intent(activity, SwapHubActivity.class);
                intent.putExtra("wallet", wallet);
                intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
                intent.putExtra("ADDRESS", token.getAddress());
                intent.putExtra("swap_hub_source_symbol", token.tokenInfo.symbol);
                intent.putExtra("swap_hub_source_decimals", token.tokenInfo.decimals);
                // Only a token for which isEthereum() is false carries its own address in this
                // extra.
                intent.putExtra("swap_hub_source_address", token.isEthereum() ? "" : token.getAddress());
                intent.putExtra("swap_hub_rango_only", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Swap results return to the host activity under request code 1016.
                activity.startActivityForResult(intent, 1016);
                return;
            }
            default:
                return;
        }
    }

    /**
     * The listener set here decides which fragment later presses act on, and setting null makes
     * presses do nothing.
     */
    public void setQuickActionListener(final QuickActionListener quickActionListener) {
        this.quickActionListener = quickActionListener;
    }
}
