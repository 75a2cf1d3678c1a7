package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A date picker page that shows either a grid of days or a list of years. X is the view shown
 * now (1 days, 2 years); Z is the day view and e0 the year view, set once the page's view exists.
 */
public class MaterialCalendar extends Fragment {
    public static final int DAY = 1;
    public static final int YEAR = 2;

    public int X = DAY;
    public View Z;
    public View e0;

    /** Shows the day grid (1) or the year list (2) and hides the other. */
    public void s(int selector) {
        this.X = selector;
        if (Z != null) {
            Z.setVisibility(selector == DAY ? View.VISIBLE : View.GONE);
        }
        if (e0 != null) {
            e0.setVisibility(selector == YEAR ? View.VISIBLE : View.GONE);
        }
    }
}
