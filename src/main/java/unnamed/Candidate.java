package unnamed;

import android.graphics.Rect;

/**
 * A region that competes for a place; ScoreComparator ranks candidates by their overlap with a
 * reference candidate.
 */
public class Candidate extends Region {
    public final Object item;

    public Candidate(Rect bounds, Object item) {
        super(bounds);
        this.item = item;
    }
}
