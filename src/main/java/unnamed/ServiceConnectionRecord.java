/*
 * Mutable record for one ComponentName: the bound connection, a queue of calls waiting for it and
 * a reference count. It starts unbound with zero references.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

/** Connection state for one service component. */
public final class ServiceConnectionRecord {
   public final ComponentName component;
   public RemoteService connection;
   public boolean bound = false;
   public final ArrayDeque pendingCalls = new ArrayDeque();
   public int refCount = 0;

   public ServiceConnectionRecord(ComponentName component) {
      this.component = component;
   }
}
