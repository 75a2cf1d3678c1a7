/*
 * Shows a network's icon and name in an inflated row. setNetwork sets the icon for any chain id
 * but shows the registry name only for supported chains.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.NetworkRegistry;

public class NetworkDisplayWidget extends LinearLayout {

    public final TextView networkNameView;
    public final TokenIcon   networkIcon;

    public NetworkDisplayWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_network_display, this);
        networkNameView = findViewById(R.id.network_name);
        networkIcon = findViewById(R.id.network_icon);
    }

    public void setNetwork(final long chainId) {
        networkIcon.setChainIcon(chainId);
        if (NetworkRegistry.isNetworkSupported(chainId)) {
            networkNameView.setText(NetworkRegistry.getNetworkName(chainId));
        } else {
            // For an unsupported chain such as 999, the unsupported_network string is formatted
            // with "999", so the raw id is still shown.
            final String text = getContext().getString(R.string.unsupported_network, String.valueOf(chainId));
            networkNameView.setText(text);
        }
    }
}
