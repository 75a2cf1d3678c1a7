package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup that can take over a drag begun on the popup's anchor: the finger is
 * tracked over the rows, and lifting it over a row clicks that row.
 */
public class ForwardTargetView extends ListView {

    public ForwardTargetView(Context context) {
        super(context);
    }

    /**
     * Handles one event of a drag forwarded from the anchor, in this view's coordinates, for the
     * pointer with the given id. Returns false once the drag has ended or left the list, so the
     * anchor stops forwarding.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed();
            return false;
        }
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return false;
        }
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY(pointerIndex);
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            clearPressed();
            // Outside the rows the drag goes on only while it has not ended.
            return action != MotionEvent.ACTION_UP;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (action == MotionEvent.ACTION_UP) {
            clearPressed();
            performItemClick(child, position, getItemIdAtPosition(position));
            return false;
        }
        clearPressed();
        setSelection(position);
        if (child != null) {
            child.setPressed(true);
        }
        return true;
    }

    private void clearPressed() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }
}
