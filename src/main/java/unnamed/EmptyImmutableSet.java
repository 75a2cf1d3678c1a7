/*
 * Immutable set that holds no elements: size and hash code are zero, copying writes nothing, and
 * iteration goes through an empty list cached on first use. EMPTY uses one zero-length array for
 * both its element and hash tables.
 */
package unnamed;

import java.util.Iterator;

/**
 * An empty immutable set.
 */
public final class EmptyImmutableSet extends ImmutableSetBase {

  public static final Object[] EMPTY_ARRAY = new Object[0];
  public static final EmptyImmutableSet EMPTY = new EmptyImmutableSet(EMPTY_ARRAY, EMPTY_ARRAY);

  public final transient Object[] elements;
  public final transient Object[] hashTable;

  public EmptyImmutableSet(Object[] elements, Object[] table) {
    this.elements = elements;
    this.hashTable = table;
  }

  @Override
  public int size() {
    return 0;
  }

  @Override
  public boolean contains(Object target) {
    // For EMPTY the table has length zero, so every lookup, null included, ends here with false.
    if (target != null && hashTable.length != 0) {
      HexFormatter.spreadHash(target.hashCode());
      Object candidate;
      while (true) {
        candidate = hashTable[0];
        if (candidate == null) {
          return false;
        }
        if (candidate.equals(target)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public Iterator iterator() {
    // cachedList is filled once with ArrayImmutableList.EMPTY; later calls reuse it.
    ImmutableListBase list = this.cachedList;
    if (list == null) {
      ReadOnlyIterator unmodifiable = ImmutableListBase.EMPTY_ITERATOR;
      list = ArrayImmutableList.EMPTY;
      this.cachedList = list;
    }
    return list.listIterator(0);
  }

  @Override
  public int copyIntoArray(Object[] dst) {
    // Copies zero elements, so dst keeps its contents, and the count returned is 0.
    System.arraycopy(this.elements, 0, dst, 0, 0);
    return 0;
  }

  @Override
  public Object[] internalArray() {
    return this.elements;
  }

  @Override
  public int internalArrayStart() {
    return 0;
  }

  @Override
  public int internalArrayEnd() {
    return 0;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
