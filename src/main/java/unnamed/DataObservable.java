/*
 * Sends list-change events to the RecyclerView adapter observers held in the inherited mObservers
 * list. Each notify method walks that list from the last index down to 0 and casts each entry to
 * AdapterDataObserver, so any other type registered there throws ClassCastException. With no
 * observers, every notify call does nothing.
 */
package unnamed;

import android.database.Observable;

public final class DataObservable extends Observable {
   public final boolean hasObservers() {
      return !this.mObservers.isEmpty();
   }

   public final void notifyChanged() {
      int i;
      // The list is walked backwards so an observer that unregisters itself in its callback does
      // not make the loop skip others. Removing index i only shifts later entries, and those were
      // already visited.
      for(i = this.mObservers.size() - 1; i >= 0; --i) {
         ((androidx.recyclerview.widget.RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onChanged();
      }
   }

   /**
    * start and count are passed on unchanged with no range check, so validating them is left to
    * each observer.
    */
   public final void notifyItemRangeChanged(int start, int count) {
      int i;
      for(i = this.mObservers.size() - 1; i >= 0; --i) {
         ((androidx.recyclerview.widget.RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeChanged(start, count);
      }
   }

   /**
    * The extra payload object goes to every observer exactly as given, null included.
    */
   public final void notifyItemRangeChanged(int start, int count, Object obj) {
      int i;
      for(i = this.mObservers.size() - 1; i >= 0; --i) {
         ((androidx.recyclerview.widget.RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeChanged(start, count, obj);
      }
   }

   public final void notifyItemRangeInserted(int start, int count) {
      int i;
      for(i = this.mObservers.size() - 1; i >= 0; --i) {
         ((androidx.recyclerview.widget.RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeInserted(start, count);
      }
   }

   public final void notifyItemRangeRemoved(int start, int count) {
      int i;
      for(i = this.mObservers.size() - 1; i >= 0; --i) {
         ((androidx.recyclerview.widget.RecyclerView.AdapterDataObserver)this.mObservers.get(i)).onItemRangeRemoved(start, count);
      }
   }
}
