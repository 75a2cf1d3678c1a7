// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): BIP-174 PSBTs, coin selection and P2WPKH signing in plain Kotlin.
package org.pelrador

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.HMacDSAKCalculator

class PsbtException(message: String) : Exception(message)

class CreateTxException(message: String) : Exception(message)

data class ScriptAmount(val script: Script, val amount: Amount)

/**
 * A partially signed transaction: the unsigned transaction plus one key-value map for the whole,
 * each input and each output. Keys are kept as hex so unknown entries pass through unchanged.
 */
class Psbt private constructor(
    internal val unsignedTx: Transaction,
    internal val global: LinkedHashMap<String, ByteArray>,
    internal val inputs: List<LinkedHashMap<String, ByteArray>>,
    internal val outputs: List<LinkedHashMap<String, ByteArray>>,
) {
    constructor(psbtBase64: String) : this(decode(psbtBase64))

    private constructor(other: Psbt) : this(other.unsignedTx, other.global, other.inputs, other.outputs)

    internal constructor(tx: Transaction) : this(
        tx,
        linkedMapOf("00" to tx.encode(false)),
        tx.input().map { LinkedHashMap<String, ByteArray>() },
        tx.output().map { LinkedHashMap<String, ByteArray>() },
    )

    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<Psbt>(handle))

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    fun serialize(): String {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x70, 0x73, 0x62, 0x74, 0xff.toByte()))
        for (map in listOf(global) + inputs + outputs) {
            for ((k, v) in map) {
                Transaction.writeBytes(out, Btc.unhex(k))
                Transaction.writeBytes(out, v)
            }
            out.write(0)
        }
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    /** The spent output of input i, from its witness UTXO or its full previous transaction. */
    internal fun spentOutput(i: Int): TxOut? {
        inputs[i]["01"]?.let { v ->
            val buf = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN)
            val value = buf.long
            return TxOut(Amount.fromSat(value.toULong()), Script(Transaction.readBytes(buf)))
        }
        inputs[i]["00"]?.let { return Transaction(it).output().getOrNull(unsignedTx.input()[i].previousOutput.vout.toInt()) }
        return null
    }

    fun fee(): ULong {
        val spent = unsignedTx.input().indices.sumOf { spentOutput(it)?.value?.toSat()?.toLong() ?: throw PsbtException("Missing UTXO for input $it") }
        // When the outputs exceed the spent total, the negative difference wraps to a huge ULong
        // here, while rust-bitcoin's fee calculation reports a negative-fee error.
        return (spent - unsignedTx.output().sumOf { it.value.toSat().toLong() }).toULong()
    }

    /** The final transaction; every input must have been finalized. */
    @Throws(PsbtException::class)
    fun extractTx(): Transaction = unsignedTx.withInputs(unsignedTx.input().mapIndexed { i, txIn ->
        val map = inputs[i]
        // This stub throws on any unfinalized input, unlike rust-bitcoin's extraction, which
        // leaves such an input's scriptSig and witness empty. It also skips the maximum fee rate
        // check that rust-bitcoin applies when extracting.
        if (!map.containsKey("07") && !map.containsKey("08")) throw PsbtException("Input $i is not finalized")
        val witness = map["08"]?.let { w ->
            val buf = ByteBuffer.wrap(w)
            (0 until Transaction.readVarInt(buf)).map { Transaction.readBytes(buf) }
        } ?: emptyList()
        txIn.copy(scriptSig = Script(map["07"] ?: ByteArray(0)), witness = witness)
    })

    /** Entries of other that this one lacks are added; the transactions must match. */
    fun combine(other: Psbt): Psbt {
        if (!other.unsignedTx.encode(false).contentEquals(unsignedTx.encode(false))) throw PsbtException("Unsigned transactions differ")
        fun merge(a: LinkedHashMap<String, ByteArray>, b: LinkedHashMap<String, ByteArray>) = LinkedHashMap(a).apply { b.forEach { (k, v) -> putIfAbsent(k, v) } }
        return Psbt(unsignedTx, merge(global, other.global), inputs.indices.map { merge(inputs[it], other.inputs[it]) },
            outputs.indices.map { merge(outputs[it], other.outputs[it]) })
    }

    companion object {
        private fun decode(text: String): Psbt {
            val bytes = try { Base64.getDecoder().decode(text.trim()) } catch (e: IllegalArgumentException) {
                throw PsbtException("PSBT is not valid base64")
            }
            if (bytes.size < 5 || !bytes.copyOf(5).contentEquals(byteArrayOf(0x70, 0x73, 0x62, 0x74, 0xff.toByte()))) {
                throw PsbtException("Invalid PSBT magic")
            }
            try {
                val buf = ByteBuffer.wrap(bytes, 5, bytes.size - 5).order(ByteOrder.LITTLE_ENDIAN)
                fun readMap(): LinkedHashMap<String, ByteArray> {
                    val map = LinkedHashMap<String, ByteArray>()
                    while (true) {
                        val key = Transaction.readBytes(buf)
                        if (key.isEmpty()) return map
                        // A repeated key overwrites the earlier entry here, whereas rust-bitcoin's
                        // PSBT decoder rejects duplicate keys with an error.
                        map[Btc.hex(key)] = Transaction.readBytes(buf)
                    }
                }
                val global = readMap()
                // The unsigned transaction is taken as it is. rust-bitcoin rejects one whose
                // inputs carry a scriptSig or witness, and this stub makes no such check.
                val tx = Transaction(global["00"] ?: throw PsbtException("PSBT has no unsigned transaction"))
                val ins = tx.input().map { readMap() }
                val outs = tx.output().map { readMap() }
                return Psbt(tx, global, ins, outs)
            } catch (e: RuntimeException) {
                throw PsbtException("Invalid PSBT: ${e.message}")
            } catch (e: TransactionException) {
                throw PsbtException("Invalid PSBT transaction: ${e.message}")
            }
        }
    }
}

