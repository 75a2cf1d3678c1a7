/*
 * An immutable value describing one request: id, topic, method, chainId, params, expiry and
 * transport type. equals and hashCode use the same seven fields, and toString prints them in that
 * order. Only method is checked for null at construction. The other reference fields may be null
 * and are handled with null-aware checks.
 */
package unnamed;

import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.android.internal.common.model.TransportType;

public final class WalletConnectRequest {
    public final String chainId;
    public final long id;
    public final String method;
    public final Object params;
    public final Expiry expiry;
    public final TransportType transportType;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WalletConnectRequest)) {
            return false;
        }
        WalletConnectRequest walletConnectRequest = (WalletConnectRequest) other;
        // id is compared as a primitive and transportType by identity; the other fields go through
        // Intrinsics.areEqual.
        return id == walletConnectRequest.id && Intrinsics.areEqual(topic, walletConnectRequest.topic) && Intrinsics.areEqual(method, walletConnectRequest.method) && Intrinsics.areEqual(chainId, walletConnectRequest.chainId) && Intrinsics.areEqual(params, walletConnectRequest.params) && Intrinsics.areEqual(expiry, walletConnectRequest.expiry) && transportType == walletConnectRequest.transportType;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, each step multiplied by 31, so equal requests hash
        // equally. topic.value is read only when topic is not null.
        int combined = HashCombiner.combine(topic == null ? Long.hashCode(id) * 31 * 31 : HashCombiner.combine(Long.hashCode(id) * 31, 31, topic.value), 31, method);
        String str = chainId;
        // Example: with chainId, params, expiry and transportType all null, the result is combined
        // * 31 * 31 * 31, that is combined * 29791, with int overflow allowed.
        int hash = (combined + (str == null ? 0 : str.hashCode())) * 31;
        Object obj = params;
        int hash2 = (hash + (obj == null ? 0 : obj.hashCode())) * 31;
        Expiry expiry = this.expiry;
        int hash3 = (hash2 + (expiry == null ? 0 : expiry.hashCode())) * 31;
        TransportType transportType = this.transportType;
        return hash3 + (transportType != null ? transportType.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output starts with "Request(" rather than the class name, and null fields print as
        // the text null.
        StringBuilder builder = new StringBuilder("Request(id=");
        builder.append(this.id);
        builder.append(", topic=");
        builder.append(this.topic);
        builder.append(", method=");
        builder.append(this.method);
        builder.append(", chainId=");
        builder.append(this.chainId);
        builder.append(", params=");
        builder.append(this.params);
        builder.append(", expiry=");
        builder.append(this.expiry);
        builder.append(", transportType=");
        builder.append(this.transportType);
        builder.append(")");
        return builder.toString();
    }

    public final TopicId topic;

    public WalletConnectRequest(long id, TopicId topic, String method, String chainId, Object params, Expiry expiry, TransportType transportType) {
        // method is the one parameter that must not be null, and it is checked before any field is
        // set.
        Intrinsics.checkNotNullParameter(method, "method");
        this.id = id;
        this.topic = topic;
        this.method = method;
        this.chainId = chainId;
        this.params = params;
        this.expiry = expiry;
        this.transportType = transportType;
    }
}
