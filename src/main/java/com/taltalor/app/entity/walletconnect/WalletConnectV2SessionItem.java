package com.taltalor.app.entity.walletconnect;

import com.walletconnect.android.Core;
import com.walletconnect.web3.wallet.client.Wallet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A WalletConnect v2 session: besides the dapp, the chains ("eip155:1"), accounts, methods and
 * events it was granted. A settled session has been approved; a proposal has not.
 */
public class WalletConnectV2SessionItem extends WalletConnectSessionItem
{
    public boolean settled;
    public final List<String> chains = new ArrayList<>();
    public final List<String> wallets = new ArrayList<>();
    public final List<String> methods = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public WalletConnectV2SessionItem(Wallet.Model.Session session)
    {
        Core.Model.AppMetaData metaData = session.metaData;
        if (metaData != null)
        {
            name = metaData.name == null ? "" : metaData.name;
            url = metaData.url == null ? "" : metaData.url;
            icon = metaData.icons == null || metaData.icons.isEmpty() ? null : metaData.icons.get(0);
        }
        sessionId = session.topic;
        // The SDK gives the expiry in seconds.
        expiryTime = session.expiry * 1000L;
        settled = true;
        for (Map.Entry<String, Wallet.Model.Namespace.Session> entry : session.namespaces.entrySet())
        {
            Wallet.Model.Namespace.Session namespace = entry.getValue();
            if (namespace.chains != null) addAll(chains, namespace.chains);
            for (String account : namespace.accounts)
            {
                // Accounts read "eip155:1:0xabc…"; the chain is taken from them when no chain
                // list is given, and the address is what the session may use.
                int last = account.lastIndexOf(':');
                if (last > 0)
                {
                    addAll(chains, Collections.singletonList(account.substring(0, last)));
                    addAll(wallets, Collections.singletonList(account.substring(last + 1)));
                }
            }
            addAll(methods, namespace.methods);
            addAll(events, namespace.events);
        }
        if (!chains.isEmpty())
        {
            String first = chains.get(0);
            try
            {
                chainId = Long.parseLong(first.substring(first.lastIndexOf(':') + 1));
            }
            catch (NumberFormatException e)
            {
                chainId = 0;
            }
        }
    }

    /**
     * A proposal: the dapp, and the chains, methods and events it asks for, required or optional.
     * Its id is the pairing topic until the session is settled.
     */
    public WalletConnectV2SessionItem(Wallet.Model.SessionProposal proposal)
    {
        name = proposal.name == null ? "" : proposal.name;
        url = proposal.url == null ? "" : proposal.url;
        icon = proposal.icons == null || proposal.icons.isEmpty() ? null : proposal.icons.get(0).toString();
        sessionId = proposal.pairingTopic;
        settled = false;
        List<Wallet.Model.Namespace.Proposal> asked = new ArrayList<>(proposal.requiredNamespaces.values());
        asked.addAll(proposal.optionalNamespaces.values());
        for (Wallet.Model.Namespace.Proposal namespace : asked)
        {
            addAll(chains, namespace.chains);
            addAll(methods, namespace.methods);
            addAll(events, namespace.events);
        }
    }

    private static void addAll(List<String> target, List<String> values)
    {
        if (values == null) return;
        for (String value : values)
        {
            if (!target.contains(value)) target.add(value);
        }
    }
}
