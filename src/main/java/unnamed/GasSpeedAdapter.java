package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.ui.GasSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The speed rows of the gas settings screen, in the order of the gas_speeds names (RAPID first,
 * CUSTOM last), so a row's position is also the gas index the screen answers with. The checked
 * row is the screen's currentGasSpeed; tapping a row picks its speed.
 */
public final class GasSpeedAdapter extends RecyclerView.Adapter<GasSpeedEntry> {
    /** The speeds in row order; findItem gives a speed's row. */
    public static final class SpeedList extends ArrayList<TXSpeed> {
        public SpeedList() {
            super(Arrays.asList(TXSpeed.RAPID, TXSpeed.FAST, TXSpeed.STANDARD, TXSpeed.SLOW, TXSpeed.CUSTOM));
        }

        public int findItem(TXSpeed speed) {
            return indexOf(speed);
        }
    }

    public final GasSettingsActivity settingsActivity;

    public GasSpeedAdapter(GasSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public GasSpeedEntry onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_radio, parent, false);
        return new GasSpeedEntry(view);
    }

    @Override
    public void onBindViewHolder(GasSpeedEntry holder, int position) {
        TXSpeed speed = settingsActivity.speedList.get(position);
        String[] names = settingsActivity.getResources().getStringArray(R.array.gas_speeds);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(names[position]);
        MaterialRadioButton radio = holder.itemView.findViewById(R.id.radio);
        radio.setChecked(speed == settingsActivity.currentGasSpeed);
        holder.itemView.setOnClickListener(new DialogActionListener(this, speed, holder, 5));
    }

    @Override
    public int getItemCount() {
        return settingsActivity.speedList.size();
    }

    public void notifyChanged(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** The fees behind every row changed. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
