package com.taltalor.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmCertificateData;
import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.ContractAddress;
import com.taltalor.token.entity.ContractInfo;
import com.taltalor.token.entity.XMLDsigDescriptor;
import com.taltalor.token.tools.TokenDefinition;

import org.xml.sax.SAXException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import unnamed.BlockingSingle;
import unnamed.TokenScriptTask;
import unnamed.Deferred;
import unnamed.RealmProvider;
import unnamed.TokenscriptInputHandler;
import unnamed.TaskCallable2;
import unnamed.TokenScriptVerifier;

/**
 * Finds, fetches, parses and checks the TokenScript files that describe tokens: a script is kept
 * in the app's files directory as "contract.tsml", refreshed from the script store, its signature
 * checked once per file content, and the parsed definition cached per contract.
 */
public class AssetDefinitionService
{
    /** Realm file holding the script index, signatures and script-derived values. */
    public static final String ASSET_DB = "ASSET-db.realm";
    private static final String SCRIPT_EXTENSION = ".tsml";
    private static final int MAX_SCRIPT_BYTES = 4 * 1024 * 1024;

    public final Context context;
    public final RealmProvider realmManager;
    public final Notifier notifier;
    public final ContractWatcher watcher;
    public final WalletSource walletSource;
    public final RealmSettings realmSettings;
    public final TokensService tokensService;
    /** Last time (ms) the store was asked for each contract's script. */
    public final ConcurrentHashMap<String, Long> scriptCheckTimes = new ConcurrentHashMap<>();
    public final TokenScriptVerifier signatureVerifier;
    public final TokenScriptVerifier claimService;
    /** The definition parsed last, kept while its file is being indexed. */
    public TokenDefinition cachedDefinition;
    /** Converts the values typed into a script function's inputs. */
    public final TokenscriptInputHandler tokenscriptHandler = new TokenscriptInputHandler();
    private final Map<String, TokenDefinition> definitions = new ConcurrentHashMap<>();

    public AssetDefinitionService(Context context)
    {
        this.context = context;
        this.realmManager = new RealmProvider();
        this.notifier = new Notifier(context);
        this.watcher = new ContractWatcher();
        this.walletSource = new WalletSource();
        this.realmSettings = new RealmSettings();
        this.tokensService = new TokensService();
        this.signatureVerifier = new TokenScriptVerifier();
        this.claimService = signatureVerifier;
    }

    /** Posts the "definition updated" notices; the channel is made on first use. */
    public static final class Notifier
    {
        public static final String CHANNEL_ID = "TALTALOR CHANNEL";
        public final Context context;

        Notifier(Context context)
        {
            this.context = context;
        }

