package unnamed;

import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.android.internal.common.model.RelayProtocolOptions;
import com.walletconnect.android.internal.common.model.TransportType;
import com.walletconnect.sign.common.model.vo.clientsync.common.SessionParticipant;
import com.walletconnect.sign.common.model.vo.clientsync.session.params.SignParams$SessionSettleParams;

import java.util.Map;

public abstract class SettledSessionFactory {
    public static SettledSession createSettledSession(SessionTopic sessionTopic, SignParams$SessionSettleParams params, String selfPublicKey, AppMetaData selfMetaData, Map requiredNamespaces, Map approvedNamespaces, Map sessionProperties, String pairingTopic) {
        // Only these three arguments are checked. params, its relay and its controller are read
        // without checks, so a null there throws NullPointerException. controller.a fills two
        // argument slots, so those fields always match, and every session gets the flag true and
        // TransportType.RELAY.
        NullChecks.checkNotNullParameter(sessionTopic, "sessionTopic");
        NullChecks.checkNotNullParameter(requiredNamespaces, "requiredNamespaces");
        NullChecks.checkNotNullParameter(pairingTopic, "pairingTopic");
        RelayProtocolOptions relay = params.a;
        SessionParticipant controller = params.b;
        return new SettledSession(sessionTopic, new Expiry(params.d), relay.getProtocol(), relay.getData(), controller.a, selfPublicKey, selfMetaData, controller.a, controller.b, params.c, requiredNamespaces, approvedNamespaces, sessionProperties, true, pairingTopic, TransportType.RELAY);
    }
}
