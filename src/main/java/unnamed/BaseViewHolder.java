package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row that inflates its own layout and is filled by {@link #bind}: the data item and a bundle
 * of extras from the adapter (e.g. its "position").
 */
public abstract class BaseViewHolder extends AppViewHolder {
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Rows override this or {@link #onBind}; the default hands over to onBind.
     */
    public void bind(Object data, Bundle addition) {
        onBind(data, addition);
    }

    public void onBind(Object data, Bundle addition) {
    }

    /** The row's view is going away; rows holding listeners or timers release them. */
    public void onDestroyView() {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(int resId, Object... args) {
        return itemView.getContext().getString(resId, args);
    }
}
