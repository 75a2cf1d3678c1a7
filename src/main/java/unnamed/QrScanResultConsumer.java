/*
 * One callback class whose index, fixed at construction, picks how a stream result updates the QR
 * scan view model. Index 0 stores a wallet and its watch-only flag, 1 signals a finished send, 2
 * logs an error, and 3 checks the latest release tag against a fixed version. Any other index
 * passes the error to the view model's onError. Each branch casts the accepted object to the type
 * it expects, so a mismatched index and value throws ClassCastException.
 */
package unnamed;

import com.taltalor.app.entity.GitHubRelease;
import com.taltalor.app.entity.Version;
import com.taltalor.app.entity.Wallet;

import java.util.List;

public final class QrScanResultConsumer implements SubscribeCallback {
    public final int index;
    public final QrScanViewModel viewModel;

    public QrScanResultConsumer(QrScanViewModel qrScanViewModel, int i) {
        this.index = i;
        this.viewModel = qrScanViewModel;
    }

    @Override // unnamed.SubscribeCallback
    public final void accept(Object obj) {
        int i = this.index;
        QrScanViewModel qrScanViewModel = this.viewModel;
        switch (i) {
            case 0:
                Wallet wallet = (Wallet) obj;
                TokenStore preferences = qrScanViewModel.preferences;
                boolean watchOnly = wallet.watchOnly();
                // The flag is written to preferences before the wallet is published, so observers
                // of walletLiveData find the stored flag already updated.
                HashCombiner.putBoolean(preferences.prefs, "watch_only", watchOnly);
                qrScanViewModel.walletLiveData.set(wallet);
                return;
            case 1:
                qrScanViewModel.sendResultLiveData.postValue(Boolean.TRUE);
                return;
            case 2:
                int i4 = QrScanViewModel.INITIAL_LAUNCH_COUNT;
                qrScanViewModel.getClass();
                TimberLog.logError((Throwable) obj);
                return;
            case 3:
                int i5 = QrScanViewModel.INITIAL_LAUNCH_COUNT;
                qrScanViewModel.getClass();
                List list = (List) obj;
                // Only the first list element is examined. An empty list or a null first element
                // ends without posting anything.
                if (!list.isEmpty()) {
                    GitHubRelease gitHubRelease = (GitHubRelease) list.get(0);
                    if (gitHubRelease != null) {
                        String tagName = gitHubRelease.getTagName();
                        // A leading 'v' is stripped, so "v5.7.0" becomes "5.7.0", which compares
                        // above 5.6.4 and is posted. "5.6.4" itself compares as 0 and posts
                        // nothing. An empty tag throws at charAt(0).
                        if (gitHubRelease.getTagName().charAt(0) == 'v') {
                            tagName = tagName.substring(1);
                        }
                        Version version = new Version(tagName);
                        if (version.compareTo(new Version("5.6.4")) > 0) {
                            qrScanViewModel.invalidCodeLiveData.postValue(version.get());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                qrScanViewModel.onError((Throwable) obj);
                return;
        }
    }
}
