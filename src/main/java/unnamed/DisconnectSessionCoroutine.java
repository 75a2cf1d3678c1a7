package unnamed;

import com.walletconnect.android.internal.common.exception.CannotFindSequenceForTopic;
import com.walletconnect.android.internal.common.model.EnvelopeType;
import com.walletconnect.android.internal.common.model.IrnParams;
import com.walletconnect.android.internal.common.model.Tags;
import com.walletconnect.android.internal.utils.Time;
import com.walletconnect.foundation.common.model.Topic;
import com.walletconnect.foundation.common.model.Ttl;
import com.walletconnect.sign.common.model.vo.clientsync.session.SignRpc;
import com.walletconnect.sign.common.model.vo.clientsync.session.params.SignParams;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The body of a session disconnect, run inside a supervisor scope: tells the peer over the relay
 * that the session is deleted, then drops the topic's subscription and the stored session. A topic
 * without a valid session fails at once, so nothing is sent for it.
 */
public final class DisconnectSessionCoroutine implements Function2<Object, Continuation<? super Unit>, Object> {
    /** WalletConnect's reason code for a session the user ended. */
    private static final int USER_DISCONNECTED = 6000;

    public final i71 useCase;
    public final String topic;
    public final Function1 onFailure;
    public final Function0 onSuccess;

    public DisconnectSessionCoroutine(i71 useCase, String topic, Function1 onFailure, Function0 onSuccess, Continuation completion) {
        this.useCase = useCase;
        this.topic = topic;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        Topic sessionTopic = new Topic(topic);
        if (!SessionStorageCalls.isSessionValid(useCase.sessionStorage, sessionTopic)) {
            useCase.logger.error("Sending session disconnect error: invalid session " + topic);
            onFailure.invoke(new CannotFindSequenceForTopic("No session for topic: " + topic));
            return Unit.INSTANCE;
        }
        // Ids are the time in microseconds, so two requests sent in the same millisecond still
        // differ.
        long id = System.currentTimeMillis() * 1000 + ThreadLocalRandom.current().nextInt(1000);
        SignRpc.SessionDelete delete = new SignRpc.SessionDelete(id, "2.0", "wc_sessionDelete",
                new SignParams.DeleteParams(USER_DISCONNECTED, "User disconnected"));
        IrnParams irnParams = new IrnParams(Tags.SESSION_DELETE, new Ttl(Time.getDayInSeconds()), false);
        useCase.logger.log("Sending session disconnect on topic: " + topic);
        useCase.relayer.publishJsonRpcRequest(sessionTopic, irnParams, delete, EnvelopeType.ZERO, null,
                () -> {
                    useCase.logger.log("Disconnect sent successfully on topic: " + topic);
                    useCase.relayer.unsubscribe(sessionTopic, () -> Unit.INSTANCE, error -> Unit.INSTANCE);
                    SessionStorageCalls.deleteSession(useCase.sessionStorage, sessionTopic);
                    onSuccess.invoke();
                    return Unit.INSTANCE;
                },
                error -> {
                    useCase.logger.error("Sending session disconnect error: " + error);
                    onFailure.invoke(error);
                    return Unit.INSTANCE;
                });
        return Unit.INSTANCE;
    }
}
