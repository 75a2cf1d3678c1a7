/*
 * Presents a JsonFieldMap as a Set: kind 0 gives its entries and any other kind its keys. Both
 * views read and write through to the map, so clear and remove change it and size reports
 * map.size. Lookups go through find with false, removals go through removeInternal with true, and
 * iteration is handed to LinkedNodeIterator in the matching mode.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {
    public final int kind;
    public final JsonFieldMap map;

    public MapView(JsonFieldMap jsonFieldMap, int kind) {
        super();
        this.kind = kind;
        this.map = jsonFieldMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        int kind = this.kind;
        JsonFieldMap jsonFieldMap = this.map;
        switch (kind) {
            case 0:
                jsonFieldMap.clear();
                return;
            default:
                jsonFieldMap.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.AbstractSet, java.util.Set, java.util.Collection
    public final boolean contains(Object o) {
        AvlNode avlNode;
        int kind = this.kind;
        JsonFieldMap jsonFieldMap = this.map;
        switch (kind) {
            case 0:
                // An entry is contained only if its key is found and the stored value equals the
                // entry's value by Objects.equals. A null entry value therefore matches only a
                // stored null.
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                // Null keys are never looked up and so never match. A ClassCastException from
                // comparing a key of an unsuitable type counts as absence rather than being passed
                // on.
                if (key != null) {
                    try {
                        avlNode = jsonFieldMap.find(key, false);
                    } catch (ClassCastException ignored) {
                        avlNode = null;
                    }
                } else {
                    avlNode = null;
                }
                return avlNode != null && Objects.equals(avlNode.value, entry.getValue());
            default:
                // Membership in the key view is decided entirely by the map's containsKey.
                return jsonFieldMap.containsKey(o);
        }
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Set, java.util.Collection
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new LinkedNodeIterator(this.map, 0);
            default:
                return new LinkedNodeIterator(this.map, 1);
        }
    }

    @Override // java.util.AbstractCollection, java.util.AbstractSet, java.util.Set, java.util.Collection
    public final boolean remove(Object o) {
        AvlNode avlNode;
        int kind = this.kind;
        JsonFieldMap jsonFieldMap = this.map;
        switch (kind) {
            case 0:
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                if (key != null) {
                    try {
                        avlNode = jsonFieldMap.find(key, false);
                    } catch (ClassCastException ignored) {
                        avlNode = null;
                    }
                } else {
                    avlNode = null;
                }
                // Removing an entry requires its value to match as well. Removing ("a", 2) while
                // ("a", 1) is stored returns false and leaves the map unchanged.
                if (avlNode == null || !Objects.equals(avlNode.value, entry.getValue())) {
                    return false;
                }
                jsonFieldMap.removeInternal(avlNode, true);
                return true;
            default:
                AvlNode keyNode = null;
                // Uses the same null and ClassCastException handling as the entry view. A key that
                // is not present returns false without changing the map.
                if (o != null) {
                    try {
                        keyNode = jsonFieldMap.find(o, false);
                    } catch (ClassCastException ignored) {
                    }
                }
                if (keyNode == null) {
                    return false;
                }
                jsonFieldMap.removeInternal(keyNode, true);
                return true;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        switch (this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }
}
