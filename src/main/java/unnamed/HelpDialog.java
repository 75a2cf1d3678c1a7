/*
 * Sets up the whole dialog in its constructor: a fixed layout, a window as wide as the screen and
 * as tall as its content, a transparent background in place of the default, and an OK button that
 * dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.evmusdt.wallet.R;

/**
 * Explains what a crash report contains and that sending one is optional.
 */
public final class HelpDialog extends Dialog {
    public HelpDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_crash_report_help);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.button_ok).setOnClickListener(v -> dismiss());
    }
}
