/*
 * Immutable value object for a WalletConnect session. It holds the pairing topic and session
 * topic, an expiry, the required, optional and plain namespace maps, and the peer's app metadata.
 * It follows data-class conventions: equals, hashCode and toString each cover all seven fields in
 * declaration order.
 */
package unnamed;

import com.walletconnect.android.Core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WalletConnectSession extends AmountParser {
    public final String pairingTopic;
    public final String topic;
    public final long expiry;
    public final LinkedHashMap requiredNamespaces;
    public final Map optionalNamespaces;
    public final LinkedHashMap namespaces;
    public final Core.Model.AppMetaData metaData;

    public WalletConnectSession(String pairingTopic, String topic, long expiry, LinkedHashMap requiredNamespaces, LinkedHashMap optionalNamespaces, LinkedHashMap namespaces, Core.Model.AppMetaData metaData) {
        // Callers must also pass non-null requiredNamespaces and namespaces, because equals and
        // hashCode call methods on them directly.
        Intrinsics.checkNotNullParameter(pairingTopic, "pairingTopic");
        Intrinsics.checkNotNullParameter(topic, "topic");
        this.pairingTopic = pairingTopic;
        this.topic = topic;
        this.expiry = expiry;
        this.requiredNamespaces = requiredNamespaces;
        // optionalNamespaces and metaData are the only reference fields that equals and hashCode
        // allow to be null.
        this.optionalNamespaces = optionalNamespaces;
        this.namespaces = namespaces;
        this.metaData = metaData;
        if (metaData != null) {
            metaData.getRedirect();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WalletConnectSession) {
                WalletConnectSession walletConnectSession = (WalletConnectSession) obj;
                // The maps are compared by content, so two separately built sessions with the same
                // namespace entries are equal.
                if (Intrinsics.areEqual(this.pairingTopic, walletConnectSession.pairingTopic) && Intrinsics.areEqual(this.topic, walletConnectSession.topic) && this.expiry == walletConnectSession.expiry && this.requiredNamespaces.equals(walletConnectSession.requiredNamespaces) && Intrinsics.areEqual(this.optionalNamespaces, walletConnectSession.optionalNamespaces) && this.namespaces.equals(walletConnectSession.namespaces) && Intrinsics.areEqual(this.metaData, walletConnectSession.metaData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: each field's hash is added to the running total, which is
        // then multiplied by 31 before the next field, and a null optional field contributes 0.
        int result = DataClassSupport.hashLong(HashCombiner.addHash(this.pairingTopic.hashCode() * 31, 31, this.topic), 31, this.expiry);
        result = (this.requiredNamespaces.hashCode() + result) * 31;
        Map optionalNamespaces = this.optionalNamespaces;
        result = (result + (optionalNamespaces == null ? 0 : optionalNamespaces.hashCode())) * 31;
        result = (this.namespaces.hashCode() + result) * 31;
        Core.Model.AppMetaData appMetaData = this.metaData;
        return result + (appMetaData == null ? 0 : appMetaData.hashCode());
    }

    @Override
    public final String toString() {
        // The output starts with Session( rather than the class name, for example
        // Session(pairingTopic=..., topic=..., expiry=...).
        return DataClassSupport.toStringBuilder("Session(pairingTopic=", this.pairingTopic, ", topic=", this.topic, ", expiry=").append(this.expiry)
                .append(", requiredNamespaces=").append(this.requiredNamespaces).append(", optionalNamespaces=").append(this.optionalNamespaces)
                .append(", namespaces=").append(this.namespaces).append(", metaData=").append(this.metaData).append(")").toString();
    }
}
