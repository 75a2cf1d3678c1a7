/*
 * A dialog over one shared alert layout whose parts (icon, title, message, two buttons, progress
 * bar and a slot for extra views) are looked up once in the constructor and kept in final fields.
 * A caller may first call prepare to hide the optional parts, then call setters, each of which
 * shows what it fills in. Many setters only forward to another: setMessage goes to setSubText, and
 * the primary, secondary and plain button names go to button 1 or button 2.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * The app's alert dialog (same layout as {@link WalletAlertDialog}) with the names the action
 * screens use: a primary and a secondary button, a message and an icon. Every setter that
 * supplies a part also makes it visible.
 */
public class ActionDialog extends Dialog {
    public final Context context;
    public final ImageView iconView;
    public final TextView mainText;
    public final TextView subText;
    public final Button button1;
    public final Button button2;
    public final ProgressBar progressBar;

    public ActionDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_awallet_alert);
        // A transparent window background leaves only what the layout itself draws visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(true);
        // Full screen width, with height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconView = findViewById(R.id.dialog_icon);
        mainText = findViewById(R.id.dialog_main_text);
        subText = findViewById(R.id.dialog_sub_text);
        button1 = findViewById(R.id.dialog_button1);
        button2 = findViewById(R.id.dialog_button2);
        progressBar = findViewById(R.id.dialog_progress);
        // The first button closes the dialog until a caller gives it another action.
        button1.setOnClickListener(v -> dismiss());
        // The second button gets the same default, so a shown button that never receives a
        // listener still closes the dialog.
        button2.setOnClickListener(v -> dismiss());
    }

    /**
     * Hides every optional part, so a reused layout shows only what the caller sets next.
     */
    public void prepare() {
        // The title is left as it is, so prepare clears the optional parts without removing a
        // title already set.
        iconView.setVisibility(View.GONE);
        subText.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int resId) {
        // The string is resolved through the stored context and sent to the CharSequence overload,
        // so it lands in mainText rather than in the window's own title.
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        mainText.setVisibility(View.VISIBLE);
        mainText.setText(title);
    }

    /** 0 means no icon. */
    public void setIcon(int icon) {
        // An icon of 0 hides the view, so a caller can remove an icon it set earlier.
        if (icon == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        }
    }

    public void setIconResource(int icon) {
        setIcon(icon);
    }

    public void setSubText(String text) {
        subText.setVisibility(View.VISIBLE);
        subText.setText(text);
    }

    public void setSubTextResource(int resId) {
        setSubText(context.getString(resId));
    }

    public void setMessage(int resId) {
        setSubTextResource(resId);
    }

    public void setMessage(String text) {
        setSubText(text);
    }

    /**
     * Long messages (lists, details) read better aligned to the start.
     */
    public void setupMessage() {
        // Only visibility and alignment change here; the message text is set separately through
        // setSubText or setMessage.
        subText.setVisibility(View.VISIBLE);
        subText.setGravity(Gravity.START);
    }

    /**
     * Places a caller's view (e.g. an address with copy and share buttons) under the title.
     */
    public void setView(View view) {
        ViewGroup content = findViewById(R.id.dialog_view);
        // Each call appends, so calling setView twice stacks both views in the slot.
        content.addView(view);
    }

    public void showProgress() {
        iconView.setVisibility(View.GONE);
        subText.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        // The title and the second button stay as they were, so a secondary button shown before
        // stays visible during progress.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setButton1(int resId, View.OnClickListener listener) {
        setButton1Text(resId);
        setButton1Listener(listener);
    }

    public void setButton1Text(int resId) {
        button1.setVisibility(View.VISIBLE);
        button1.setText(context.getString(resId));
    }

    public void setButton1Listener(View.OnClickListener listener) {
        // This replaces the default dismiss, so a given listener has to call dismiss itself if the
        // dialog should close on that tap.
        button1.setOnClickListener(listener);
    }

    public void setButton2(int resId, View.OnClickListener listener) {
        setButton2Text(resId);
        setButton2Listener(listener);
    }

    public void setButton2Text(int resId) {
        button2.setVisibility(View.VISIBLE);
        button2.setText(context.getString(resId));
    }

    public void setButton2Listener(View.OnClickListener listener) {
        // As with button 1, the default dismiss is replaced.
        button2.setOnClickListener(listener);
    }

    /**
     * From here down every method forwards: primary, setButton, setButtonText and
     * setButtonListener act on button 1, and secondary on button 2.
     */
    public void setPrimaryButton(int resId, View.OnClickListener listener) {
        setButton1(resId, listener);
    }

    public void setSecondaryButton(int resId, View.OnClickListener listener) {
        setButton2(resId, listener);
    }

    public void setButton(int resId, View.OnClickListener listener) {
        setButton1(resId, listener);
    }

    public void setButtonText(int resId) {
        setButton1Text(resId);
    }

    public void setButtonListener(View.OnClickListener listener) {
        setButton1Listener(listener);
    }
}
