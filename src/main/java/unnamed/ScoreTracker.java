/*
 * Keeps fixed-size arrays of counts and scores, with static helpers that adjust a count by score
 * rank and test a four-count distribution. The eight-slot histogram length is halved to size the
 * low and high count arrays, four entries each.
 */
package unnamed;

public abstract class ScoreTracker extends PatternReader
{
    public final int[] counts;
    public final float[] weights;
    public final int[] histogram;
    public final float[] scores;
    public final int[] lowCounts;
    public final int[] highCounts;

    public ScoreTracker()
    {
        this.counts = new int[4];
        this.histogram = new int[8];
        this.weights = new float[4];
        this.scores = new float[4];
        this.lowCounts = new int[histogram.length >> 1];
        this.highCounts = new int[histogram.length >> 1];
    }

    /**
     * Raises the count whose score is largest, with ties going to the lowest index; scores {0.1,
     * 0.5, 0.5, 0.2} raise counts[1]. scores needs at least counts.length entries.
     */
    public static void incrementHighest(int[] counts, float[] scores)
    {
        int i = 0;
        float max = scores[0];
        int n = counts.length;
        for (int k = 1; k < n; k++) {
            float v = scores[k];
            if (v > max) {
                max = v;
                i = k;
            }
        }
        counts[i]++;
    }

    /**
     * Mirror of incrementHighest: lowers the count with the smallest score, with ties going to the
     * lowest index.
     */
    public static void decrementLowest(int[] counts, float[] scores)
    {
        int i = 0;
        float min = scores[0];
        int n = counts.length;
        for (int k = 1; k < n; k++) {
            float v = scores[k];
            if (v < min) {
                min = v;
                i = k;
            }
        }
        counts[i]--;
    }

    // The first two counts must make up the expected share of the total,
    // and the largest count must stay below ten times the smallest
    public static boolean isValidRatio(int[] counts)
    {
        // Example: counts {10, 10, 3, 2} give a = 20 and a total of 25, a ratio of 0.8, which is
        // in range; min 2 and max 10 satisfy 10 < 20, so the result is true. A zero total makes
        // the ratio NaN and fails the check, and any zero count makes the last test false.
        int a = counts[0] + counts[1];
        int b = counts[2] + a + counts[3];
        float ratio = (float) a / b;
        if (!(ratio >= 0.7916667F && ratio <= 0.89285713F)) {
            return false;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int c : counts) {
            if (c > max) {
                max = c;
            }
            if (c < min) {
                min = c;
            }
        }
        return max < min * 10;
    }
}
