/*
 * Keeps key-value entry nodes in a doubly linked chain from head to tail, with a running size.
 * Lookup walks the chain by key, and remove uses it to find the node before unlinking it. Every
 * iterator handed out is recorded in a weak map and told about each removal before the node is
 * unlinked. Equality, hashing and printing all walk the entries through iterator(), so each of
 * them also registers an iterator.
 */
package app.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {

    public int size = 0;

    public EntryNode head;
    public EntryNode tail;

    /**
     * Weak keys let an iterator drop out of the map once nothing else references it; only the keys
     * are read here.
     */
    public final WeakHashMap<NodeListener, Boolean> iterators = new WeakHashMap<NodeListener, Boolean>();

    /**
     * Searches each node of the map, comparing keys until a match is found or end reached.
     * Can be overridden for improved performance (ie. using hash).
     * @param key The key to search for.
     * @return The node (or null).
     */
    public EntryNode findNode(Object key) {
        EntryNode node = head;
        // Node keys must be non-null, because equals is called on them; a search stops at the
        // first matching node.
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    public Object remove(Object key) {
        EntryNode node = findNode(key);
        if (node == null) return null;
        --size;

        // Listeners are notified before unlinking, so they still see the node's previous and next
        // links.
        if (!iterators.isEmpty()) for (NodeListener i : iterators.keySet()) {
            i.onRemoved(node);
        }

        // Removing the head makes its successor the new head; removing the only node sets both
        // head and tail to null.
        EntryNode p = node.previous;
        if (p != null) p.next = node.next;
        else head = node.next;

        EntryNode n = node.next;
        if (n != null) n.previous = p;
        else tail = p;

        // Clearing both links detaches the removed node, so it no longer points back into the
        // chain.
        node.next = null;
        node.previous = null;

        return node.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkedMap)) return false;
        LinkedMap other = (LinkedMap) o;
        if (size != other.size) return false;

        Iterator iterator = iterator();
        Iterator otherIterator = other.iterator();

        // Entries are compared pairwise in chain order, so two maps holding the same entries in a
        // different order are not equal.
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry<?, ?> current = (Map.Entry<?, ?>) iterator.next();
            Object currentOther = otherIterator.next();

            if (current == null && currentOther != null) return false;
            else if (current != null && !current.equals(currentOther)) return false;
        }

        if (iterator.hasNext() || otherIterator.hasNext()) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes; overflow wraps around under int arithmetic.
        int hash = 0;
        Iterator i = iterator();
        while (i.hasNext()) {
            hash += ((Map.Entry) i.next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // Registering the new iterator lets later remove calls notify it.
        Iterator i = new NodeIterator(head, tail, 0);
        iterators.put((NodeListener) i, false);
        return i;
    }

    @Override
    public final String toString() {
        // Two entries print as "[e1, e2]", using each entry's toString; an empty map prints "[]".
        final StringBuilder str = new StringBuilder("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            str.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                str.append(", ");
            }
        }
        return str.append("]").toString();
    }
}
