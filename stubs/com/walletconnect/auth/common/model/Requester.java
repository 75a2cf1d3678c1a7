// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.common.model;

import com.squareup.moshi.Json;
import com.walletconnect.android.internal.common.model.AppMetaData;

import java.util.Objects;

/**
 * Who asks for the signature: the app's public key, to which the answer is encrypted, and the
 * metadata it shows about itself.
 */
public final class Requester {
    @Json(name = "publicKey") public final String publicKey;
    @Json(name = "metadata") public final AppMetaData metadata;

    public Requester(String publicKey, AppMetaData metadata) {
        this.publicKey = publicKey;
        this.metadata = metadata;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public AppMetaData getMetadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Requester)) {
            return false;
        }
        Requester r = (Requester) o;
        return Objects.equals(publicKey, r.publicKey) && Objects.equals(metadata, r.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(publicKey, metadata);
    }

    @Override
    public String toString() {
        return "Requester(publicKey=" + publicKey + ", metadata=" + metadata + ")";
    }
}
