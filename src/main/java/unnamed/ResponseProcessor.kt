package unnamed

/**
 * Handles the relay's answers to requests this client sent, by request id.
 */
interface ResponseProcessor {
    suspend fun handleResponse(id: Long)
}
