/*
 * Multi-purpose callback keyed by an integer kind and one string value. apply acts as a mapping
 * function: kinds 0–2 and 7–14 have their own branches, and a default branch picks a wallet.
 * construct always throws an AppException carrying the value. execute runs as a Realm write
 * transaction for kinds 15–19, and its default deletes an attestation. Each method reads kind only
 * to pick a branch, so an instance must be built with a kind that suits the interface it is handed
 * to.
 */
package unnamed;

import org.web3j.crypto.Credentials;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmKeyType;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmWalletData;
import com.taltalor.app.swap.FeeAssetRegistry;
import com.taltalor.app.swap.FeeBalanceService;

import io.realm.Case;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletTask implements ThrowingFunction, ObjectConstructor, Realm.Transaction {
    /**
     * A kind sent to the wrong method lands in that method's default branch. For example, kind 15
     * passed to apply runs the wallet-picking default, and kind 0 passed to execute deletes an
     * attestation.
     */
    public final int kind;
    public final String value;

    public WalletTask(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        String str;
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                Deferred d = Deferred.just(list);
                ConcurrentHashMap concurrentHashMap = TokenBalanceParser.transactionCache;
                // Zips the incoming list with a list loaded by WalletDataLoader kind 7 for this
                // value. onErrorReturnItem supplies an empty ArrayList as the fallback for that
                // load.
                return Deferred.zip(d, new SingleFromCallable(new WalletDataLoader(this.value, 7), 3).onErrorReturnItem(new ArrayList()), new CaseDispatcher(7));
            case 1:
                LongPair longPair = (LongPair) obj;
                String formatBtc = BitcoinUtils.formatBtc(longPair.first);
                long j = longPair.second;
                // A zero second value yields an empty string instead of a formatted zero, while
                // the first value is always formatted.
                return new BitcoinFetchResult(NetworkType.BITCOIN, this.value, formatBtc, "", j != 0 ? BitcoinUtils.formatBtc(j) : "", false);
            case 2:
                Throwable th = (Throwable) obj;
                // A null throwable, a null message or a whitespace-only message all fall back to
                // the fixed text.
                if (th == null || th.getMessage() == null || th.getMessage().trim().isEmpty()) {
                    str = "Bitcoin endpoint unavailable";
                } else {
                    str = th.getMessage();
                }
                return new BitcoinFetchResult(NetworkType.BITCOIN, this.value, "", str);
            case 7:
                return FeeBalanceService.loadBalanceSingle((FeeAssetRegistry.FeeAsset) obj, this.value);
            case 8:
                Credentials ecKeyPair = (Credentials) obj;
                // web3j createLight takes the password first, so value serves as the password that
                // encrypts the credential's key pair.
                return org.web3j.crypto.Wallet.createLight(this.value, ecKeyPair.getEcKeyPair());
            case 9:
                Throwable th2 = (Throwable) obj;
                // The throwable is not inspected. Any failure maps to a processing TransactionLink
                // for this value.
                return Deferred.just(new TransactionLink(this.value, "processing", ""));
            case 10:
                return new SingleFromCallable(new WalletDataLoader(this.value, 2), 3);
            case 11:
                Throwable th3 = (Throwable) obj;
                // As in kind 9, any error becomes a pending status for this value instead of
                // propagating.
                return Deferred.just(new PendingStatus(this.value, "pending", ""));
            case 12:
                return new SingleFromCallable(new WalletDataLoader(this.value, 1), 3);
            case 13:
                int marker = RangoSwapViewModel.DEFAULT_CODE;
                return new SingleFromCallable(new WalletDataLoader(this.value, 3), 3);
            case 14:
                Token token = (Token) obj;
                token.setTokenWallet(this.value);
                return token;
            default:
                Wallet[] walletArr = (Wallet[]) obj;
                // Returns the first wallet whose address matches value, or the first wallet at all
                // when value is null. With no match it falls back to the first wallet seen. For
                // example, value B against [A, B] gives B, and against [A, C] gives A. An empty
                // array yields an error.
                if (walletArr.length != 0) {
                    Wallet wallet = null;
                    for (Wallet wallet2 : walletArr) {
                        if (this.value == null || wallet2.sameAddress(this.value)) {
                            return Deferred.just(wallet2);
                        }
                        if (wallet == null) {
                            wallet = wallet2;
                        }
                    }
                    return Deferred.just(wallet);
                }
                return Deferred.error(new CodedOutputException("No wallets"));
        }
    }

    @Override
    public final Object construct() {
        // Every branch throws the same exception, so construct never returns.
        switch (this.kind) {
            case 3:
                throw new AppException(this.value);
            case 4:
                throw new AppException(this.value);
            case 5:
                throw new AppException(this.value);
            default:
                throw new AppException(this.value);
        }
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        switch (this.kind) {
            case 15:
                RealmTransaction realmTransaction = (RealmTransaction) MiscHelpers.findFirstEqualTo(realm, RealmTransaction.class, "hash", this.value);
                if (realmTransaction != null) {
                    // Sets the block number to the string form of -2 and stamps the time in
                    // seconds. A hash with no stored row is ignored.
                    realmTransaction.setBlockNumber(String.valueOf(-2L));
                    realmTransaction.setTimeStamp(System.currentTimeMillis() / 1000);
                    return;
                }
                return;
            case 16:
                // This address lookup ignores case, unlike findFirstEqualTo, which is used by
                // kinds 15 and 17 and the default branch.
                RealmWalletData realmWalletData = (RealmWalletData) realm.where(RealmWalletData.class).equalTo("address", this.value, Case.INSENSITIVE).findFirst();
                if (realmWalletData != null) {
                    realmWalletData.setBalance("0");
                    realmWalletData.setENSName("");
                    realmWalletData.setENSAvatar("");
                    return;
                }
                return;
            case 17:
                RealmWalletData realmWalletData2 = (RealmWalletData) MiscHelpers.findFirstEqualTo(realm, RealmWalletData.class, "address", this.value);
                if (realmWalletData2 != null) {
                    // Stored in milliseconds, unlike the seconds timestamp in kind 15.
                    realmWalletData2.setLastWarning(System.currentTimeMillis());
                    return;
                }
                return;
            case 18:
                RealmKeyType realmKeyType = (RealmKeyType) realm.where(RealmKeyType.class).equalTo("address", this.value, Case.INSENSITIVE).findFirst();
                if (realmKeyType != null) {
                    realmKeyType.setLastBackup(System.currentTimeMillis());
                    return;
                }
                return;
            case 19:
                RealmWalletData realmWalletData3 = (RealmWalletData) realm.where(RealmWalletData.class).equalTo("address", this.value, Case.INSENSITIVE).findFirst();
                if (realmWalletData3 != null) {
                    realmWalletData3.setIsDismissedInSettings(true);
                    return;
                }
                return;
            default:
                int i = WalletHomeViewModel.initMarker;
                RealmAttestation realmAttestation = (RealmAttestation) MiscHelpers.findFirstEqualTo(realm, RealmAttestation.class, "address", this.value);
                if (realmAttestation != null) {
                    // Only the first matching attestation is deleted; other rows with the same
                    // address remain.
                    realmAttestation.deleteFromRealm();
                    return;
                }
                return;
        }
    }
}
