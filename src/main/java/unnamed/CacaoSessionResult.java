/*
 * Result value that pairs a numeric id with a list of cacaos and an optional WalletConnect
 * session.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Value type. equals and hashCode both cover id, cacaos and session. Separate from SessionResult,
 * which has a different supertype and carries only a SessionInfo.
 */
public final class CacaoSessionResult extends ResultBase {
    public final ArrayList cacaos;
    public final long id;
    public final WalletConnectSession session;

    public CacaoSessionResult(long j, ArrayList arrayList, WalletConnectSession walletConnectSession) {
        this.id = j;
        this.cacaos = arrayList;
        this.session = walletConnectSession;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CacaoSessionResult) {
                CacaoSessionResult sessionResult = (CacaoSessionResult) obj;
                // cacaos is dereferenced directly, so a null list throws NullPointerException here
                // and in hashCode.
                if (this.id == sessionResult.id && this.cacaos.equals(sessionResult.cacaos) && zf2.b(this.session, sessionResult.session)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier pattern: (Long.hashCode(id)·31 + cacaos.hashCode())·31 + the
        // session's hash, where a null session counts as 0.
        int hashCode = Long.hashCode(this.id) * 31;
        int hashCode2 = (this.cacaos.hashCode() + hashCode) * 31;
        WalletConnectSession walletConnectSession = this.session;
        return hashCode2 + (walletConnectSession == null ? 0 : walletConnectSession.hashCode());
    }

    @Override
    public final String toString() {
        return "Result(id=" + this.id + ", cacaos=" + this.cacaos + ", session=" + this.session + ')';
    }
}
