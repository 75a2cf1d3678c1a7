package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The values a transition captured for one view at the start or end of a scene change, by
 * property name, and the transitions that captured them.
 */
public final class TransitionValues {
    public final View view;
    public final HashMap<String, Object> values = new HashMap<>();
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }
}
