/*
 * A tree node that hands out one pending DataNode.
 */
package unnamed;

public final class PendingNode extends TreeNode {
   public DataNode pending;
   public boolean hasPending;

   @Override
   public final Value getRoot() {
      return this.parent;
   }

   @Override
   public final DataNode createPrimaryType() {
      return this.hasPending ? this.pending : null;
   }

   @Override
   public final JacksonToken createSecondaryType() {
      // The first call (hasPending false) bumps index, marks the node pending and returns the
      // node's token. The next call drops pending and returns null, so createPrimaryType yields
      // the node only between those two calls.
      if (this.hasPending) {
         this.pending = null;
         return null;
      } else {
         ++this.index;
         this.hasPending = true;
         return this.pending.getJsonToken();
      }
   }

   @Override
   public final NodeIterator createTertiaryType() {
      return new NodeIterator(this.pending, this);
   }

   @Override
   public final NodeCursor createQuaternaryType() {
      return new NodeCursor(this.pending, this);
   }

   public PendingNode(int type, TreeNode parent) {
      super(type, parent);
   }
}