/** Builds a spend from the wallet's coins; each call returns a new builder. */
class TxBuilder private constructor(
    private val recipients: List<ScriptAmount>,
    private val rate: FeeRate?,
    private val absoluteFee: Amount?,
    private val drainWallet: Boolean,
    private val drainTo: Script?,
    private val unspendable: Set<OutPoint>,
    private val utxos: List<OutPoint>,
    private val manualOnly: Boolean,
    private val sequence: UInt,
) {
    constructor() : this(emptyList(), null, null, false, null, emptySet(), emptyList(), false, 0xfffffffdU)

    private constructor(o: TxBuilder) : this(o.recipients, o.rate, o.absoluteFee, o.drainWallet, o.drainTo, o.unspendable, o.utxos, o.manualOnly, o.sequence)

    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<TxBuilder>(handle))

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    private fun copy(
        recipients: List<ScriptAmount> = this.recipients, rate: FeeRate? = this.rate, absoluteFee: Amount? = this.absoluteFee,
        drainWallet: Boolean = this.drainWallet, drainTo: Script? = this.drainTo, unspendable: Set<OutPoint> = this.unspendable,
        utxos: List<OutPoint> = this.utxos, manualOnly: Boolean = this.manualOnly, sequence: UInt = this.sequence,
    ) = TxBuilder(recipients, rate, absoluteFee, drainWallet, drainTo, unspendable, utxos, manualOnly, sequence)

    fun addRecipient(script: Script, amount: Amount) = copy(recipients = recipients + ScriptAmount(script, amount))
    fun setRecipients(recipients: List<ScriptAmount>) = copy(recipients = recipients)
    fun feeRate(feeRate: FeeRate) = copy(rate = feeRate)
    fun feeAbsolute(feeAmount: Amount) = copy(absoluteFee = feeAmount)
    fun drainWallet() = copy(drainWallet = true)
    fun drainTo(script: Script) = copy(drainTo = script)
    fun unspendable(unspendable: List<OutPoint>) = copy(unspendable = unspendable.toSet())
    fun addUnspendable(unspendable: OutPoint) = copy(unspendable = this.unspendable + unspendable)
    fun addUtxo(outpoint: OutPoint) = copy(utxos = utxos + outpoint)
    fun addUtxos(outpoints: List<OutPoint>) = copy(utxos = utxos + outpoints)
    fun manuallySelectedOnly() = copy(manualOnly = true)
    fun setExactSequence(nsequence: UInt) = copy(sequence = nsequence)

    /**
     * Picks coins (the ones added first, then confirmed and larger ones) until the recipients and
     * the fee are covered; change over the dust limit goes to drainTo or a new change address.
     */
    fun finish(wallet: Wallet): Psbt {
        if (recipients.isEmpty() && drainTo == null) throw CreateTxException("No recipients")
        val available = (if (utxos.isEmpty()) wallet.listUnspent() else wallet.unspentReplacing(utxos)).associateBy { it.outpoint }
        val required = utxos.map { available[it] ?: throw CreateTxException("Unknown or spent UTXO: $it") }
        val optional = if (manualOnly) emptyList() else available.values
            .filter { it.outpoint !in unspendable && it.outpoint !in utxos }
            .sortedWith(compareBy<LocalOutput> { if (it.chainPosition is ChainPosition.Confirmed) 0 else 1 }.thenByDescending { it.txout.value.toSat() })
        val feeRate = rate ?: FeeRate.fromSatPerVb(1UL)
        val target = recipients.sumOf { it.amount.toSat().toLong() }
        fun vsize(inputs: Int, withChange: Boolean): Long =
            11 + 68L * inputs + recipients.sumOf { 9L + it.script.toBytes().size } + if (withChange) 31 else 0
        fun fee(inputs: Int, withChange: Boolean) = absoluteFee?.toSat()?.toLong() ?: feeRate.feeFor(vsize(inputs, withChange))

        val selected = ArrayList(required)
        var total = selected.sumOf { it.txout.value.toSat().toLong() }
        // Coins are taken in list order until the target is covered, rather than by BDK's default
        // branch-and-bound search with its random-draw fallback.
        for (u in optional) {
            if (!drainWallet && total >= target + fee(selected.size, true)) break
            selected.add(u)
            total += u.txout.value.toSat().toLong()
        }
        if (selected.isEmpty()) throw CreateTxException("No UTXOs to spend")
        if (total < target + fee(selected.size, false)) {
            throw CreateTxException("Insufficient funds: ${total} sat available of ${target + fee(selected.size, false)} sat needed")
        }
        val outputs = recipients.map { TxOut(it.amount, it.script) }.toMutableList()
        val change = total - target - fee(selected.size, true)
        var changeInfo: AddressInfo? = null
        // The dust limit is fixed at 294 sat whatever the change script is, while BDK uses the
        // minimal non-dust value of the actual drain script.
        if (change >= 294) {
            val script = drainTo ?: wallet.nextUnusedAddress(KeychainKind.INTERNAL).also { changeInfo = it }.address.scriptPubkey()
            outputs.add(TxOut(Amount.fromSat(change.toULong()), script))
        } else if (recipients.isEmpty()) {
            throw CreateTxException("Nothing left to send after the fee")
        }
        // Lock time is fixed at 0, and outputs stay in recipient order with change last. BDK by
        // default sets the lock time to the current tip height and shuffles the outputs.
        val tx = Transaction(selected.map { TxIn(it.outpoint, Script(ByteArray(0)), sequence, emptyList()) }, outputs, 0U)
        val psbt = Psbt(tx)
        selected.forEachIndexed { i, u ->
            val map = psbt.inputs[i]
            wallet.getTx(u.outpoint.txid)?.let { map["00"] = it.serialize() }
            map["01"] = Transaction.le64(u.txout.value.toSat().toLong()) + ByteArrayOutputStream().also { Transaction.writeBytes(it, u.txout.scriptPubkey.toBytes()) }.toByteArray()
            wallet.bip32Entry(u.keychain, u.derivationIndex.toInt()).let { (k, v) -> map[k] = v }
        }
        changeInfo?.let { info ->
            wallet.bip32Entry(KeychainKind.INTERNAL, info.index.toInt()).let { (k, v) -> psbt.outputs[outputs.size - 1][k.replaceRange(0, 2, "02")] = v }
        }
        return psbt
    }
}

