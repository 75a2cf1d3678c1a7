package unnamed;

/**
 * How far a script got: the number of statements run and the last one, so a failed script can be
 * reported and resumed after the last statement that ran.
 */
public final class StateRecord {
    public int executed;
    public String lastStatement;

    public void completed(String statement) {
        executed++;
        lastStatement = statement;
    }
}
