package unnamed;

import com.walletconnect.web3.wallet.client.Wallet;

import java.util.Map;

/**
 * The user's answer to a dapp's session proposal. A null or empty namespace map means the
 * proposal was declined; otherwise it holds the chains, accounts, methods and events granted.
 */
public final class SessionProposalResult {
    public final Wallet.Model.SessionProposal proposal;
    public final Map<String, Wallet.Model.Namespace.Session> namespaces;

    public SessionProposalResult(Wallet.Model.SessionProposal proposal, Map<String, Wallet.Model.Namespace.Session> namespaces) {
        this.proposal = proposal;
        this.namespaces = namespaces;
    }

    public boolean isApproved() {
        return namespaces != null && !namespaces.isEmpty();
    }
}
