package unnamed;

/**
 * State prepared for one logging level. The carried values survive a level change, so a new
 * state starts from what the previous one held.
 */
public final class LevelState implements PreparedState {
    public int position;
    public int level;
    public Object carriedFirst;
    public Object carriedSecond;
    public Object carriedThird;
    public Object carriedFourth;
}
