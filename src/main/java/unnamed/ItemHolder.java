package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a check box showing whether its item is the selected one.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;

    public ItemHolder(View itemView, CheckBox checkBox) {
        super(itemView);
        this.checkBox = checkBox;
    }
}
