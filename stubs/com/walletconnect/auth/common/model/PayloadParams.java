// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.common.model;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Objects;

/**
 * The message an auth request asks the wallet to sign, as the requesting app sent it. The JSON
 * names are those of the wire format; the optional parts are null when the app left them out.
 */
public final class PayloadParams {
    /**
     * This stub exposes the values as public single-letter fields with no getters. The library's
     * Kotlin data class exposes them as properties named type, chainId and so on, which Java reads
     * through getters such as getType().
     */
    @Json(name = "type") public final String a;
    @Json(name = "chainId") public final String b;
    @Json(name = "domain") public final String c;
    @Json(name = "aud") public final String d;
    @Json(name = "version") public final String e;
    @Json(name = "nonce") public final String f;
    @Json(name = "iat") public final String g;
    @Json(name = "nbf") public final String h;
    @Json(name = "exp") public final String i;
    @Json(name = "statement") public final String j;
    @Json(name = "requestId") public final String k;
    @Json(name = "resources") public final List<String> l;

    public PayloadParams(String type, String chainId, String domain, String aud, String version,
            String nonce, String iat, String nbf, String exp, String statement, String requestId,
            List<String> resources) {
        this.a = type;
        this.b = chainId;
        this.c = domain;
        this.d = aud;
        this.e = version;
        this.f = nonce;
        this.g = iat;
        this.h = nbf;
        this.i = exp;
        this.j = statement;
        this.k = requestId;
        this.l = resources;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PayloadParams)) {
            return false;
        }
        PayloadParams p = (PayloadParams) o;
        return Objects.equals(a, p.a) && Objects.equals(b, p.b) && Objects.equals(c, p.c)
                && Objects.equals(d, p.d) && Objects.equals(e, p.e) && Objects.equals(f, p.f)
                && Objects.equals(g, p.g) && Objects.equals(h, p.h) && Objects.equals(i, p.i)
                && Objects.equals(j, p.j) && Objects.equals(k, p.k) && Objects.equals(l, p.l);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f, g, h, i, j, k, l);
    }

    @Override
    public String toString() {
        return "PayloadParams(type=" + a + ", chainId=" + b + ", domain=" + c + ", aud=" + d
                + ", version=" + e + ", nonce=" + f + ", iat=" + g + ", nbf=" + h + ", exp=" + i
                + ", statement=" + j + ", requestId=" + k + ", resources=" + l + ")";
    }
}
