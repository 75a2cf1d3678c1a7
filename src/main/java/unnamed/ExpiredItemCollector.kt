/*
 * Scans stored sessions or pending requests, depending on kind, and for each entry whose expiry is
 * set and already past, removes it and emits an event on host.events. Kind 0 deletes the session
 * record and the requests under its id, then emits ExpiredItem with topic and key; every other
 * kind deletes only the request and emits ExpiredRequest with topic and id.
 */
package unnamed

import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.android.internal.utils.CoreValidator
import kotlinx.coroutines.supervisorScope

/**
 * Removes expired entries and emits an event for each of them.
 * Kind 0 handles stored sessions, any other kind handles pending requests.
 */
class ExpiredItemCollector(
    private val host: SessionService,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                try {
                    val listOfSessions = host.sessionStorage.getAll()
                    for (session in listOfSessions) {
                        val expiry: Expiry? = session.expiry
                        // Entries with a null expiry are kept; isExpired is a CoreValidator
                        // extension brought into scope by with.
                        if (expiry != null && with(CoreValidator) { expiry.isExpired() }) {
                            host.sessionStorage.delete(session.key)
                            supervisorScope { host.requestDeleter.delete(session.id) }
                            host.events.emit(ExpiredItem(session.topic.value, session.key))
                        }
                    }
                } catch (e: Exception) {
                    // A failure on any entry ends the whole scan, so later expired sessions wait
                    // for the next run; the error is only logged, never rethrown.
                    host.logger.error(e)
                }
            }
            else -> {
                try {
                    val requests = supervisorScope { host.pendingRequests.getAll() }
                    for (request in requests) {
                        val expiry: Expiry? = request.expiry
                        if (expiry != null && with(CoreValidator) { expiry.isExpired() }) {
                            supervisorScope { host.requestDeleter.delete(request.id) }
                            host.events.emit(ExpiredRequest(request.topic.value, request.id))
                        }
                    }
                } catch (e: Exception) {
                    // Same rule as for sessions: one failing delete or emit stops the loop and the
                    // remaining requests stay untouched until the next run.
                    host.logger.error(e)
                }
            }
        }
    }
}
