/*
 * Orders candidates by their overlap score against one fixed reference candidate, highest score
 * first.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final OverlapCalculator ranker;
    public final Candidate referenceUnit;
    
    public ScoreComparator(OverlapCalculator ranker, Candidate referenceUnit) {
        this.ranker = ranker;
        this.referenceUnit = referenceUnit;
    }
    
    @Override
    public final int compare(Object a, Object b) {
        Candidate unit1 = (Candidate) a;
        Candidate unit2 = (Candidate) b;
        float v = ranker.overlapScore(unit1, referenceUnit);
        float v2 = ranker.overlapScore(unit2, referenceUnit);
        
        // The arguments are swapped to sort in descending order. Scores 0.8 and 0.3 give -1, so
        // the 0.8 candidate sorts first.
        return Float.compare(v2, v);
    }
}
