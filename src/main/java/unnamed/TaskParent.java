package unnamed;

/**
 * Coordinates child image requests: children ask it whether they may act, and report success
 * (insert) and failure (remove) so it can tell its own parent and its other children.
 */
public interface TaskParent {
    /** Whether the child may set its result on the target. */
    boolean contains(TaskController child);

    /** Records that the child finished successfully. */
    void insert(TaskController child);

    /** The top coordinator of the chain, or this one when it has no parent. */
    TaskParent getRoot();

    /** Records that the child failed. */
    void remove(TaskController child);

    /** Whether the child may report a status change. */
    boolean isLeft(TaskController child);

    /** Whether the child may clear the target. */
    boolean isRight(TaskController child);
}
