package unnamed;

/**
 * A set of task controllers with insert, remove and membership queries.
 */
public interface Tree {
   boolean isPaused();

   boolean contains(TaskController controller);

   void insert(TaskController controller);

   Tree getRoot();

   void remove(TaskController controller);

   boolean isLeft(TaskController controller);

   boolean isRight(TaskController controller);
}
