/*
 * Wraps a wallet kept as a file in a directory, built from a network and either a secret or a
 * public descriptor key. Each public operation hands this instance to a task object run through
 * runBlocking, so callers block until the task finishes. The tasks share the wallet and client
 * fields, which closeConnections closes and clears. The companion opens the stored wallet or
 * creates one, and rebuilds it when the stored data no longer fits the descriptors.
 */
package unnamed

import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.pelrador.Amount
import org.pelrador.CreateParams
import org.pelrador.Descriptor
import org.pelrador.DescriptorPublicKey
import org.pelrador.DescriptorSecretKey
import org.pelrador.ElectrumClient
import org.pelrador.EsploraClient
import org.pelrador.KeychainKind
import org.pelrador.LoadParams
import org.pelrador.Network
import org.pelrador.NetworkKind
import org.pelrador.OutPoint
import org.pelrador.Persister
import org.pelrador.Wallet

class BitcoinWallet(
    val directory: File,
    val network: Network,
    val secretKey: DescriptorSecretKey?,
    val publicKey: DescriptorPublicKey?,
    val walletName: String,
    val fingerprint: String,
) {
    /**
     * Null until assigned; requireWallet throws while it is still null.
     */
    var wallet: Wallet? = null
    var esploraClient: EsploraClient? = null
    var electrumClient: ElectrumClient? = null

    /**
     * Blocks the calling thread until SyncTask, given this instance, completes.
     */
    fun sync() {
        runBlocking(block = SyncTask(this))
    }

    fun updateAddresses(
        searchGap: Int,
        maxGap: Int,
    ) {
        runBlocking(block = AddressScanTask(this, searchGap, maxGap))
    }

    /**
     * The task takes the fee amount, rate, exclusion list and propagate flag in its own parameter
     * order, which differs from this method's, and its PreviewResult is returned.
     */
    fun buildTransaction(
        recipient: String,
        feeAmount: Long,
        rateVal: Long,
        propagate: Boolean,
        exclude: List<OutPoint>,
    ): PreviewResult = runBlocking(
        block = TransactionBuildTask(
            feeAmount,
            rateVal,
            this,
            recipient,
            exclude,
            propagate,
        )
    )

    fun signPsbt(psbtBase64: String): PsbtSignResult =
        runBlocking(block = PsbtSignTask(this, psbtBase64))

    fun fetchBalance(): BalanceInfo = runBlocking(block = BalanceTask(this))

    /**
     * Closes both clients and the wallet, skipping any field that is already null, then clears the
     * fields so requireWallet throws afterwards instead of returning a closed wallet.
     */
    fun closeConnections() {
        electrumClient?.close()
        esploraClient?.close()
        wallet?.close()
        electrumClient = null
        esploraClient = null
        wallet = null
    }

    /**
     * Only BITCOIN maps to the main network kind; every other network uses the test kind. A secret
     * key is used when present; otherwise the public key is combined with the fingerprint, and
     * with neither key the call throws IllegalStateException.
     */
    fun createDescriptor(keychain: KeychainKind): Descriptor {
        val networkKind = if (network == Network.BITCOIN) NetworkKind.MAIN else NetworkKind.TEST
        return secretKey?.let { key ->
            Descriptor.newBip84(
                key,
                keychain,
                networkKind
            )
        } ?: Descriptor.newBip84Public(
            publicKey ?: throw IllegalStateException("Bitcoin wallet has no key material"),
            fingerprint,
            keychain,
            networkKind,
        )
    }

    /**
     * Creates the directory if needed and opens a SQLite persister on the file named walletName
     * inside it, the same file loadOrCreateWallet checks for.
     */
    fun createPersister(): Persister {
        directory.mkdirs()
        return Persister.newSqlite(File(directory, walletName).absolutePath)
    }

    fun requireWallet(): Wallet =
        wallet ?: throw IllegalStateException("Bitcoin wallet is not prepared")

    companion object {
        // Loads when the wallet file already exists and otherwise creates it, with the same
        // descriptor pair either way. Both descriptors are built before the directory check, so
        // missing key material fails first.
        @JvmStatic
        fun loadOrCreateWallet(source: BitcoinWallet): Wallet {
            val net = source.network
            var id = source.walletName
            val descrExt = source.createDescriptor(KeychainKind.EXTERNAL)
            val descrInt = source.createDescriptor(KeychainKind.INTERNAL)
            val dir = source.directory
            if (!dir.exists() && !dir.mkdirs()) {
                throw IllegalStateException("Bitcoin wallet directory could not be created")
            }
            return try {
                if (File(dir, id).exists()) {
                    Wallet.loadWithParams(
                        descriptor = descrExt,
                        changeDescriptor = descrInt,
                        persister = source.createPersister(),
                        loadParams = LoadParams(net, null, 25u, true, null),
                    )
                } else {
                    Wallet.createWithParams(
                        descriptor = descrExt,
                        changeDescriptor = descrInt,
                        network = net,
                        persister = source.createPersister(),
                        createParams = CreateParams(null, 25u, true, null),
                    )
                }
            } catch (err: Exception) {
                // A stored wallet that no longer matches the descriptors is deleted and created anew
                if (File(dir, id).exists()) {
                    // Lowercasing with the root locale keeps the text match independent of the
                    // device language.
                    val lbl = (err.message ?: err.toString()).lowercase(Locale.ROOT)
                    if (lbl.contains("descriptor mismatch") || lbl.contains("loaded changeset cannot construct wallet")) {
                        // The file is deleted before a new persister is opened on the same path,
                        // and any wallet already held by source is then closed and cleared.
                        File(dir, id).delete()
                        source.wallet?.close()
                        source.wallet = null
                        Wallet.createWithParams(
                            descriptor = descrExt,
                            changeDescriptor = descrInt,
                            network = net,
                            persister = source.createPersister(),
                            createParams = CreateParams(null, 25u, true, null),
                        )
                    } else {
                        // Other failures on an existing file, and every failure when no file
                        // existed, are rethrown unchanged.
                        throw err
                    }
                } else {
                    throw err
                }
            }
        }

        // Scales bitcoin to satoshis and rounds to the nearest unit, so 0.00012345 BTC gives 12345
        // even if the double product lands slightly off.
        @JvmStatic
        fun toSatoshis(amount: Amount): Long = Math.round(amount.toBtc() * 1E8)
    }
}