/** The BIP-32 derivation entry (key 06 + public key, value fingerprint + path) for an address. */
internal fun Wallet.bip32Entry(keychain: KeychainKind, index: Int): Pair<String, ByteArray> {
    val key = descriptorOf(keychain).key
    val pub = key.keyAt(index).pub
    val fp = key.originFingerprint ?: key.key.fingerprint
    val path = key.originPath + key.path + index
    val value = ByteBuffer.allocate(4 + 4 * path.size).order(ByteOrder.LITTLE_ENDIAN)
    value.put(fp)
    path.forEach { value.putInt(it) }
    return "06" + Btc.hex(pub) to value.array()
}

/**
 * Signs each P2WPKH input whose key this wallet holds (found by script, or by a BIP-32 entry under
 * this wallet's fingerprint and account path) and finalizes it. True when every input is final.
 */
internal fun signPsbt(wallet: Wallet, psbt: Psbt): Boolean = with(wallet) {
    for (i in psbt.unsignedTx.input().indices) {
        val map = psbt.inputs[i]
        if (map.containsKey("07") || map.containsKey("08")) continue
        // Only P2WPKH inputs are signed here, and a witness UTXO alone is enough to sign. BDK also
        // signs other script types, and its default sign options refuse a segwit v0 input that
        // lacks the full previous transaction.
        val spent = psbt.spentOutput(i) ?: continue
        val key = signingKey(spent.scriptPubkey, map) ?: continue
        val priv = key.priv ?: continue
        val script = spent.scriptPubkey.toBytes()
        if (script.size != 22 || script[0].toInt() != 0 || !Btc.hash160(key.pub).contentEquals(script.copyOfRange(2, 22))) continue
        val sig = derSign(priv, p2wpkhSighash(psbt.unsignedTx, i, script.copyOfRange(2, 22), spent.value)) + byteArrayOf(1)
        val witness = ByteArrayOutputStream()
        Transaction.writeVarInt(witness, 2)
        Transaction.writeBytes(witness, sig)
        Transaction.writeBytes(witness, key.pub)
        map.keys.removeIf { it.startsWith("02") || it.startsWith("03") || it.startsWith("06") }
        map["08"] = witness.toByteArray()
    }
    psbt.inputs.all { it.containsKey("07") || it.containsKey("08") }
}

