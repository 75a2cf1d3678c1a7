package unnamed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A page whose list entries are deleted by swiping them to the left. The adapter's list is
 * changed in place; the list after each removal goes to the items listener, which stores it.
 */
public class SwipeFragment extends Fragment {
    /** Hears the list as it stands after a removal. */
    public interface ItemsListener {
        void onItemsChanged(List items);
    }

    public MultiTypeAdapter adapter;
    public ItemsListener itemsListener;

    /** Lets the user delete the rows of {@code list}, which shows {@link #adapter}. */
    public void attachSwipeToDelete(RecyclerView list) {
        new ItemTouchHelper(new DeleteSwipeCallback(this)).attachToRecyclerView(list);
    }
}
