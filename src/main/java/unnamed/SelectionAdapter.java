package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A multiple-choice list: one checked flag per row, in row order, that the rows' check boxes
 * toggle.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<SelectionViewHolder> {
    public boolean[] checkedStates = new boolean[0];
}
