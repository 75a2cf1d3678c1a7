/*
 * Live view over a backing collection that exposes only the elements the predicate accepts;
 * nothing is copied. Every read (size, isEmpty, contains, iteration) scans or queries the backing
 * collection again, so it reflects later changes, and size costs a full pass. Adds are checked
 * against the predicate and forwarded. Removal methods touch only elements that pass the predicate
 * and leave the others in the backing collection.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class FilteredCollection extends AbstractCollection {
   public final Collection unfiltered;
   public final ElementPredicate predicate;

   public FilteredCollection(Collection unfiltered, ElementPredicate predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
   }

   @Override
   public final boolean add(Object element) {
      // Rejecting an element that fails the predicate keeps an add from putting something into the
      // backing collection that the view would hide.
      if (!this.predicate.apply(element)) {
         throw new IllegalArgumentException();
      } else {
         return this.unfiltered.add(element);
      }
   }

   @Override
   public final boolean addAll(Collection elements) {
      Iterator iterator = elements.iterator();

      // Every element is checked before anything is added, so one failing element throws and
      // leaves the backing collection unchanged.
      do {
         if (!iterator.hasNext()) {
            return this.unfiltered.addAll(elements);
         }

         Object element = iterator.next();
         if (!this.predicate.apply(element)) {
            throw new IllegalArgumentException();
         }
      } while(true);
   }

   @Override
   public final void clear() {
      Collection unfiltered = this.unfiltered;
      ElementPredicate predicate = this.predicate;
      // For random-access lists, the passing elements are removed by compaction in one pass
      // instead of removing through an iterator one at a time. Example: [a1, b, a2, c] with a
      // predicate matching the a's moves b to index 0 and c to index 1, leaving kept at 2, and
      // subList(2, 4).clear() leaves [b, c].
      if (unfiltered instanceof RandomAccess && unfiltered instanceof List) {
         List list = (List) unfiltered;
         // Calling getClass throws NullPointerException before the list is touched if the
         // predicate is null.
         predicate.getClass();

         // keeps the elements that fail the predicate at the front, then cuts off the rest
         int kept = 0;
         for (int index = 0; index < list.size(); index++) {
            Object element = list.get(index);
            if (!predicate.apply(element)) {
               // When index equals kept, the element already sits in its final slot, so no set
               // call is needed.
               if (index > kept) {
                  try {
                     list.set(kept, element);
                  } catch (UnsupportedOperationException | IllegalArgumentException e) {
                     // If the list refuses set, ListRemoveIfHelper.G takes over from the positions reached so
                     // far.
                     ListRemoveIfHelper.G(list, predicate, kept, index);
                     return;
                  }
               }

               kept++;
            }
         }

         list.subList(kept, list.size()).clear();
      } else {
         // Other collections remove passing elements through their own iterator.
         Iterator iterator = unfiltered.iterator();
         predicate.getClass();

         while(iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
               iterator.remove();
            }
         }
      }

   }

   @Override
   public final boolean contains(Object element) {
      Collection unfiltered = this.unfiltered;
      unfiltered.getClass();

      boolean found = false;
      try {
         // The backing collection is asked first, and a ClassCastException or NullPointerException
         // it throws counts as not found. Only then is the predicate applied, so an element the
         // predicate rejects is never reported as contained.
         found = unfiltered.contains(element);
      } catch (ClassCastException | NullPointerException e) {
         // an element the backing collection cannot hold is not contained
      }

      if (found) {
         return this.predicate.apply(element);
      }

      return false;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      Iterator iterator = elements.iterator();

      while(iterator.hasNext()) {
         // This uses the filtered contains, so an element present in the backing collection but
         // rejected by the predicate makes the result false.
         if (!this.contains(iterator.next())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean isEmpty() {
      Iterator iterator = this.unfiltered.iterator();
      ElementPredicate predicate = this.predicate;
      if (predicate == null) {
         throw new NullPointerException("predicate");
      }

      while(iterator.hasNext()) {
         // The scan stops at the first element that passes, so isEmpty is true only when no
         // backing element passes.
         if (predicate.apply(iterator.next())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final Iterator iterator() {
      Iterator iterator = this.unfiltered.iterator();
      iterator.getClass();
      ElementPredicate predicate = this.predicate;
      predicate.getClass();
      return new FilteredIterator(iterator, predicate);
   }

   @Override
   public final boolean remove(Object element) {
      // The element is removed only if it passes the predicate and is present, so a hidden element
      // is never removed through the view.
      return this.contains(element) && this.unfiltered.remove(element);
   }

   @Override
   public final boolean removeAll(Collection elements) {
      Iterator iterator = this.unfiltered.iterator();
      boolean changed = false;

      while(iterator.hasNext()) {
         Object element = iterator.next();
         // An element is removed only when it both passes the predicate and is in the given
         // collection.
         if (this.predicate.apply(element) && elements.contains(element)) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection elements) {
      Iterator iterator = this.unfiltered.iterator();
      boolean changed = false;

      while(iterator.hasNext()) {
         Object element = iterator.next();
         // Only passing elements that are absent from the given collection are removed; elements
         // the predicate rejects always stay.
         if (this.predicate.apply(element) && !elements.contains(element)) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      // Recounted on every call by a full scan of the backing collection.
      Iterator iterator = this.unfiltered.iterator();
      int count = 0;

      while(iterator.hasNext()) {
         if (this.predicate.apply(iterator.next())) {
            ++count;
         }
      }

      return count;
   }

   @Override
   public final Object[] toArray() {
      ArrayList list = new ArrayList();
      // Goes through the filtered iterator, so the array holds only passing elements, in backing
      // order.
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         list.add(iterator.next());
      }

      return list.toArray();
   }

   @Override
   public final Object[] toArray(Object[] array) {
      ArrayList list = new ArrayList();
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         list.add(iterator.next());
      }

      // Follows ArrayList.toArray(T[]): the given array is filled if it is large enough, otherwise
      // a new array of its runtime type is returned.
      return list.toArray(array);
   }
}
