/*
 * Collects the wallet's active WalletConnect sessions as session items, optionally sorted.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.walletconnect.android.Core;
import com.walletconnect.web3.wallet.client.Wallet;
import com.walletconnect.web3.wallet.client.Web3Wallet;

import java.util.ArrayList;

public final class WalletConnectSessions {
    public static ArrayList getSortedSessions() {
        // Sorts a copy, so each call makes a fresh query and a fresh list.
        ArrayList arrayList = new ArrayList(getSessions());
        arrayList.sort(new SessionComparator(14));
        return arrayList;
    }

    public static ArrayList getSessions() {
        ArrayList arrayList = new ArrayList();
        try {
            // Sessions that lack metadata, or whose name and URL are both empty, are skipped.
            for (Wallet.Model.Session sessionInfo : Web3Wallet.getListOfActiveSessions()) {
                Core.Model.AppMetaData appMetaData = sessionInfo.metaData;
                if (appMetaData != null && (!TextUtils.isEmpty(appMetaData.name) || !TextUtils.isEmpty(sessionInfo.metaData.url))) {
                    arrayList.add(new WalletConnectV2SessionItem(sessionInfo));
                }
            }
            return arrayList;
        } catch (IllegalStateException e) {
            TimberLog.log(e);
            return arrayList;
        }
    }
}
