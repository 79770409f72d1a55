package app.linkedmap;

import java.util.HashMap;

/**
 * A {@link LinkedMap} with keyed access to entries.
 */
public final class IndexedLinkedMap extends LinkedMap {

    public final HashMap<Object, EntryNode> index = new HashMap<Object, EntryNode>();

    /**
     * Uses the index to find the node with the specified key, if it exists.
     * @param key The key to search for.
     * @return The node (or null).
     */
    @Override
    public final EntryNode findNode(Object key) {
        return index.get(key);
    }

    @Override
    public final Object remove(Object key) {
        Object ret = super.remove(key);
        // Runs after super.remove because that lookup goes through findNode, which reads the
        // index; clearing the index first would leave the node linked.
        index.remove(key);
        return ret;
    }
}
