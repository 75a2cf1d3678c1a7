package unnamed;

/**
 * One answer of a balance load, carrying the loaded value on to the step that shows it.
 */
public final class ResultHolder {
    public final Object result;

    public ResultHolder(Object result) {
        this.result = result;
    }
}
