/*
 * Turns the registry's available networks into list items for either test or non-test networks,
 * flagging each one found in the registry's filter list as active.
 */
package unnamed;

import com.taltalor.app.entity.NetworkInfo;

import java.util.ArrayList;

public final class ChainListProvider extends ViewModelBase {
    public final DatabaseHolder networks;
    public final TokenStore prefs;
    public final WalletTokenSync settings;
    public ChainListProvider(DatabaseHolder networks, WalletTokenSync settings, TokenStore prefs) {
        this.networks = networks;
        this.prefs = prefs;
        this.settings = settings;
    }

    /**
     * z picks the side: true keeps only chains that isTestNetwork reports as test, false keeps
     * only the rest; null entries are skipped and input order is kept.
     */
    public final ArrayList getNetworkList(boolean z) {
        ArrayList arrayList = new ArrayList();
        NetworkRegistry networkRegistry = (NetworkRegistry) this.networks;
        ArrayList activeNetworks = networkRegistry.getFilterNetworkList();
        for (NetworkInfo networkInfo : networkRegistry.getAvailableNetworkList()) {
            if (networkInfo != null && NetworkRegistry.isTestNetwork(networkInfo.chainId) == z) {
                String str = networkInfo.name;
                long j = networkInfo.chainId;
                arrayList.add(new NetworkItem(j, str, activeNetworks.contains(j)));
            }
        }
        return arrayList;
    }
}
