package unnamed;

/**
 * Outcome of a load: subclasses say whether it succeeded or failed and with what.
 */
public abstract class ResultState {
    public ResultState() {
    }
}
