package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a multiple-choice list with its check box.
 */
public class SelectionViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;

    public SelectionViewHolder(View itemView, CheckBox checkBox) {
        super(itemView);
        this.checkBox = checkBox;
    }
}
