package unnamed

/**
 * A result that is not there yet; result() suspends until it is, or throws what stopped it.
 */
fun interface PendingResult {
    suspend fun result(): Any?
}
