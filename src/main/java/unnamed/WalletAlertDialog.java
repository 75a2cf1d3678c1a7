/*
 * A full-width alert dialog with a transparent window background, built from one layout holding an
 * optional icon, a title, subtext, two buttons, a progress bar and a column for extra views. The
 * constructor finds every view once and gives both buttons a default CloseDialogClickListener; the
 * setButton methods reveal a button, set its text and replace that listener. Text and icon setters
 * make their view visible as they fill it, and showProgress hides the icon, subtext and first
 * button to show the spinner instead.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

public final class WalletAlertDialog extends Dialog
{
    public static final int DEFAULT_STATE = 0;

    /**
     * Kept for string lookups and for the screen density used in updateContainerSpacing.
     */
    public final Context context;
    public final ImageView iconView;
    public final RelativeLayout contentView;
    public final RelativeLayout containerLayout;
    public final TextView mainText;
    public final TextView subText;
    public final Button button1;
    public final Button button2;
    public final ProgressBar progressBar;

    public WalletAlertDialog(Context context)
    {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_awallet_alert);

        // Alpha 0, so only what the layout itself draws is visible around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Dismiss on touch outside
        setCanceledOnTouchOutside(true);

        // Set width to match parent
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Initialize views
        iconView = findViewById(R.id.dialog_icon);
        mainText = findViewById(R.id.dialog_main_text);
        subText = findViewById(R.id.dialog_sub_text);
        button1 = findViewById(R.id.dialog_button1);
        button2 = findViewById(R.id.dialog_button2);
        progressBar = findViewById(R.id.dialog_progress);
        contentView = findViewById(R.id.dialog_view);
        containerLayout = findViewById(R.id.layout_dialog_container);

        // Set button click listeners
        button1.setOnClickListener(new CloseDialogClickListener(this, 0));
        button2.setOnClickListener(new CloseDialogClickListener(this,1));
    }

    /**
     * Rounds dp to px as dp × density + 0.5. Example: density 2.75 gives 15 × 2.75 + 0.5 = 41.75,
     * so 41 px padding, and 10 × 2.75 + 0.5 = 28 px margins.
     */
    public void updateContainerSpacing()
    {
        // Convert 15dp and 10dp to pixels based on screen density
        final float scale = this.context.getResources().getDisplayMetrics().density;
        final int paddingPx = (int) ((15 * scale) + 0.5f);
        final int marginPx = (int) ((10 * scale) + 0.5f);

        // Apply padding
        containerLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        // Apply margins
        ((ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams()).setMargins(marginPx, marginPx, marginPx, marginPx);
        containerLayout.requestLayout();
    }

    /**
     * An icon of 0 hides the icon view; see setIconResource.
     */
    public WalletAlertDialog(Context context, int icon)
    {
        this(context);
        setIconResource(icon);
    }

    @Override
    public void setTitle(int resId)
    {
        mainText.setVisibility(View.VISIBLE);
        mainText.setText(this.context.getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title)
    {
        mainText.setVisibility(View.VISIBLE);
        mainText.setText(title);
    }

    public void setButton1(int resId, final View.OnClickListener l)
    {
        setButton1Text(resId);
        setButton1Listener(l);
    }

    public void setButton1Listener(final View.OnClickListener l)
    {
        // Only swaps the listener; visibility is unchanged, so a button hidden by the layout stays
        // hidden until setButton1Text runs.
        button1.setOnClickListener(l);
    }

    public void setButton1Text(int resId)
    {
        button1.setVisibility(View.VISIBLE);
        button1.setText(this.context.getResources().getString(resId));
    }

    public void setIconResource(int icon)
    {
        if(icon == 0)
        {
            iconView.setVisibility(View.GONE);
        }
        else
        {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(icon);
        }
    }

    public void setSubTextResource(int resId)
    {
        subText.setVisibility(View.VISIBLE);
        subText.setText(this.context.getResources().getString(resId));
    }

    public void setSubText(String text)
    {
        subText.setVisibility(View.VISIBLE);
        subText.setText(text);
    }

    /**
     * Leaves the title and the second button as they are.
     */
    public void showProgress()
    {
        iconView.setVisibility(View.GONE);
        subText.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setButton2(int resId, final View.OnClickListener l)
    {
        setButton2Text(resId);
        setButton2Listener(l);
    }

    public void setButton2Listener(final View.OnClickListener l)
    {
        button2.setOnClickListener(l);
    }

    public void setButton2Text(int resId)
    {
        button2.setVisibility(View.VISIBLE);
        button2.setText(this.context.getResources().getString(resId));
    }

    /**
     * Mode 0 centers the subtext horizontally, mode 1 aligns it to the start; any other value
     * leaves its gravity unchanged.
     */
    public void updateSubTextGravity()
    {
        switch(EditTextUtils.getGravityMode(2))
        {
            case 0:
                subText.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 1:
                subText.setGravity(Gravity.START);
                break;
        }
    }

    /**
     * The view goes into the dialog's column just above its button row, below the texts; repeated
     * calls stack the views in order.
     */
    public void addContentView(View v)
    {
        // The first child of contentView must be a ViewGroup, or this cast fails.
        ViewGroup column = (ViewGroup) contentView.getChildAt(0);
        // Inserting at childCount - 1 places the view before the last child; with 3 children it
        // goes to index 2. The column must already have at least one child, since index -1 is
        // rejected.
        column.addView(v, column.getChildCount() - 1);
    }

}
