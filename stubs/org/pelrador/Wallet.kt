// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): a BIP-84 wallet kept in a JSON file, in plain Kotlin.
package org.pelrador

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

data class BlockId(val height: UInt, val hash: String)

data class ConfirmationBlockTime(val blockId: BlockId, val confirmationTime: ULong)

sealed class ChainPosition {
    data class Confirmed(val confirmationBlockTime: ConfirmationBlockTime, val transitively: Txid?) : ChainPosition()
    data class Unconfirmed(val timestamp: ULong?) : ChainPosition()
}

data class CanonicalTx(val transaction: Transaction, val chainPosition: ChainPosition)

data class SentAndReceivedValues(val sent: Amount, val received: Amount)

data class AddressInfo(val index: UInt, val address: Address, val keychain: KeychainKind)

data class LocalOutput(
    val outpoint: OutPoint,
    val txout: TxOut,
    val keychain: KeychainKind,
    val isSpent: Boolean,
    val derivationIndex: UInt,
    val chainPosition: ChainPosition,
)

data class Balance(
    val immature: Amount,
    val trustedPending: Amount,
    val untrustedPending: Amount,
    val confirmed: Amount,
    val trustedSpendable: Amount,
    val total: Amount,
)

/** lookahead: how many unrevealed addresses past the last revealed one are watched. */
data class CreateParams(val genesisHash: String?, val lookahead: UInt, val useSpkCache: Boolean, val checkpoint: BlockId?)

data class LoadParams(val checkNetwork: Network?, val checkGenesisHash: String?, val lookahead: UInt, val useSpkCache: Boolean, val checkpoint: BlockId?)

class LoadWithPersistException(message: String) : Exception(message)

/** Where a wallet's state is kept: a file, or memory when the path is null. */
class Persister private constructor(internal val path: String?) {
    internal var memory: String? = null

    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<Persister>(handle).path)

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    internal fun read(): String? = if (path == null) memory else File(path).takeIf { it.isFile }?.readText()

    internal fun write(text: String) {
        if (path == null) {
            memory = text
        } else {
            val tmp = File("$path.tmp")
            tmp.writeText(text)
            if (!tmp.renameTo(File(path))) {
                File(path).writeText(text)
                tmp.delete()
            }
        }
    }

    companion object {
        /**
         * The file at this path holds JSON that is rewritten whole on each persist, not an SQLite
         * database as in BDK.
         */
        fun newSqlite(path: String) = Persister(path)

        fun newInMemory() = Persister(null)
    }
}

/** The script pubkeys a sync looks up. */
class SyncRequest internal constructor(internal val spks: List<Script>)

class SyncRequestBuilder internal constructor(private val spks: List<Script>) {
    fun build() = SyncRequest(spks)
}

/** What a client found: each transaction touching the requested scripts, with its position. */
class Update internal constructor(internal val txs: List<Pair<Transaction, ChainPosition>>)

/**
 * A two-keychain wallet over BIP-84 descriptors: revealed addresses, known transactions and
 * what follows from them (unspent outputs, balance, history).
 */
