package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedNodeIterator implements Iterator {
    public final int kind;
    public final JsonFieldMap owner;
    public AvlNode nextNode;
    public AvlNode lastReturned;
    public int expectedModCount;

    /**
     * owner.header is the end marker: iteration starts at its next link and stops on returning to
     * it. The owner's modCount is recorded to detect outside changes.
     */
    public LinkedNodeIterator(JsonFieldMap owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.nextNode = owner.header.next;
        this.lastReturned = null;
        this.expectedModCount = owner.modCount;
    }

    public final Object nextValue() {
        return nextEntry();
    }

    public final AvlNode nextEntry() {
        AvlNode node = this.nextNode;
        JsonFieldMap owner = this.owner;
        if (node == owner.header) {
            throw new NoSuchElementException();
        }
        // Any change to owner.modCount not made through this iterator's remove fails the next call.
        if (owner.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        this.nextNode = node.next;
        this.lastReturned = node;
        return node;
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != this.owner.header;
    }

    @Override
    public Object next() {
        // Kind 1 yields each node's key; any other kind yields the node itself.
        switch (this.kind) {
            case 1:
                return nextEntry().key;
            default:
                return nextValue();
        }
    }

    @Override
    public final void remove() {
        AvlNode node = this.lastReturned;
        if (node == null) {
            throw new IllegalStateException();
        }
        JsonFieldMap owner = this.owner;
        owner.removeInternal(node, true);
        // Clearing this makes a second remove without next throw. Resyncing the count keeps this
        // iterator's own removal from tripping the check.
        this.lastReturned = null;
        this.expectedModCount = owner.modCount;
    }
}
