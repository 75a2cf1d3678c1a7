package com.taltalor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.target.Target;
import com.evmusdt.wallet.R;

import java.util.Locale;

import unnamed.TimberLog;

/**
 * Round picture of a wallet or dapp peer. Without a picture, or when it cannot be loaded, the
 * first letter of the identifier (wallet name or address) is shown on a coloured circle.
 */
public class UserAvatar extends LinearLayout {
    public final ImageView imageView;
    public final TextView fallbackText;
    /** Name or address the fallback letter is taken from. */
    public String identifier;

    public UserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_user_avatar, this, true);
        imageView = findViewById(R.id.avatar_image);
        fallbackText = findViewById(R.id.avatar_text);
    }

    public void bind(String identifier, String imageUrl) {
        this.identifier = identifier;
        if (TextUtils.isEmpty(imageUrl)) {
            showFallback(this, identifier);
            return;
        }
        Glide.with(this).load(imageUrl).circleCrop().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showFallback(UserAvatar.this, UserAvatar.this.identifier);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                fallbackText.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(imageView);
    }

    /** The identifier's first letter in place of the picture. */
    public static void showFallback(UserAvatar avatar, String identifier) {
        String letter = TextUtils.isEmpty(identifier) ? "?" : identifier.substring(0, 1).toUpperCase(Locale.ROOT);
        avatar.imageView.setVisibility(View.GONE);
        avatar.fallbackText.setText(letter);
        avatar.fallbackText.setVisibility(View.VISIBLE);
    }

    /** A failed lookup of the picture is logged and the letter is shown instead. */
    public static void onLoadError(UserAvatar avatar, Throwable error) {
        TimberLog.log(error);
        showFallback(avatar, avatar.identifier);
    }
}
