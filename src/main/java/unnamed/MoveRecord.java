package unnamed;

/**
 * An item the diff has seen on one side only, kept until its match on the other side turns up so
 * the pair can be reported as a move. position is where it sits in its own list; currentPosition
 * counts from the end of the list being updated and shifts as earlier records are resolved.
 */
public final class MoveRecord {
    public final int position;
    public int currentPosition;
    public final boolean forward;

    public MoveRecord(int position, int currentPosition, boolean forward) {
        this.position = position;
        this.currentPosition = currentPosition;
        this.forward = forward;
    }
}
