package unnamed

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient

/**
 * Pings the peer of one settled session through the sign client; the answer, or its absence
 * within the client's timeout, goes to the service's log.
 */
class PingSessionAction(private val service: SessionService, private val session: SessionSummary) {
    operator fun invoke() {
        SignClient.ping(Sign.Params.Ping(session.sessionKey), object : Sign.Listeners.SessionPing {
            override fun onSuccess(pingSuccess: Sign.Model.Ping.Success) {
                service.logger.log("Ping answered on ${pingSuccess.topic}")
            }

            override fun onError(pingError: Sign.Model.Ping.Error) {
                service.logger.error(pingError.error)
            }
        })
    }
}
