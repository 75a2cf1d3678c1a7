package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedNodeIterator implements Iterator {
    public final int kind;
    public final y33 owner;
    public x33 nextNode;
    public x33 lastReturned;
    public int expectedModCount;

    /**
     * owner.Y is the end marker: iteration starts at its t link and stops on returning to it. The
     * owner's X count is recorded to detect outside changes.
     */
    public LinkedNodeIterator(y33 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.nextNode = owner.Y.t;
        this.lastReturned = null;
        this.expectedModCount = owner.X;
    }

    public final Object nextValue() {
        return nextEntry();
    }

    public final x33 nextEntry() {
        x33 node = this.nextNode;
        y33 owner = this.owner;
        if (node == owner.Y) {
            throw new NoSuchElementException();
        }
        // Any change to owner.X not made through this iterator's remove fails the next call.
        if (owner.X != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        this.nextNode = node.t;
        this.lastReturned = node;
        return node;
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != this.owner.Y;
    }

    @Override
    public Object next() {
        // Kind 1 yields each node's Y value; any other kind yields the node itself.
        switch (this.kind) {
            case 1:
                return nextEntry().Y;
            default:
                return nextValue();
        }
    }

    @Override
    public final void remove() {
        x33 node = this.lastReturned;
        if (node == null) {
            throw new IllegalStateException();
        }
        y33 owner = this.owner;
        owner.d(node, true);
        // Clearing this makes a second remove without next throw. Resyncing the count keeps this
        // iterator's own removal from tripping the check.
        this.lastReturned = null;
        this.expectedModCount = owner.X;
    }
}
