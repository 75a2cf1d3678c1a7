/*
 * Shows a round icon that is either a bundled drawable or a token logo loaded with Glide, with a
 * text placeholder of the symbol's initials stacked in the same frame. The network calls end in
 * setIconResource, which hides the placeholder. The token calls end in bindTokenIcon, which shows
 * the initials first and swaps to the image only once Glide delivers a drawable, so a failed load
 * leaves the initials showing.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evmusdt.wallet.R;

import java.util.Locale;

/**
 * Round icon of a token or network. A token shows its logo when one loads and otherwise the
 * first letters of its symbol; a network shows its bundled icon.
 */
public class AddressIcon extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ImageView iconImage;
    public final TextView placeholderView;
    /** One more load is tried for a token on a known chain before the placeholder stays. */
    public boolean canRetry = true;
    /**
     * Chain and address of the last token bound, stored by bindTokenIcon; the network-icon path
     * leaves them as they were.
     */
    public long chainId;
    public String address;

    public AddressIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_address_icon, this, true);
        iconImage = findViewById(R.id.icon);
        placeholderView = findViewById(R.id.text_placeholder);
    }

    /** A bundled network or chain icon. */
    public void setIconResource(int iconRes) {
        // Hiding the placeholder matters when this view last showed a token's initials.
        placeholderView.setVisibility(View.GONE);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(iconRes);
    }

    /**
     * Only forwards to setIconResource, as showNetworkIcon and bindNetworkIcon below also do.
     */
    public void setChainIcon(int iconRes) {
        setIconResource(iconRes);
    }

    public void showNetworkIcon(int iconRes) {
        setIconResource(iconRes);
    }

    public void bindNetworkIcon(int iconRes) {
        setIconResource(iconRes);
    }

    /**
     * A token: the symbol's initials at once, replaced by the logo if it loads.
     */
    public void bindTokenIcon(long chainId, String logoUrl, String address, String symbol) {
        this.chainId = chainId;
        this.address = address;
        canRetry = true;
        // Takes up to two leading characters, upper-cased: "usdt" gives "US", "e" gives "E", and a
        // null or empty symbol gives "?".
        String initials = TextUtils.isEmpty(symbol) ? "?" : symbol.substring(0, Math.min(2, symbol.length())).toUpperCase(Locale.ROOT);
        placeholderView.setText(initials);
        placeholderView.setVisibility(View.VISIBLE);
        iconImage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(logoUrl)) {
            // Clearing cancels any earlier Glide request on this image view, so a previous token's
            // logo cannot arrive later over these initials.
            Glide.with(getContext()).clear(iconImage);
            return;
        }
        Glide.with(getContext())
                .load(logoUrl)
                .apply(new RequestOptions().circleCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true marks the failure handled, so Glide puts no error image
                        // on the target and the initials stay visible.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        placeholderView.setVisibility(View.GONE);
                        iconImage.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still set the drawable into iconImage; this
                        // listener only swaps which view is visible.
                        return false;
                    }
                })
                .into(iconImage);
    }

    /**
     * This and the three methods below only forward to bindTokenIcon.
     */
    public void bindData(long chainId, String logoUrl, String address, String symbol) {
        bindTokenIcon(chainId, logoUrl, address, symbol);
    }

    public void bindToken(long chainId, String logoUrl, String address, String symbol) {
        bindTokenIcon(chainId, logoUrl, address, symbol);
    }

    public void bindTokenData(long chainId, String logoUrl, String address, String symbol) {
        bindTokenIcon(chainId, logoUrl, address, symbol);
    }

    public void setAsset(long chainId, String logoUrl, String address, String symbol) {
        bindTokenIcon(chainId, logoUrl, address, symbol);
    }
}
