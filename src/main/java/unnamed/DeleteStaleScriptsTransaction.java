/*
 * A Realm transaction that walks the given contracts and, for each stored token-script record that
 * qualifies, deletes its certificate record and the script record unless the script's file hash
 * equals currentHash. Scripts qualify when includeAll is set or their file path lies under the
 * app's internal files directory. For each qualifying script it also runs a separate transaction
 * on the current wallet's realm with a KindedCallbackHandler of kind 2, closing that realm
 * afterwards. Failures in that nested step are logged and the loop carries on.
 */
package unnamed;

import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.repository.entity.RealmCertificateData;
import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.app.service.AssetDefinitionService;

import io.realm.Realm;

import java.util.Iterator;
import java.util.List;

public final class DeleteStaleScriptsTransaction implements Realm.Transaction {
    public final AssetDefinitionService assetService;
    public final List<ContractLocator> locators;
    public final boolean includeAll;
    public final String currentHash;

    public DeleteStaleScriptsTransaction(AssetDefinitionService assetService, List<ContractLocator> list, boolean includeAll, String currentHash) {
        this.assetService = assetService;
        this.locators = list;
        this.includeAll = includeAll;
        this.currentHash = currentHash;
    }

    @Override
    public final void execute(Realm realm) {
        Iterator<ContractLocator> it = this.locators.iterator();
        while (it.hasNext()) {
            ContractLocator next = it.next();
            // The script record is found by the key the asset service builds from the contract's
            // chain id and address; contracts with no record are skipped.
            RealmTokenScriptData realmTokenScriptData = (RealmTokenScriptData) MiscHelpers.findFirstEqualTo(realm, RealmTokenScriptData.class, "instanceKey", this.assetService.getScriptKey(next.chainId, next.address));
            // With includeAll false, only a script whose stored path contains the files-directory
            // path qualifies; a path outside that directory is left untouched.
            if (realmTokenScriptData != null && (this.includeAll || realmTokenScriptData.getFilePath().contains(this.assetService.context.getFilesDir().getPath()))) {
                // The certificate is keyed by the script's file hash, so a script whose hash
                // equals currentHash keeps both its certificate and its own record.
                RealmCertificateData realmCertificateData = (RealmCertificateData) realm.where(RealmCertificateData.class).equalTo("instanceKey", realmTokenScriptData.getFileHash()).findFirst();
                if (realmCertificateData != null && !realmTokenScriptData.getFileHash().equals(this.currentHash)) {
                    realmCertificateData.deleteFromRealm();
                }
                // Errors from opening or using the wallet realm are caught and logged so the outer
                // transaction goes on to the remaining contracts; the realm is closed on both
                // paths, and a failure while closing is added as suppressed to the original error.
                try {
                    Realm scriptRealm = this.assetService.realmManager.getRealmInstance(this.assetService.tokensService.currentAddress);
                    try {
                        scriptRealm.executeTransaction(new KindedCallbackHandler(realmTokenScriptData, 2));
                    } catch (Throwable th) {
                        if (scriptRealm != null) {
                            try {
                                scriptRealm.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    scriptRealm.close();
                } catch (Exception e) {
                    TimberLog.log(e);
                }
                // The script record is deleted only after the nested transaction has used it.
                if (!realmTokenScriptData.getFileHash().equals(this.currentHash)) {
                    realmTokenScriptData.deleteFromRealm();
                }
            }
        }
    }
}