/** The BIP-143 SIGHASH_ALL digest for spending a P2WPKH output of the given key hash and value. */
internal fun p2wpkhSighash(tx: Transaction, index: Int, pubKeyHash: ByteArray, value: Amount): ByteArray {
    val prevouts = ByteArrayOutputStream()
    val sequences = ByteArrayOutputStream()
    tx.input().forEach {
        prevouts.write(it.previousOutput.txid.serialize())
        prevouts.write(Transaction.le32(it.previousOutput.vout.toInt()))
        sequences.write(Transaction.le32(it.sequence.toInt()))
    }
    val outs = ByteArrayOutputStream()
    tx.output().forEach { outs.write(Transaction.le64(it.value.toSat().toLong())); Transaction.writeBytes(outs, it.scriptPubkey.toBytes()) }
    val txIn = tx.input()[index]
    val pre = ByteArrayOutputStream()
    pre.write(Transaction.le32(tx.version()))
    pre.write(Btc.hash256(prevouts.toByteArray()))
    pre.write(Btc.hash256(sequences.toByteArray()))
    pre.write(txIn.previousOutput.txid.serialize())
    pre.write(Transaction.le32(txIn.previousOutput.vout.toInt()))
    pre.write(byteArrayOf(0x19, 0x76, 0xa9.toByte(), 0x14) + pubKeyHash + byteArrayOf(0x88.toByte(), 0xac.toByte()))
    pre.write(Transaction.le64(value.toSat().toLong()))
    pre.write(Transaction.le32(txIn.sequence.toInt()))
    pre.write(Btc.hash256(outs.toByteArray()))
    pre.write(Transaction.le32(tx.lockTime().toInt()))
    pre.write(Transaction.le32(1))
    return Btc.hash256(pre.toByteArray())
}

private fun Wallet.signingKey(script: Script, map: Map<String, ByteArray>): ExtendedKey? {
    derivationOf(script)?.let { (k, i) -> return descriptorOf(k).key.keyAt(i) }
    for (k in KeychainKind.values()) {
        val d = descriptorOf(k).key
        val fp = d.originFingerprint ?: d.key.fingerprint
        for ((key, value) in map) {
            if (!key.startsWith("06") || value.size < 4 || !value.copyOf(4).contentEquals(fp)) continue
            val buf = ByteBuffer.wrap(value, 4, value.size - 4).order(ByteOrder.LITTLE_ENDIAN)
            val path = (0 until (value.size - 4) / 4).map { buf.int }
            if (path.size > d.originPath.size && path.subList(0, d.originPath.size) == d.originPath) {
                val derived = d.key.derive(path.drop(d.originPath.size))
                if (Btc.hex(derived.pub) == key.substring(2)) return derived
            }
        }
    }
    return null
}

/** ECDSA over secp256k1 with RFC 6979 nonces and low S, DER-encoded. */
private fun derSign(priv: BigInteger, digest: ByteArray): ByteArray {
    val curve = Btc.CURVE
    val domain = ECDomainParameters(curve.curve, curve.g, curve.n, curve.h)
    val signer = ECDSASigner(HMacDSAKCalculator(SHA256Digest()))
    signer.init(true, ECPrivateKeyParameters(priv, domain))
    val (r, s0) = signer.generateSignature(digest).let { it[0] to it[1] }
    val s = if (s0 > curve.n.shiftRight(1)) curve.n.subtract(s0) else s0
    fun der(n: BigInteger) = n.toByteArray().let { byteArrayOf(2, it.size.toByte()) + it }
    val body = der(r) + der(s)
    return byteArrayOf(0x30, body.size.toByte()) + body
}
