package unnamed;

import androidx.recyclerview.widget.SortedList;

/**
 * A sorted list's callback during a batch of changes: changes are merged and reported together
 * when the batch ends, after which the list goes back to the callback kept here.
 */
public final class WrappedItemCallback extends SortedList.BatchedCallback {
    public final SortedList.Callback wrappedCallback;

    public WrappedItemCallback(SortedList.Callback wrappedCallback) {
        super(wrappedCallback);
        this.wrappedCallback = wrappedCallback;
    }
}
