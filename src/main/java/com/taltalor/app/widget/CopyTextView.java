package com.taltalor.app.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;

/**
 * A value with a copy action: tapping copies the whole value to the clipboard unless the screen
 * sets its own click listener. {@link #setText} shortens long values in the middle,
 * {@link #setFixedText} shows them in full; a sensitive value (a private key) is copied with the
 * clipboard's sensitive flag so it is not previewed.
 */
public class CopyTextView extends LinearLayout {
    private final TextView textView;
    private String value = "";
    private boolean sensitive;

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_copy_text, this, true);
        textView = findViewById(R.id.text);
        super.setOnClickListener(v -> copy());
    }

    public void setText(CharSequence text) {
        value = text == null ? "" : text.toString();
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine(true);
        textView.setText(value);
    }

    public void setFixedText(CharSequence text) {
        value = text == null ? "" : text.toString();
        textView.setEllipsize(null);
        textView.setSingleLine(false);
        textView.setText(value);
    }

    public String getText() {
        return value;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    private void copy() {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText("value", value);
        if (sensitive) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
            clip.getDescription().setExtras(extras);
        }
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
