package unnamed;

import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.android.internal.common.model.RelayProtocolOptions;
import com.walletconnect.android.internal.common.model.TransportType;
import com.walletconnect.sign.common.model.vo.clientsync.common.SessionParticipant;
import com.walletconnect.sign.common.model.vo.clientsync.session.params.SignParams;
import com.walletconnect.sign.common.model.vo.sequence.SessionVO;
import com.walletconnect.foundation.common.model.Topic;

import java.util.Map;

public abstract class SettledSessionFactory {
    public static SessionVO createSettledSession(Topic sessionTopic, SignParams.SessionSettleParams params, String selfPublicKey, AppMetaData selfMetaData, Map requiredNamespaces, Map approvedNamespaces, Map sessionProperties, String pairingTopic) {
        // Only these three arguments are checked. params, its relay and its controller are read
        // without checks, so a null there throws NullPointerException. controller.publicKey fills two
        // argument slots, so those fields always match, and every session gets the flag true and
        // TransportType.RELAY.
        NullChecks.checkNotNullParameter(sessionTopic, "sessionTopic");
        NullChecks.checkNotNullParameter(requiredNamespaces, "requiredNamespaces");
        NullChecks.checkNotNullParameter(pairingTopic, "pairingTopic");
        RelayProtocolOptions relay = params.relay;
        SessionParticipant controller = params.controller;
        return new SessionVO(sessionTopic, new Expiry(params.expiry), relay.getProtocol(), relay.getData(), controller.publicKey, selfPublicKey, selfMetaData, controller.publicKey, controller.metadata, params.namespaces, requiredNamespaces, approvedNamespaces, sessionProperties, true, pairingTopic, TransportType.RELAY);
    }
}