        public void prepare()
        {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null)
            {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "TokenScript",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /** The contracts whose events are followed for the current wallet (address). */
    public static final class ContractWatcher
    {
        public volatile String address = "";
        public final Set<String> watched = ConcurrentHashMap.newKeySet();

        public void watch(ContractAddress contract)
        {
            watched.add(contract.getAddressKey());
        }
    }

    /** The Realm file of the current wallet, where script-derived values are stored. */
    public static final class WalletSource
    {
        public volatile String realmName = ASSET_DB;
    }

    /** Configuration of the script index file. */
    public static final class RealmSettings
    {
        public final RealmConfiguration config = new RealmConfiguration.Builder().name(ASSET_DB).build();
    }

    /** The wallet the token views currently show. */
    public static final class TokensService
    {
        public volatile String currentAddress = "";
    }

    /** Key of a contract's script rows: lower-case address, "-", chain id. */
    public String getScriptKey(long chainId, String address)
    {
        return (address == null ? "" : address.toLowerCase(Locale.ROOT)) + "-" + chainId;
    }

    public String getTokenScriptKey(long chainId, String address)
    {
        return getScriptKey(chainId, address);
    }

    public String buildInstanceKey(long chainId, String address)
    {
        return getScriptKey(chainId, address);
    }

    /** Where the signer chosen for a contract's scripts is remembered. */
    public String resolveSignerId(long chainId, String address)
    {
        return "signer-" + getScriptKey(chainId, address);
    }

    public TokenDefinition parseDefinition(InputStream in) throws IOException, SAXException
    {
        try
        {
            return new TokenDefinition(in, Locale.getDefault());
        }
        finally
        {
            in.close();
        }
    }

    /** The file's definition; an unreadable file gives an empty one, which fails the schema check. */
    public TokenDefinition loadTokenDefinition(File file)
    {
        try
        {
            return parseDefinition(new FileInputStream(file));
        }
        catch (Exception e)
        {
            return new TokenDefinition();
        }
    }

    /** Each chain and address the definition's holding contract lives at. */
    public List<ContractLocator> locatorsFor(TokenDefinition definition)
    {
        List<ContractLocator> locators = new ArrayList<>();
        ContractInfo holding = definition.contracts.get(definition.holdingToken);
        if (holding == null) return locators;
        for (Map.Entry<Long, List<String>> entry : holding.addresses.entrySet())
        {
            for (String address : entry.getValue())
            {
                locators.add(new ContractLocator(address, entry.getKey()));
            }
        }
        return locators;
    }

    /**
     * The stored attestations issued by the definition's holding contract that are not yet filed
     * under the given collection.
     */
    public ArrayList<RealmAttestation> collectLocators(Realm realm, TokenDefinition definition, String collectionId)
    {
        ArrayList<RealmAttestation> found = new ArrayList<>();
        List<ContractLocator> locators = locatorsFor(definition);
        for (RealmAttestation attestation : realm.where(RealmAttestation.class).findAll())
        {
            if (collectionId.equals(attestation.getCollectionId())) continue;
            String key = attestation.getAddress() == null ? "" : attestation.getAddress().toLowerCase(Locale.ROOT);
            for (ContractLocator locator : locators)
            {
                if (locator.chainId == attestation.getChainId() && key.startsWith(locator.address.toLowerCase(Locale.ROOT)))
                {
                    found.add(attestation);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * The contract's script file: the indexed one, else "address.tsml" in the files directory
     * (which may not exist).
     */
    public TokenScriptFile getTokenScriptFile(long chainId, String address)
    {
        try (Realm realm = realmManager.getRealmInstance(ASSET_DB))
        {
            RealmTokenScriptData data = realm.where(RealmTokenScriptData.class)
                    .equalTo("instanceKey", getScriptKey(chainId, address)).findFirst();
            if (data != null && !TextUtils.isEmpty(data.getFilePath()) && new File(data.getFilePath()).exists())
            {
                return new TokenScriptFile(context, data.getFilePath());
            }
        }
        catch (Exception e)
        {
            // no index yet: fall back to the file name
        }
        String name = (address == null ? "" : address.toLowerCase(Locale.ROOT)) + SCRIPT_EXTENSION;
        return new TokenScriptFile(context, new File(context.getFilesDir(), name).getAbsolutePath());
    }

    /** The token's parsed definition, null when it has no script. */
    public TokenDefinition getDefinition(Token token)
    {
        if (token == null) return null;
        String key = getScriptKey(token.tokenInfo.chainId, token.getAddress());
        TokenDefinition definition = definitions.get(key);
        if (definition != null) return definition;
        TokenScriptFile file = getTokenScriptFile(token.tokenInfo.chainId, token.getAddress());
        if (!file.exists() || !file.canRead()) return null;
        try
        {
            definition = parseDefinition(file.getInputStream());
            definitions.put(key, definition);
            return definition;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Loads the token's definition ahead of drawing it. */
    public void prepareToken(Token token)
    {
        getDefinition(token);
    }

    /**
     * The token with its definition loaded, delivered once the script is read; the script store is
     * asked first for a newer script (at most hourly per contract).
     */
    public Deferred<Token> fetchTokenData(Token token)
    {
        return new BlockingSingle<Token>(() -> {
            new TokenScriptTask(this, token.getAddress(), token.tokenInfo.chainId).call();
            prepareToken(token);
            return token;
        }, 3);
    }

    /** Evaluates one attribute of the definition for the token id and stores its value. */
    public void applyAttribute(Token token, TokenDefinition definition, Attribute attribute, BigInteger tokenId)
    {
        try
        {
            new TaskCallable2(token, attribute, tokenId).call();
        }
        catch (Exception e)
        {
            // a failing attribute leaves its earlier value
        }
    }

    /** A value a script gives the token; kind 1 is the token's name. Null without a script. */
    public String resolveAuxData(int kind, String address, long chainId)
    {
        TokenScriptFile file = getTokenScriptFile(chainId, address);
        if (kind != 1 || !file.exists()) return null;
        TokenDefinition definition = loadTokenDefinition(file);
        String name = definition.getTokenName(1);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** The contract's own name() as the origin of its script, "" when it has none. */
    public String resolveName(long chainId, String address)
    {
        String name = ChainRepository.call(chainId, ChainRepository.getNameFunction(), address, null);
        return name == null ? "" : name;
    }

    /**
     * Fetches a script-store answer or a script. Returns (content, last-modified header); the
     * content is "" when the server has nothing newer than lastModified or the fetch fails.
     */
    public Pair<String, String> downloadScript(long lastModified, String url)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (lastModified > 0) connection.setIfModifiedSince(lastModified);
            connection.setRequestProperty("Accept", "text/xml, application/json");
            if (connection.getResponseCode() / 100 != 2) return new Pair<>("", "");
            try (InputStream in = connection.getInputStream())
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0)
                {
                    if (out.size() + read > MAX_SCRIPT_BYTES) return new Pair<>("", "");
                    out.write(buffer, 0, read);
                }
                String modified = connection.getHeaderField("Last-Modified");
                return new Pair<>(out.toString(StandardCharsets.UTF_8.name()), modified == null ? "" : modified);
            }
        }
        catch (Exception e)
        {
            return new Pair<>("", "");
        }
        finally
        {
            if (connection != null) connection.disconnect();
        }
    }

    /** Saves a downloaded script as "address.tsml" and drops the parsed copy of the old one. */
    public void storeDownloadedScript(String address, Pair<String, String> script)
    {
        File file = new File(context.getFilesDir(), address.toLowerCase(Locale.ROOT) + SCRIPT_EXTENSION);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(script.first.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            return;
        }
        for (String key : definitions.keySet())
        {
            if (key.startsWith(address.toLowerCase(Locale.ROOT) + "-")) definitions.remove(key);
        }
    }

    /** The signature check stored for a script content (its MD5), null when never checked. */
    public XMLDsigDescriptor getDescriptor(String fileHash)
    {
        try (Realm realm = realmManager.getRealmInstance(ASSET_DB))
        {
            RealmCertificateData data = realm.where(RealmCertificateData.class)
                    .equalTo("instanceKey", fileHash).findFirst();
            return data == null ? null : data.getDescriptor();
        }
    }

    public void saveDescriptor(String fileHash, XMLDsigDescriptor descriptor)
    {
        try (Realm realm = realmManager.getRealmInstance(ASSET_DB))
        {
            realm.executeTransaction(r -> {
                RealmCertificateData data = r.where(RealmCertificateData.class)
                        .equalTo("instanceKey", fileHash).findFirst();
                if (data == null) data = r.createObject(RealmCertificateData.class, fileHash);
                data.setFromSig(descriptor);
            });
        }
    }

    public XMLDsigDescriptor loadCachedSignature(String fileHash)
    {
        return getDescriptor(fileHash);
    }

    public void cacheSignature(String fileHash, XMLDsigDescriptor descriptor)
    {
        saveDescriptor(fileHash, descriptor);
    }
}
