package com.taltalor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;

import java.util.ArrayList;

import unnamed.NftLayoutListener;

/**
 * Picture of an NFT. The full image is loaded on the detail screen and the thumbnail in lists;
 * while it loads a spinner shows, and when it cannot be loaded the fallback (the token's icon)
 * takes its place.
 */
public class NFTImageView extends RelativeLayout {
    /** URLs that failed in this process; they are not tried again in lists. */
    public static final ArrayList<String> failedUrls = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler layoutHandler = new Handler(Looper.getMainLooper());
    public final ImageView image;
    public final View loadingView;
    public final View fallbackView;
    public final View fallbackLayout;
    public final TokenIcon tokenIcon;
    /** The URL now shown; the detail screen clears it to force a reload. */
    public String imageUrl;
    /** Layout passes counted while the picture's height settles. */
    public int layoutAttempts;

    public NFTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_nft_image, this, true);
        image = findViewById(R.id.image_asset);
        loadingView = findViewById(R.id.image_loading);
        fallbackView = findViewById(R.id.layout_fallback);
        fallbackLayout = fallbackView;
        tokenIcon = findViewById(R.id.fallback_icon);
        addOnLayoutChangeListener(new NftLayoutListener(this, 0));
    }

    public void setupTokenImage(NFTAsset asset) {
        load(asset.getImage() != null ? asset.getImage() : asset.getThumbnail());
    }

    public void setupTokenImageThumbnail(NFTAsset asset) {
        load(asset.getThumbnail() != null ? asset.getThumbnail() : asset.getImage());
    }

    private void load(String url) {
        if (TextUtils.isEmpty(url) || url.equals(imageUrl)) {
            return;
        }
        imageUrl = url;
        if (failedUrls.contains(url)) {
            Glide.with(this).clear(image);
            loadingView.setVisibility(View.GONE);
            loadFallback(0, url);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        fallbackView.setVisibility(View.GONE);
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadFallback(1, url);
                loadingView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                fallbackView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                return false;
            }
        }).into(image);
    }

    /**
     * Loads url into the picture, posted to the view's handler when the load is asked for off the
     * main thread; listener hears whether it succeeded.
     */
    public static void displayImage(NFTImageView view, String url, RequestListener<Drawable> listener) {
        view.imageUrl = url;
        view.fallbackView.setVisibility(View.GONE);
        Glide.with(view).load(url).listener(listener).into(view.image);
    }

    /**
     * Shows the fallback in place of the picture. A failure (reason 1) remembers the URL so lists
     * do not try it again.
     */
    public void loadFallback(int reason, String url) {
        if (reason == 1 && url != null && !failedUrls.contains(url)) {
            failedUrls.add(url);
        }
        image.setImageDrawable(null);
        fallbackView.setVisibility(View.VISIBLE);
    }
}
