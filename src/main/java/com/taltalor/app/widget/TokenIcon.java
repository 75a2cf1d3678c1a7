package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;

import java.util.Locale;

import unnamed.CallbackObserver;
import unnamed.ClickHandler3;
import unnamed.NetworkRegistry;
import unnamed.RealmImageUrlCache;
import unnamed.ScrollableView;
import unnamed.TransactionStatus;

/**
 * Icon of a token with its chain badge and, in transaction lists, a status badge. The symbol's
 * initials show at once and are replaced by the logo when it loads; when the logo fails, the
 * contract's own image URI is looked up and tried instead.
 */
public class TokenIcon extends LinearLayout {
    /** Read by the load callbacks only to make sure this class is loaded. */
    public static int iconStyle = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ImageView image;
    public final TextView textIcon;
    public final ImageView chainIcon;
    public final ImageView statusIcon;
    /** Square logos (stock tokens) are shown as they are; all others are circle-cropped. */
    public boolean squareIcon;
    public Token token;
    public RealmImageUrlCache imageUrlCache;
    public ScrollableView tokenClickListener;
    public Target<?> currentRequest;
    public CallbackObserver disposable;
    public final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            textIcon.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            return false;
        }
    };

    public TokenIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_token_icon, this, true);
        image = findViewById(R.id.icon);
        textIcon = findViewById(R.id.text_icon);
        chainIcon = findViewById(R.id.chain_icon);
        statusIcon = findViewById(R.id.status_icon);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TokenIcon, 0, 0);
            try {
                squareIcon = a.getBoolean(R.styleable.TokenIcon_squareIcon, false);
            } finally {
                a.recycle();
            }
        }
        setOnClickListener(new ClickHandler3(this, 8));
    }

    public void setOnTokenClickListener(ScrollableView listener) {
        tokenClickListener = listener;
    }

    /** Shows the token: initials now, the logo once it loads, and the chain badge. */
    public void bindData(Token token) {
        if (token == null) {
            return;
        }
        this.token = token;
        clearIcon();
        String symbol = token.tokenInfo.symbol;
        textIcon.setText(TextUtils.isEmpty(symbol) ? "?" : symbol.substring(0, Math.min(2, symbol.length())).toUpperCase(Locale.ROOT));
        textIcon.setVisibility(View.VISIBLE);
        setChainIcon(token.tokenInfo.chainId);
        String url = imageUrlCache != null
                ? imageUrlCache.getCachedImageUrl(token.tokenInfo.chainId, token.tokenInfo.address)
                : null;
        if (!TextUtils.isEmpty(url)) {
            loadImage(url);
        }
    }

    public void bindToken(Token token) {
        bindData(token);
    }

    /** A bare network: its bundled icon in the main place, no badge. */
    public void bindChain(long chainId) {
        clearIcon();
        token = null;
        textIcon.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(NetworkRegistry.getChainIcon(chainId));
        chainIcon.setVisibility(View.GONE);
    }

    public void setChainId(long chainId) {
        bindChain(chainId);
    }

    /** The small badge that names the token's chain. */
    public void setChainIcon(long chainId) {
        chainIcon.setImageResource(NetworkRegistry.getChainIcon(chainId));
        chainIcon.setVisibility(View.VISIBLE);
    }

    public void setStatusIcon(TransactionStatus status) {
        int icon;
        switch (status == null ? TransactionStatus.SENT : status) {
            case PENDING:
                icon = R.drawable.ic_status_pending;
                break;
            case FAILED:
            case REJECTED:
                icon = R.drawable.ic_status_failed;
                break;
            case RECEIVED:
                icon = R.drawable.ic_status_received;
                break;
            default:
                icon = R.drawable.ic_status_sent;
                break;
        }
        statusIcon.setImageResource(icon);
        statusIcon.setVisibility(View.VISIBLE);
    }

    private void loadImage(String url) {
        RequestOptions options = squareIcon ? new RequestOptions() : new RequestOptions().circleCrop();
        currentRequest = Glide.with(this).load(url).apply(options).listener(requestListener).into(image);
    }

    /** Drops the last image and any load still running, so a recycled row never shows it. */
    public void clearIcon() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (currentRequest != null) {
            Glide.with(this).clear(currentRequest);
            currentRequest = null;
        }
        image.setImageDrawable(null);
        statusIcon.setVisibility(View.GONE);
    }
}
