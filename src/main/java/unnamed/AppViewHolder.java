package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's list rows, so adapters and swipe callbacks can take any of them.
 */
public abstract class AppViewHolder extends RecyclerView.ViewHolder {
    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
