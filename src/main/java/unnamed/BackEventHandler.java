/*
 * Finds the newest enabled callback in a dispatcher's callback deque each time it is invoked with
 * a back event, and the type chosen at construction decides what happens to the result. Type 0
 * stores the found callback, or null, in the dispatcher's inProgressCallback. Any other type runs
 * the same search but keeps the result only in a local variable, so the dispatcher is left
 * unchanged. Both branches return Unit, so the object can serve as a one-argument Kotlin function.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.ListIterator;

public final class BackEventHandler extends Lambda implements Function1
{
    public final int type;
    public final BackDispatcher dispatcher;

    public BackEventHandler(BackDispatcher dispatcher, int type)
    {
        // super(1) gives the Lambda base an arity of one, matching the single parameter of invoke.
        super(1);
        this.type = type;
        this.dispatcher = dispatcher;
    }


    @Override
    public final Object invoke(Object backEvent)
    {
        switch (type)
        {
            // Walks the callbacks from newest to oldest and stores the newest enabled one in
            // owner.inProgressCallback. If none is enabled, that includes an empty list, and it
            // stores null.
            case 0:
            {
                Intrinsics.checkNotNullParameter((BackEventCompat) backEvent, "backEvent");
                BackDispatcher owner = dispatcher;
                kotlin.collections.ArrayDeque callbacks = owner.callbacks;
                // listIterator(size) starts just past the last element, so previous() yields the
                // newest callback first. On an empty deque hasPrevious is false at once and the
                // loop ends with null.
                ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                Object callback;
                // last enabled callback, or null if none
                do
                {
                    if (!listIterator.hasPrevious())
                    {
                        callback = null;
                        break;
                    }
                    callback = listIterator.previous();
                }
                while (!((Listeners) callback).enabled);
                owner.inProgressCallback = (Listeners) callback;
                return Unit.INSTANCE;
            }
            default:
            {
                Intrinsics.checkNotNullParameter((BackEventCompat) backEvent, "backEvent");
                // Only the dispatcher's deque is read here. No field of the dispatcher is written,
                // unlike type 0.
                kotlin.collections.ArrayDeque callbacks = dispatcher.callbacks;
                ListIterator listIterator = callbacks.listIterator(callbacks.getSize());
                Object callback;
                do
                {
                    if (!listIterator.hasPrevious())
                    {
                        callback = null;
                        break;
                    }
                    callback = listIterator.previous();
                }
                while (!((Listeners) callback).enabled);
                Listeners found = (Listeners) callback;
                return Unit.INSTANCE;
            }
        }
    }


}
