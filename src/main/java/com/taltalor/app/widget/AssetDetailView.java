package com.taltalor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;

import unnamed.AssetDetailCallback;
import unnamed.DialogActionListener;

/**
 * The NFT being signed for or sent, as a collapsible row: name and description, with the
 * picture loaded only when the user opens the details (DialogActionListener kind 2).
 */
public class AssetDetailView extends LinearLayout {
    /** Read by the asset loader only to load this class. */
    public static int DETAIL_MODE = 0;
    /** Read by the error handler only to load this class. */
    public static int initMarker = 0;

    public final TextView assetName;
    public final TextView assetDescription;
    public final View details;
    public final ImageView expandIcon;
    public final NFTImageView assetImage;
    public final View header;

    public AssetDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_asset_detail, this, true);
        header = findViewById(R.id.layout_header);
        assetName = findViewById(R.id.text_asset_name);
        assetDescription = findViewById(R.id.text_asset_description);
        details = findViewById(R.id.layout_details);
        expandIcon = findViewById(R.id.image_expand);
        assetImage = findViewById(R.id.asset_image);
    }

    /** Shows the asset collapsed; the header toggles the details through the callback's card. */
    public void showAsset(NFTAsset asset, AssetDetailCallback callback) {
        assetName.setText(asset.getName());
        String description = asset.getDescription();
        assetDescription.setText(description);
        assetDescription.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        details.setVisibility(GONE);
        assetImage.setVisibility(GONE);
        expandIcon.setImageResource(R.drawable.ic_expand_more);
        header.setOnClickListener(new DialogActionListener(this, asset, callback, 2));
        setVisibility(VISIBLE);
    }
}
