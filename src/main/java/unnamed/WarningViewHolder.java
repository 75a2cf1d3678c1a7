/*
 * Recycler view holder for a warning card: the constructor inflates item_warning through the base
 * class and looks up the title, detail, card, button and close views once, and bind fills them
 * from a WarningData item.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.card.MaterialCardView;

public final class WarningViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView detailView;
    public final MaterialCardView cardView;
    public final Button backupButton;
    public final ImageView closeButton;

    public WarningViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_warning);
        // Views are resolved once per holder, so later rebinds of a recycled holder only set
        // content.
        titleView = (TextView) itemView.findViewById(R.id.text_title);
        detailView = (TextView) itemView.findViewById(R.id.text_detail);
        cardView = (MaterialCardView) itemView.findViewById(R.id.card_backup);
        backupButton = (Button) itemView.findViewById(R.id.button_backup);
        closeButton = (ImageView) itemView.findViewById(R.id.btn_close);
    }

    @Override
    public final void bind(Object obj, Bundle bundle) {
        WarningData data = (WarningData) obj;
        this.titleView.setText(data.title);
        this.detailView.setText(data.detail);
        // cardColor is a color resource id, resolved against the item view's context and its
        // theme.
        int color = ContextCompat.getColor(itemView.getContext(), data.cardColor);
        this.cardView.setCardBackgroundColor(color);
        String str = data.buttonText;
        Button button = this.backupButton;
        button.setText(str);
        int i = 0;
        // Sets the button background to color 0, which is fully transparent, replacing the default
        // button background.
        button.setBackgroundColor(0);
        // The button and close icon get new listeners of kinds 0 and 1 on every bind, so a
        // recycled holder always acts on the item it currently shows.
        button.setOnClickListener(new WarningClickListener(data, i));
        WarningClickListener closeListener = new WarningClickListener(data, 1);
        this.closeButton.setOnClickListener(closeListener);
    }
}
