/*
 * Callable run against an AssetDefinitionService, doing one of two jobs chosen by which
 * constructor built it. Mode 0 reads a stored result time from Realm for a token's script, keyed
 * by chain and address. Mode 1 finds the script file in app storage, deletes it if its schema is
 * too old, and at most hourly asks the script store for a newer copy. Check times are kept per
 * address in the service's shared scriptCheckTimes map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.service.AssetDefinitionService;

import io.realm.Realm;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TokenScriptTask implements Callable<Object> {
    public final int mode;
    public final AssetDefinitionService service;
    public final String address;
    public final long chainId;
    
    /**
     * Argument order selects the job: (service, chainId, address) builds mode 0, while the
     * overload with address before chainId builds mode 1.
     */
    public TokenScriptTask(AssetDefinitionService service, long chainId, String address) {
        this.mode = 0;
        this.service = service;
        this.chainId = chainId;
        this.address = address;
    }
    
    public TokenScriptTask(AssetDefinitionService service, String address, long chainId) {
        this.mode = 1;
        this.service = service;
        this.address = address;
        this.chainId = chainId;
    }
    
    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                // stored result time for the script, if its hash still matches the stored one
                long chainId = this.chainId;
                String address = this.address;
                int auth = 0;
                
                // The try-with-resources closes the Realm on every path, including the early
                // return; any exception is logged and the method falls through to return 0.
                try (Realm realm = service.realmManager.getRealm(service.realmSettings.config)) {
                    TokenScriptFile file = service.getTokenScriptFile(chainId, address);
                    if (file.exists()) {
                        String fileHash = file.calcMD5();
                        // The address is lowercased so the lookup ignores case, e.g. chain 1 and
                        // address 0xAB give the key szkey-1-0xab.
                        String instanceKey = "szkey-" + chainId + "-" + address.toLowerCase();
                        RealmAuxData auth_data = realm.where(RealmAuxData.class)
                                .equalTo("instanceKey", instanceKey)
                                .equalTo("chainId", chainId)
                                .findFirst();
                        if (auth_data != null && fileHash.equals(auth_data.getResult())) {
                            // The long result time is narrowed to int and returned boxed, so this
                            // mode yields an Integer.
                            return (int) auth_data.getResultTime();
                        }
                    }
                } catch (Exception e) {
                    AppLogger.log(e);
                }
                
                return auth;
            }
            
            default: {
                // locate the local script file and refresh it from the store when due
                AssetDefinitionService service = this.service;
                ConcurrentHashMap checkTimes = service.scriptCheckTimes;
                String scriptUri = "";
                // file stays a File with an empty path when the address is empty or no script file
                // is found.
                File file = new File("");
                String address = this.address;
                if (!address.isEmpty()) {
                    String fileName = address.concat(".tsml");
                    Context context = service.context;
                    File scriptFile = new File(context.getFilesDir(), fileName);
                    if (!scriptFile.exists() || !scriptFile.canRead()) {
                        // fall back to a case-insensitive match on the file name
                        File[] files = context.getFilesDir().listFiles();
                        scriptFile = null;
                        for (File candidate : files) {
                            if (candidate.getName().equalsIgnoreCase(fileName)) {
                                scriptFile = candidate;
                                break;
                            }
                        }
                    }
                    long lastModified = 0L;
                    if (scriptFile != null && scriptFile.exists()) {
                        // An outdated script is deleted and its check time reset to 0, which makes
                        // the hourly test below pass at once, so a fresh copy is requested in this
                        // same call with lastModified 0.
                        if (service.loadTokenDefinition(scriptFile).isSchemaLessThanMinimum()) {
                            String absolutePath = scriptFile.getAbsolutePath();
                            try {
                                new File(absolutePath).delete();
                            } catch (Exception e) {
                                // ignore
                            }
                            checkTimes.put(address, 0L);
                        } else {
                            lastModified = scriptFile.lastModified();
                        }
                        file = scriptFile;
                    }
                    // check the store at most once an hour per script
                    if (checkTimes.get(address) == null || System.currentTimeMillis() > (Long) checkTimes.get(address) + 3600000L) {
                        // The first request asks the store for the script's URI; the body in
                        // pair.first is parsed as JSON and the first entry of scriptURI.offchain
                        // is used.
                        Pair pair = service.downloadScript(lastModified,
                                "https://store-backend.scriptstore.example/tokenscript/{TS_ADDRESS}/chain/{TS_CHAIN}/script-uri"
                                .replace("{TS_ADDRESS}", address).replace("{TS_CHAIN}", Long.toString(this.chainId)));
                        // A missing or malformed field leaves scriptUri empty, and the second
                        // download is skipped.
                        try {
                            JSONArray offchain = new JSONObject((String) pair.first).getJSONObject("scriptURI")
                                    .getJSONArray("offchain");
                            if (offchain.length() > 0) {
                                scriptUri = offchain.getString(0);
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                        if (!TextUtils.isEmpty(scriptUri)) {
                            Pair scriptPair = service.downloadScript(lastModified, scriptUri);
                            // Only a non-empty body is handed to storeDownloadedScript.
                            if (!TextUtils.isEmpty((CharSequence) scriptPair.first)) {
                                service.storeDownloadedScript(address, scriptPair);
                            }
                        }
                        // The check time is recorded even when nothing was downloaded, so a failed
                        // lookup is not retried for an hour.
                        checkTimes.put(address, System.currentTimeMillis());
                    }
                }
                // The returned File is the one located before downloading, not looked up again
                // after storeDownloadedScript.
                return file;
            }
        }
    }
}
