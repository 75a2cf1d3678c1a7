/*
 * Collects ping replies and pings sessions that are still live. The collector narrows the
 * peer-response flow to one request id and passes matching responses to a handler that wraps the
 * callbacks. The extension loads persisted sessions, keeps the unexpired settled ones and starts
 * one ping for each.
 */
package unnamed

import com.walletconnect.android.internal.common.model.AppMetaDataType
import com.walletconnect.android.internal.utils.CoreValidator
import com.walletconnect.android.internal.common.model.type.JsonRpcClientSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

internal class SessionPingCollector(
    private val useCase: PingUseCase,
    private val ping: JsonRpcClientSync<*>,
    private val onSuccess: OutcomeCallback,
    private val payload: String,
    private val onError: OutcomeCallback,
) {
    /**
     * Suspends for as long as the peer-response flow keeps emitting; the scope goes to the
     * collector rather than being used here.
     */
    internal suspend fun collectPingResponses(scope: CoroutineScope) {
        val collector = PingCollector(scope, useCase, onSuccess, payload, onError)
        // Only peer responses matching this ping's request id reach the collector
        useCase.a.peerResponse.collect(ResponseIdFilter(PingResponseHandler(collector), ping.id))
    }
}

internal suspend fun SessionService.pingSettledSessions() {
    // supervisorScope runs the fetch in a scope where a failing child does not cancel its
    // siblings, and returns the block's result.
    val persisted = supervisorScope { FetchSessionsBlock(storage).invoke(this) }
    // Keep sessions that have an expiry which has not passed and that are still settled
    persisted
        .map { session -> SessionMapper.map(session, sessionStore.getByTopicAndType(session.topic, AppMetaDataType.PEER)) }
        .filter { session -> if (session.expiry?.let { with(CoreValidator) { it.isExpired() } } == false) true else false }
        .filter { session -> if (getSessionsUseCase.getListOfSettledSessions().any { settled -> settled.sessionInfo.topic == session.sessionKey }) true else false }
        .forEach { session ->
        scope.launch {
            // Each ping runs in its own coroutine on the service scope, so pingSettledSessions
            // returns without waiting for any of them.
            PingSessionAction(this@pingSettledSessions, session).invoke()
        }
    }
}
