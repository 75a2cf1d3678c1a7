/*
 * Scroll callback base: subclasses must handle scroll deltas, while state changes are ignored
 * unless overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {
    public abstract void onScrolled(RecyclerView recyclerView, int scrollX, int scrollY);

    public void onScrollStateChanged(int newState) {

    }
}