class Wallet private constructor(
    internal val descriptor: Descriptor,
    internal val changeDescriptor: Descriptor,
    private val network: Network,
    private val lookahead: Int,
) : AutoCloseable {
    private class Record(val tx: Transaction, var position: ChainPosition, var lastSeen: Long)

    private val revealed = intArrayOf(-1, -1)
    private val txs = LinkedHashMap<Txid, Record>()
    private val spkIndex = HashMap<Script, Pair<KeychainKind, Int>>()
    private val indexed = intArrayOf(-1, -1)

    fun network() = network

    internal fun descriptorOf(keychain: KeychainKind) = if (keychain == KeychainKind.EXTERNAL) descriptor else changeDescriptor

    @JvmName("peekAddress_Qn1smSk")
    fun peekAddress(keychain: KeychainKind, index: UInt): AddressInfo =
        AddressInfo(index, Address.fromScript(Script(descriptorOf(keychain).scriptAt(index.toInt())), network), keychain)

    @Synchronized
    fun revealNextAddress(keychain: KeychainKind): AddressInfo {
        revealed[keychain.ordinal]++
        return peekAddress(keychain, revealed[keychain.ordinal].toUInt())
    }

    /** The first revealed address no known transaction pays, revealing a new one if all are used. */
    @Synchronized
    fun nextUnusedAddress(keychain: KeychainKind): AddressInfo {
        val used = txs.values.flatMap { r -> r.tx.output().mapNotNull { derivationOf(it.scriptPubkey) } }.toSet()
        for (i in 0..revealed[keychain.ordinal]) {
            if ((keychain to i) !in used) return peekAddress(keychain, i.toUInt())
        }
        return revealNextAddress(keychain)
    }

    @Synchronized
    fun derivationOf(script: Script): Pair<KeychainKind, Int>? {
        for (k in KeychainKind.values()) {
            val upTo = revealed[k.ordinal] + lookahead
            while (indexed[k.ordinal] < upTo) {
                val i = ++indexed[k.ordinal]
                spkIndex[Script(descriptorOf(k).scriptAt(i))] = k to i
            }
        }
        return spkIndex[script]
    }

    fun isMine(script: Script): Boolean = derivationOf(script) != null

    @Synchronized
    fun startSyncWithRevealedSpks(): SyncRequestBuilder = SyncRequestBuilder(
        KeychainKind.values().flatMap { k -> (0..revealed[k.ordinal]).map { Script(descriptorOf(k).scriptAt(it)) } }
    )

    /**
     * Adds the update's transactions and positions, drops unconfirmed ones the update no longer
     * has, and reveals addresses up to the highest one used.
     */
    @Synchronized
    fun applyUpdate(update: Update) {
        val now = System.currentTimeMillis() / 1000
        val seen = HashSet<Txid>()
        for ((tx, position) in update.txs) {
            val id = tx.computeTxid()
            seen.add(id)
            val record = txs.getOrPut(id) { Record(tx, position, now) }
            record.position = position
            record.lastSeen = now
            for (out in tx.output()) {
                derivationOf(out.scriptPubkey)?.let { (k, i) -> if (i > revealed[k.ordinal]) revealed[k.ordinal] = i }
            }
        }
        // BDK's transaction graph only grows, so a transaction that an update leaves out stays
        // known; here an unconfirmed one absent from the update is dropped, so a sync that does
        // not cover it forgets it.
        txs.entries.removeIf { it.key !in seen && it.value.position is ChainPosition.Unconfirmed }
    }

    /** Known transactions without those a confirmed or newer one double-spends. */
    @Synchronized
    fun transactions(): List<CanonicalTx> {
        val spentBy = HashMap<OutPoint, Record>()
        val all = txs.values.sortedWith(compareBy<Record> { if (it.position is ChainPosition.Confirmed) 0 else 1 }.thenByDescending { it.lastSeen })
        val canonical = ArrayList<Record>()
        for (r in all) {
            if (r.tx.input().any { spentBy.containsKey(it.previousOutput) }) continue
            r.tx.input().forEach { spentBy[it.previousOutput] = r }
            canonical.add(r)
        }
        return canonical.map { CanonicalTx(it.tx, it.position) }
    }

    @Synchronized
    fun getTx(txid: Txid): Transaction? = txs[txid]?.tx

    private fun prevOut(point: OutPoint): TxOut? = txs[point.txid]?.tx?.output()?.getOrNull(point.vout.toInt())

    @Synchronized
    fun sentAndReceived(tx: Transaction): SentAndReceivedValues {
        val sent = tx.input().mapNotNull { prevOut(it.previousOutput) }.filter { isMine(it.scriptPubkey) }.sumOf { it.value.toSat().toLong() }
        val received = tx.output().filter { isMine(it.scriptPubkey) }.sumOf { it.value.toSat().toLong() }
        return SentAndReceivedValues(Amount.fromSat(sent.toULong()), Amount.fromSat(received.toULong()))
    }

    fun listOutput(): List<LocalOutput> = outputsOf(transactions())

    /**
     * The unspent outputs once the unconfirmed transactions spending [points], and those built on
     * them, are replaced: a replacement spends those points again and the replaced outputs are gone.
     */
    @Synchronized
    fun unspentReplacing(points: Collection<OutPoint>): List<LocalOutput> {
        val canonical = transactions()
        val replaced = HashSet<Txid>()
        do {
            val before = replaced.size
            canonical.filter { it.chainPosition is ChainPosition.Unconfirmed }
                .filter { c -> c.transaction.input().any { it.previousOutput in points || it.previousOutput.txid in replaced } }
                .forEach { replaced.add(it.transaction.computeTxid()) }
        } while (replaced.size > before)
        return outputsOf(canonical.filter { it.transaction.computeTxid() !in replaced }).filter { !it.isSpent }
    }

    @Synchronized
    private fun outputsOf(canonical: List<CanonicalTx>): List<LocalOutput> {
        val spent = canonical.flatMap { c -> c.transaction.input().map { it.previousOutput } }.toSet()
        return canonical.flatMap { c ->
            val id = c.transaction.computeTxid()
            c.transaction.output().mapIndexedNotNull { vout, out ->
                derivationOf(out.scriptPubkey)?.let { (k, i) ->
                    val point = OutPoint(id, vout.toUInt())
                    LocalOutput(point, out, k, point in spent, i.toUInt(), c.chainPosition)
                }
            }
        }
    }

    fun listUnspent(): List<LocalOutput> = listOutput().filter { !it.isSpent }

    fun balance(): Balance {
        var confirmed = 0L
        var trusted = 0L
        var untrusted = 0L
        for (u in listUnspent()) {
            val v = u.txout.value.toSat().toLong()
            when {
                u.chainPosition is ChainPosition.Confirmed -> confirmed += v
                u.keychain == KeychainKind.INTERNAL -> trusted += v
                else -> untrusted += v
            }
        }
        fun sat(v: Long) = Amount.fromSat(v.toULong())
        // Immature is always zero because coinbase maturity is not tracked, whereas BDK counts
        // coinbase outputs that have not yet matured there.
        return Balance(sat(0), sat(trusted), sat(untrusted), sat(confirmed), sat(confirmed + trusted), sat(confirmed + trusted + untrusted))
    }

    /** Writes the public descriptors, revealed indexes and known transactions. */
    @Synchronized
    fun persist(persister: Persister): Boolean {
        val o = JsonObject()
        o.addProperty("network", network.name)
        o.addProperty("descriptor", descriptor.toString())
        o.addProperty("change_descriptor", changeDescriptor.toString())
        o.add("revealed", JsonArray().apply { add(revealed[0]); add(revealed[1]) })
        val list = JsonArray()
        for (r in txs.values) {
            val t = JsonObject()
            t.addProperty("hex", Btc.hex(r.tx.serialize()))
            t.addProperty("last_seen", r.lastSeen)
            (r.position as? ChainPosition.Confirmed)?.let {
                t.addProperty("height", it.confirmationBlockTime.blockId.height.toLong())
                t.addProperty("block_hash", it.confirmationBlockTime.blockId.hash)
                t.addProperty("time", it.confirmationBlockTime.confirmationTime.toLong())
            }
            list.add(t)
        }
        o.add("txs", list)
        persister.write(o.toString())
        // Always true here, and the whole state is rewritten each time; BDK writes only the staged
        // changes and returns false when there are none.
        return true
    }

    /**
     * Signs and finalizes each P2WPKH input this wallet holds the key for; true when every input
     * of the PSBT is final.
     */
    fun sign(psbt: Psbt): Boolean = signPsbt(this, psbt)

    /**
     * Frees nothing here; a uniffi-generated object releases its native side when it is closed.
     */
    override fun close() {}

    companion object {
        fun createWithParams(descriptor: Descriptor, changeDescriptor: Descriptor, network: Network, persister: Persister, createParams: CreateParams): Wallet {
            if (persister.read() != null) throw LoadWithPersistException("wallet already exists in the persister")
            val wallet = Wallet(descriptor, changeDescriptor, network, createParams.lookahead.toInt())
            wallet.persist(persister)
            return wallet
        }

        fun loadWithParams(descriptor: Descriptor, changeDescriptor: Descriptor, persister: Persister, loadParams: LoadParams): Wallet {
            val o = try {
                JsonParser.parseString(persister.read() ?: "").asJsonObject
            } catch (e: Exception) {
                throw LoadWithPersistException("loaded changeset cannot construct wallet")
            }
            val network = try { Network.valueOf(o.get("network").asString) } catch (e: Exception) {
                throw LoadWithPersistException("loaded changeset cannot construct wallet")
            }
            if (loadParams.checkNetwork != null && loadParams.checkNetwork != network) {
                throw LoadWithPersistException("network mismatch: loaded $network, expected ${loadParams.checkNetwork}")
            }
            if (o.get("descriptor")?.asString != descriptor.toString()) {
                throw LoadWithPersistException("descriptor mismatch for External keychain")
            }
            if (o.get("change_descriptor")?.asString != changeDescriptor.toString()) {
                throw LoadWithPersistException("descriptor mismatch for Internal keychain")
            }
            val wallet = Wallet(descriptor, changeDescriptor, network, loadParams.lookahead.toInt())
            o.getAsJsonArray("revealed")?.let { wallet.revealed[0] = it[0].asInt; wallet.revealed[1] = it[1].asInt }
            o.getAsJsonArray("txs")?.forEach { e ->
                val t = e.asJsonObject
                val tx = Transaction(Btc.unhex(t.get("hex").asString))
                val position = if (t.has("height")) {
                    ChainPosition.Confirmed(ConfirmationBlockTime(BlockId(t.get("height").asLong.toUInt(), t.get("block_hash").asString), t.get("time").asLong.toULong()), null)
                } else {
                    ChainPosition.Unconfirmed(t.get("last_seen").asLong.toULong())
                }
                wallet.txs[tx.computeTxid()] = Record(tx, position, t.get("last_seen").asLong)
            }
            return wallet
        }
    }
}
