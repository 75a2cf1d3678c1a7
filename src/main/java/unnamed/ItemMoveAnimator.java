package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Item animator that tracks its running move animations itself, so the end of the last one can
 * tell the list that all animations are done.
 */
public class ItemMoveAnimator extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    /** Reports the end of all animations once no move and no other animation is left. */
    public void dispatchFinishedWhenDone() {
        if (this.moveAnimations.isEmpty() && !isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
