package unnamed;

import kotlin.collections.ArrayDeque;

/**
 * The back callbacks of one activity, oldest first. A back gesture goes to the newest enabled
 * one; while a gesture is in progress, that callback is kept in inProgressCallback so the rest
 * of the gesture reaches the same one even if others are added meanwhile.
 */
public final class BackDispatcher {
    public final ArrayDeque callbacks = new ArrayDeque();
    public Listeners inProgressCallback;
}
