package com.taltalor.app.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A labelled address or origin in a signing sheet: a title line (which may carry a status icon),
 * the address itself and a hint line that is hidden until there is something to say.
 */
public class AddressDetailView extends LinearLayout {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int initMarker = 0;

    public final TextView labelText;
    public final TextView titleText;
    public final TextView hintText;

    public AddressDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_address_detail, this, true);
        labelText = findViewById(R.id.text_label);
        titleText = findViewById(R.id.text_title);
        hintText = findViewById(R.id.text_hint);
    }

    /** Shows who asks for the signature: the host of the requesting page, with the full origin below. */
    public void setupRequester(String origin) {
        labelText.setText(R.string.requester);
        String host = origin == null ? null : Uri.parse(origin).getHost();
        titleText.setText(TextUtils.isEmpty(host) ? origin : host);
        hintText.setText(origin);
        hintText.setVisibility(TextUtils.isEmpty(host) ? GONE : VISIBLE);
    }
}
