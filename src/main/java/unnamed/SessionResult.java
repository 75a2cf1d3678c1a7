/*
 * Wraps a wallet session as a result state, with equality and hash code taken from the session.
 */
package unnamed;

import com.walletconnect.web3.wallet.client.Wallet;

public final class SessionResult extends SessionState {
    public final Wallet.Model.Session session;

    public SessionResult(Wallet.Model.Session session) {
        super();
        this.session = session;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionResult)) {
            return false;
        } else {
            SessionResult otherResult = (SessionResult) other;
            return Intrinsics.areEqual(this.session, otherResult.session);
        }
    }

    @Override
    public final int hashCode() {
        // A null session makes this throw NullPointerException.
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        // A null session prints as "Result(session=null)", since string concatenation renders null
        // that way.
        return "Result(session=" + this.session + ")";
    }
}
