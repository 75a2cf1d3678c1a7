/*
 * Holds a session store with error and completion callbacks behind one suspending run call.
 */
package unnamed

internal class SafeLaunchAction(
    private val store: SessionStore,
    private val onError: OutcomeCallback,
    private val onComplete: OutcomeCallback,
) {
    internal suspend fun run() {
        throw NullPointerException()
    }
}
