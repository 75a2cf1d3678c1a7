package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * A single-choice row with a title and a radio button (a gas speed, a language); the adapter
 * fills in the views once when it creates the row.
 */
public final class GasSpeedViewHolder extends AppViewHolder {
    public MaterialRadioButton radioButton;
    public TextView titleText;
    public View container;

    public GasSpeedViewHolder(View itemView) {
        super(itemView);
    }
}
