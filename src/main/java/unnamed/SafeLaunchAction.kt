package unnamed

internal class SafeLaunchAction(
    private val store: SessionStore,
    private val onError: Callback2,
    private val onComplete: Callback2,
) {
    internal suspend fun run() {
        throw NullPointerException()
    }
}
