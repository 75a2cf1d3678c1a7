/*
 * Coroutine body that runs one of five operations on a shared BitcoinWallet, picked by caseIndex:
 * 0 returns the total balance, 1 builds a BalanceInfo snapshot, 2 loads or creates the wallet if
 * it is absent, 3 syncs through Esplora, and any other index syncs through Electrum. invoke calls
 * create to copy this body with the same wallet and index for the given continuation, then runs
 * invokeSuspend at once. No branch returns COROUTINE_SUSPENDED, so each result comes back
 * directly. Every index except 2 dereferences getWallet() without a null check, so index 2 has to
 * run first.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.pelrador.Balance;
import org.pelrador.DerivationPath;
import org.pelrador.DescriptorPublicKey;
import org.pelrador.DescriptorSecretKey;
import org.pelrador.ElectrumClient;
import org.pelrador.EsploraClient;
import org.pelrador.KeychainKind;
import org.pelrador.LocalOutput;
import org.pelrador.SyncRequest;
import org.pelrador.Wallet;

public final class WalletSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int caseIndex;
    /**
     * Wallet holder shared by every operation; it supplies the wallet, keys, clients and
     * persister.
     */
    public final BitcoinWallet manager;

    public WalletSyncCoroutine(BitcoinWallet bitcoinWallet, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.manager = bitcoinWallet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                return new WalletSyncCoroutine(this.manager, continuation, 0);
            case 1:
                return new WalletSyncCoroutine(this.manager, continuation, 1);
            case 2:
                return new WalletSyncCoroutine(this.manager, continuation, 2);
            case 3:
                return new WalletSyncCoroutine(this.manager, continuation, 3);
            default:
                return new WalletSyncCoroutine(this.manager, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                // Each index builds a fresh copy through create and runs it; the scope argument is
                // only cast.
                WalletSyncCoroutine walletSyncCoroutine = (WalletSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                return walletSyncCoroutine.invokeSuspend(unit);
            case 1:
                WalletSyncCoroutine walletSyncCoroutine2 = (WalletSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                return walletSyncCoroutine2.invokeSuspend(unit2);
            case 2:
                WalletSyncCoroutine walletSyncCoroutine3 = (WalletSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                // Index 2 discards the body's result and returns Unit itself.
                walletSyncCoroutine3.invokeSuspend(unit3);
                return unit3;
            case 3:
                WalletSyncCoroutine walletSyncCoroutine4 = (WalletSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                return walletSyncCoroutine4.invokeSuspend(unit4);
            default:
                WalletSyncCoroutine walletSyncCoroutine5 = (WalletSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                return walletSyncCoroutine5.invokeSuspend(unit5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows the failure if the coroutine was resumed with a failed Result.
                ResultKt.throwOnFailure(obj);
                // The total balance is converted by toSatoshis and boxed as a Long for the generic
                // return type.
                long satoshis = BitcoinWallet.toSatoshis(this.manager.getWallet().balance().getTotal());
                return new Long(satoshis);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BitcoinWallet bitcoinWallet = this.manager;
                DescriptorSecretKey secretKey = bitcoinWallet.getSecretKey();
                Wallet wallet = bitcoinWallet.getWallet();
                Balance balance = wallet.balance();
                List<LocalOutput> listUnspent = wallet.listUnspent();
                // Reads the address at index 0 of the external keychain and then of the internal
                // keychain.
                String bitcoinAddress = wallet.peekAddress_Qn1smSk(KeychainKind.EXTERNAL, 0).getAddress().toString();
                String bitcoinAddress2 = wallet.peekAddress_Qn1smSk(KeychainKind.INTERNAL, 0).getAddress().toString();
                // Each part of the balance is converted separately by toSatoshis.
                long confirmed = BitcoinWallet.toSatoshis(balance.getConfirmed());
                long trustedPending = BitcoinWallet.toSatoshis(balance.getTrustedPending());
                long untrustedPending = BitcoinWallet.toSatoshis(balance.getUntrustedPending());
                int unspentCount = listUnspent.size();
                // Descriptor text of the external keychain.
                String descriptor = bitcoinWallet.createDescriptor(KeychainKind.EXTERNAL).toString();
                // Prefer the stored public key, else derive the account key at 84'/0'/0' from the secret key
                DescriptorPublicKey publicKey = bitcoinWallet.getPublicKey();
                String publicKeyText = publicKey != null ? publicKey.toString() : null;
                if (publicKeyText == null) {
                    DescriptorSecretKey derivedKey = secretKey != null ? secretKey.derive(new DerivationPath("84'/0'/0'")) : null;
                    DescriptorPublicKey derivedPublicKey = derivedKey != null ? derivedKey.asPublic() : null;
                    // If derivation yields nothing, this falls back to String.valueOf of the
                    // secret key's public form, which gives the text "null" when there is no
                    // secret key.
                    publicKeyText = derivedPublicKey != null ? derivedPublicKey.toString() : String.valueOf(secretKey != null ? secretKey.asPublic() : null);
                }
                // Argument order matters: the three balances, the unspent count, the descriptor,
                // the external address, then the internal address, and the public key text.
                return new BalanceInfo(confirmed, trustedPending, untrustedPending, unspentCount, descriptor, bitcoinAddress, bitcoinAddress2, publicKeyText);
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BitcoinWallet bitcoinWallet2 = this.manager;
                // Loads only when no wallet is held, so repeated runs keep the existing instance.
                if (bitcoinWallet2.getWallet() == null) {
                    bitcoinWallet2.setWallet(BitcoinWallet.loadOrCreateWallet(bitcoinWallet2));
                }
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BitcoinWallet bitcoinWallet3 = this.manager;
                Wallet wallet2 = bitcoinWallet3.getWallet();
                // Builds a sync request from the wallet's revealed script pubkeys.
                SyncRequest build = wallet2.startSyncWithRevealedSpks().build();
                EsploraClient esploraClient = bitcoinWallet3.getEsploraClient();
                if (esploraClient != null) {
                    // The update is applied before persisting so the stored state includes it, and
                    // the total is read afterwards so it reflects the sync.
                    wallet2.applyUpdate(esploraClient.sync_2TYgG_w(build, 2L));
                    wallet2.persist(bitcoinWallet3.createPersister());
                    return new Long(BitcoinWallet.toSatoshis(wallet2.balance().getTotal()));
                }
                // Thrown after the request is built but before any update is applied or persisted.
                throw new IllegalStateException("Esplora client is not prepared");
            default:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                BitcoinWallet bitcoinWallet4 = this.manager;
                Wallet wallet3 = bitcoinWallet4.getWallet();
                SyncRequest build2 = wallet3.startSyncWithRevealedSpks().build();
                // Same steps as the Esplora branch, using the Electrum client and its own call
                // arguments.
                ElectrumClient electrumClient = bitcoinWallet4.getElectrumClient();
                if (electrumClient != null) {
                    wallet3.applyUpdate(electrumClient.sync_z13BHRw(build2, 20L, false));
                    wallet3.persist(bitcoinWallet4.createPersister());
                    return new Long(BitcoinWallet.toSatoshis(wallet3.balance().getTotal()));
                }
                throw new IllegalStateException("Electrum client is not prepared");
        }
    }
}
