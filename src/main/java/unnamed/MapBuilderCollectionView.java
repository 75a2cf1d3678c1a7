/*
 * Collection view that forwards each operation to an OrderedMapBuilder. Size, emptiness and clear
 * behave the same for both kinds. Contains, iteration and remove differ only in whether they match
 * a whole entry or just a key. Remove, removeAll and retainAll call checkIsMutable on the map
 * first, so a map that refuses changes also refuses them through this view. The bulk operations
 * then hand over to the superclass.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Live view over a OrderedMapBuilder. Kind 0 is the entry set and any other kind is the key set.
 * Removals and clear write through to the map, and adding is never supported.
 */
public final class MapBuilderCollectionView extends AbstractMutableCollectionBase {
    public final int kind;
    public final OrderedMapBuilder map;

    public MapBuilderCollectionView(OrderedMapBuilder mapBuilder2, int kind) {
        super(0);
        this.kind = kind;
        this.map = mapBuilder2;
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast and the null check run before the refusal, so a non-entry object gives
                // ClassCastException and null gives the parameter-null error instead of
                // UnsupportedOperationException.
                Intrinsics.checkNotNullParameter((Map.Entry) obj, "element");
                throw new UnsupportedOperationException();
            default:
                // The key view refuses adds without looking at the argument.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                throw new UnsupportedOperationException();
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                // Both views clear the whole map, so clearing the key view also drops every value.
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        boolean result;
        switch (this.kind) {
            case 0:
                result = false;
                // Any object that is not an entry, including null, is reported absent without
                // consulting the map.
                if (obj instanceof Map.Entry) {
                    result = this.map.containsEntry((Map.Entry) obj);
                }
                return result;
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                // The entry view passes the whole batch to the map in one call, while the key view
                // uses the inherited containsAll.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Both kinds report entryCount, since the map holds exactly one key per entry.
                return this.map.entryCount;
            default:
                return this.map.entryCount;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                OrderedMapBuilder mapBuilder2 = this.map;
                mapBuilder2.getClass();
                // The second MapIterator argument picks the mode: 0 here for entries, 1 below for
                // keys.
                return new MapIterator(mapBuilder2, 0);
            default:
                OrderedMapBuilder mapBuilder22 = this.map;
                mapBuilder22.getClass();
                return new MapIterator(mapBuilder22, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                boolean removed = false;
                if (obj instanceof Map.Entry) {
                    OrderedMapBuilder mapBuilder2 = this.map;
                    mapBuilder2.getClass();
                    // Mutability is checked before the lookup, so a read-only map throws even when
                    // the entry is absent.
                    mapBuilder2.checkIsMutable();
                    int index = mapBuilder2.findKey(((Map.Entry) obj).getKey());
                    if (index >= 0) {
                        Object[] values = mapBuilder2.valuesArray;
                        Intrinsics.checkNotNull(values);
                        // An entry is removed only when the stored value equals the given one. For
                        // example, with map {a=1}, removing a=2 returns false and leaves a in
                        // place.
                        if (Intrinsics.areEqual(values[index], ((Map.Entry) obj).getValue())) {
                            mapBuilder2.removeKeyAt(index);
                            removed = true;
                        }
                    }
                }
                return removed;
            default:
                OrderedMapBuilder mapBuilder22 = this.map;
                mapBuilder22.checkIsMutable();
                int index2 = mapBuilder22.findKey(obj);
                // A negative index from findKey means the key is absent.
                if (index2 < 0) {
                    return false;
                }
                mapBuilder22.removeKeyAt(index2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean removeAll;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                // Checked before delegating, so a read-only map throws even when nothing in the
                // collection would match.
                this.map.checkIsMutable();
                removeAll = super.removeAll(collection);
                return removeAll;
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                this.map.checkIsMutable();
                removeAll = super.removeAll(collection);
                return removeAll;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean retainAll;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(collection, "elements");
                // Same up-front check as removeAll, so even an empty argument, which would
                // otherwise remove everything, is refused on a read-only map.
                this.map.checkIsMutable();
                retainAll = super.retainAll(collection);
                return retainAll;
            default:
                Intrinsics.checkNotNullParameter(collection, "elements");
                this.map.checkIsMutable();
                retainAll = super.retainAll(collection);
                return retainAll;
        }
    }
}
