/*
 * Fail-fast iterator over a LinkedNodeList whose header node marks both the start and the end of
 * the chain. Iteration starts at header.next and stops on returning to the header. Each step
 * compares the list's modCount with the value recorded at construction or at the last remove.
 * remove unlinks the last returned node through the list itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class LinkedNodeIterator implements Iterator {
    public final int kind;
    public final LinkedNodeList list;
    public LinkedNode nextNode;
    public LinkedNode lastReturned;
    public int expectedModCount;

    public LinkedNodeIterator(LinkedNodeList LinkedNodeList, int i) {
        this.kind = i;
        Objects.requireNonNull(LinkedNodeList);
        this.list = LinkedNodeList;
        // An empty list has header.next equal to header, so hasNext is false from the start.
        this.nextNode = LinkedNodeList.header.next;
        this.lastReturned = null;
        this.expectedModCount = LinkedNodeList.modCount;
    }

    public final Object nextEntry() {
        return this.advance();
    }

    public final LinkedNode advance() {
        LinkedNode LinkedNode = this.nextNode;
        LinkedNodeList LinkedNodeList = this.list;
        if (LinkedNode != LinkedNodeList.header) {
            // Any change made through the list rather than this iterator moves modCount and fails
            // the next step.
            if (LinkedNodeList.modCount == this.expectedModCount) {
                this.nextNode = LinkedNode.next;
                this.lastReturned = LinkedNode;
                return LinkedNode;
            } else {
                ProtoAdapter.throwConcurrentModification();
                return null;
            }
        } else {
            Assertions.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final boolean hasNext() {
        LinkedNode LinkedNode = this.nextNode;
        return LinkedNode != this.list.header;
    }

    @Override
    public Object next() {
        // Kind 1 yields the node's item; every other kind yields the node itself.
        switch (this.kind) {
            case 1:
                return this.advance().item;
            default:
                return this.nextEntry();
        }
    }

    @Override
    public final void remove() {
        LinkedNode LinkedNode = this.lastReturned;
        if (LinkedNode != null) {
            LinkedNodeList LinkedNodeList = this.list;
            // Removing through the list bumps its modCount, so re-reading it below keeps this
            // iterator's own removal from tripping the check.
            LinkedNodeList.removeNode(LinkedNode, true);
            // Cleared so that a second remove, or a remove before any next, reaches the
            // illegal-state failure.
            this.lastReturned = null;
            this.expectedModCount = LinkedNodeList.modCount;
        } else {
            NullFailer.throwIllegalState();
        }
    }
}
