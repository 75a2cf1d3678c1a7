/*
 * Passes a boolean change to every listener registered in the holder, running on the main thread
 * only.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class ListenerBroadcaster implements BooleanListener
{

    public ListenerBroadcaster(ListenerHolder listenerholder)
    {
        holder = listenerholder;
    }

    @Override
    public final void onChanged(boolean flag)
    {
        // Throws when called off the main thread, before any listener runs.
        com.bumptech.glide.util.Util.assertMainThread();
        ArrayList list;
        synchronized (holder)
        {
            // Copies the set under the holder's lock. Callbacks then run outside the lock, and
            // listeners may change the registrations without a ConcurrentModificationException.
            // Call order follows HashSet iteration.
            list = new ArrayList((HashSet) holder.listeners);
        }

        for (BooleanListener booleanlistener : (ArrayList<BooleanListener>) list)
        {
            booleanlistener.onChanged(flag);
        }
    }

    public final ListenerHolder holder;
}
