// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): Bitcoin amounts, transactions and addresses in plain Kotlin.
package org.pelrador

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Amount private constructor(private val sats: Long) {
    fun toSat(): ULong = sats.toULong()

    fun toBtc(): Double = sats / 1e8

    override fun equals(other: Any?) = other is Amount && other.sats == sats
    override fun hashCode() = sats.hashCode()
    override fun toString() = "$sats sat"

    companion object {
        fun fromSat(satoshi: ULong) = Amount(satoshi.toLong())

        /**
         * Unlike the library, whose fromBtc rejects negative or unrepresentable amounts with a
         * ParseAmountException, this stub rounds any Double to whole satoshis without a check, so
         * a negative value gives a negative count, and toSat then reinterprets it as a huge
         * unsigned number.
         */
        fun fromBtc(btc: Double) = Amount(Math.round(btc * 1e8))
    }
}

/** A fee rate kept in sat per 1000 weight units, as the library does. */
class FeeRate private constructor(private val satPerKwu: Long) {
    fun toSatPerKwu(): ULong = satPerKwu.toULong()

    fun toSatPerVbCeil(): ULong = ((satPerKwu + 249) / 250).toULong()

    fun toSatPerVbFloor(): ULong = (satPerKwu / 250).toULong()

    /** The fee for a transaction of the given virtual size, rounded up. */
    internal fun feeFor(vsize: Long): Long = (satPerKwu * vsize * 4 + 999) / 1000

    override fun toString() = "${toSatPerVbCeil()} sat/vB"

    companion object {
        /**
         * The library's fromSatPerVb throws a FeeRateException when the value times 250 overflows.
         * This stub multiplies without a check, so a large rate silently wraps. For example, 2^62
         * sat/vB yields a negative rate.
         */
        fun fromSatPerVb(satVb: ULong) = FeeRate(satVb.toLong() * 250)

        fun fromSatPerKwu(satKwu: ULong) = FeeRate(satKwu.toLong())
    }
}

/** A transaction id; the bytes are in hash order, the text in the usual reversed order. */
class Txid private constructor(private val bytes: ByteArray) {
    fun serialize(): ByteArray = bytes.clone()

    override fun toString() = Btc.hex(bytes.reversedArray())
    override fun equals(other: Any?) = other is Txid && other.bytes.contentEquals(bytes)
    override fun hashCode() = bytes.contentHashCode()

    companion object {
        fun fromBytes(bytes: ByteArray): Txid {
            require(bytes.size == 32) { "A txid is 32 bytes" }
            return Txid(bytes.clone())
        }

        fun fromString(hex: String): Txid {
            require(hex.length == 64) { "A txid is 64 hex digits" }
            return Txid(Btc.unhex(hex).reversedArray())
        }
    }
}

data class OutPoint(val txid: Txid, val vout: UInt) {
    /** For Java callers, which pass the output index as an int. */
    constructor(txid: Txid, vout: Int, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(txid, vout.toUInt())

    override fun toString() = "$txid:$vout"
}

class Script(rawOutputScript: ByteArray) {
    private val bytes = rawOutputScript.clone()

    fun toBytes(): ByteArray = bytes.clone()

    override fun equals(other: Any?) = other is Script && other.bytes.contentEquals(bytes)
    override fun hashCode() = bytes.contentHashCode()
}

data class TxIn(val previousOutput: OutPoint, val scriptSig: Script, val sequence: UInt, val witness: List<ByteArray>)

data class TxOut(val value: Amount, val scriptPubkey: Script)

/** A transaction in consensus encoding, with or without witnesses. */
class Transaction private constructor(
    private val version: Int,
    private val inputs: List<TxIn>,
    private val outputs: List<TxOut>,
    private val lockTime: UInt,
) {
    constructor(transactionBytes: ByteArray) : this(parse(transactionBytes))

    private constructor(other: Transaction) : this(other.version, other.inputs, other.outputs, other.lockTime)

    internal constructor(inputs: List<TxIn>, outputs: List<TxOut>, lockTime: UInt) : this(2, inputs, outputs, lockTime)

    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<Transaction>(handle))

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    fun input(): List<TxIn> = inputs

    fun output(): List<TxOut> = outputs

    fun version(): Int = version

    fun lockTime(): UInt = lockTime

    fun computeTxid(): Txid = Txid.fromBytes(Btc.hash256(encode(false)))

    fun serialize(): ByteArray = encode(inputs.any { it.witness.isNotEmpty() })

    fun totalSize(): ULong = serialize().size.toULong()

    fun weight(): ULong = (encode(false).size * 3 + serialize().size).toULong()

    fun vsize(): ULong = (weight() + 3UL) / 4UL

    fun isExplicitlyRbf(): Boolean = inputs.any { it.sequence < 0xfffffffeU }

    internal fun withInputs(newInputs: List<TxIn>) = Transaction(version, newInputs, outputs, lockTime)

    internal fun encode(witness: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(le32(version))
        if (witness) out.write(byteArrayOf(0, 1))
        writeVarInt(out, inputs.size.toLong())
        for (i in inputs) {
            out.write(i.previousOutput.txid.serialize())
            out.write(le32(i.previousOutput.vout.toInt()))
            writeBytes(out, i.scriptSig.toBytes())
            out.write(le32(i.sequence.toInt()))
        }
        writeVarInt(out, outputs.size.toLong())
        for (o in outputs) {
            out.write(le64(o.value.toSat().toLong()))
            writeBytes(out, o.scriptPubkey.toBytes())
        }
        if (witness) {
            for (i in inputs) {
                writeVarInt(out, i.witness.size.toLong())
                i.witness.forEach { writeBytes(out, it) }
            }
        }
        out.write(le32(lockTime.toInt()))
        return out.toByteArray()
    }

    companion object {
        internal fun le32(v: Int): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()

        internal fun le64(v: Long): ByteArray = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array()

        internal fun writeVarInt(out: ByteArrayOutputStream, n: Long) {
            when {
                n < 0xfd -> out.write(n.toInt())
                n <= 0xffff -> { out.write(0xfd); out.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(n.toShort()).array()) }
                n <= 0xffffffffL -> { out.write(0xfe); out.write(le32(n.toInt())) }
                else -> { out.write(0xff); out.write(le64(n)) }
            }
        }

        internal fun writeBytes(out: ByteArrayOutputStream, b: ByteArray) {
            writeVarInt(out, b.size.toLong())
            out.write(b)
        }

        /**
         * Unlike the rust-bitcoin decoding the library relies on, this stub accepts non-minimal
         * varints. For example, 0xfd 0x05 0x00 is read as 5 instead of failing with
         * NonMinimalVarInt, so some byte strings the library rejects parse here.
         */
        internal fun readVarInt(buf: ByteBuffer): Long = when (val first = buf.get().toInt() and 0xff) {
            0xfd -> buf.short.toLong() and 0xffff
            0xfe -> buf.int.toLong() and 0xffffffffL
            0xff -> buf.long
            else -> first.toLong()
        }

        internal fun readBytes(buf: ByteBuffer): ByteArray {
            val n = readVarInt(buf)
            if (n < 0 || n > buf.remaining()) throw TransactionException.ParseFailed()
            return ByteArray(n.toInt()).also { buf.get(it) }
        }

        private fun parse(bytes: ByteArray): Transaction {
            try {
                val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
                val version = buf.int
                var count = readVarInt(buf)
                val segwit = count == 0L
                if (segwit) {
                    val flag = buf.get()
                    if (flag.toInt() != 1) throw TransactionException.UnsupportedSegwitFlag(flag.toUByte())
                    count = readVarInt(buf)
                }
                val ins = (0 until count).map {
                    val txid = Txid.fromBytes(ByteArray(32).also { b -> buf.get(b) })
                    val vout = buf.int.toUInt()
                    val script = Script(readBytes(buf))
                    TxIn(OutPoint(txid, vout), script, buf.int.toUInt(), emptyList())
                }.toMutableList()
                val outs = (0 until readVarInt(buf)).map {
                    val value = buf.long
                    TxOut(Amount.fromSat(value.toULong()), Script(readBytes(buf)))
                }
                if (segwit) {
                    for (k in ins.indices) {
                        val items = (0 until readVarInt(buf)).map { readBytes(buf) }
                        ins[k] = ins[k].copy(witness = items)
                    }
                }
                val lock = buf.int.toUInt()
                if (buf.hasRemaining()) throw TransactionException.ParseFailed()
                return Transaction(version, ins, outs, lock)
            } catch (e: java.nio.BufferUnderflowException) {
                throw TransactionException.ParseFailed()
            }
        }
    }
}

sealed class TransactionException(message: String) : Exception(message) {
    class Io : TransactionException("io error")
    class OversizedVectorAllocation : TransactionException("oversized vector allocation")
    class InvalidChecksum(val expected: String, val actual: String) : TransactionException("invalid checksum: expected $expected, got $actual")
    class NonMinimalVarInt : TransactionException("non-minimal varint")
    class ParseFailed : TransactionException("transaction parse failed")
    class UnsupportedSegwitFlag(val flag: UByte) : TransactionException("unsupported segwit flag $flag")
    class OtherTransactionErr : TransactionException("transaction error")
}

/**
 * A Bitcoin address: bech32/bech32m segwit (bc1/tb1/bcrt1) or base58 P2PKH/P2SH, and its output
 * script.
 */
class Address private constructor(private val text: String, private val script: ByteArray) {
    /**
     * The library parses the string as given, so surrounding whitespace makes it fail. This stub
     * trims the text first, and its failures surface as IllegalArgumentException from require.
     */
    constructor(address: String, network: Network) : this(address.trim(), decode(address.trim(), network))

    fun scriptPubkey() = Script(script)

    override fun toString() = text
    override fun equals(other: Any?) = other is Address && other.text == text
    override fun hashCode() = text.hashCode()

    companion object {
        private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"

        private fun hrp(network: Network) = when (network) {
            Network.BITCOIN -> "bc"
            Network.REGTEST -> "bcrt"
            else -> "tb"
        }

        fun fromScript(script: Script, network: Network): Address {
            val s = script.toBytes()
            val text = when {
                s.size in 4..42 && (s[0].toInt() == 0 || s[0].toInt() in 0x51..0x60) && s[1].toInt() == s.size - 2 -> {
                    val ver = if (s[0].toInt() == 0) 0 else s[0].toInt() - 0x50
                    segwitEncode(hrp(network), ver, s.copyOfRange(2, s.size))
                }
                s.size == 25 && s[0] == 0x76.toByte() && s[1] == 0xa9.toByte() ->
                    Btc.base58Check(byteArrayOf(if (network == Network.BITCOIN) 0 else 0x6f) + s.copyOfRange(3, 23))
                s.size == 23 && s[0] == 0xa9.toByte() ->
                    Btc.base58Check(byteArrayOf(if (network == Network.BITCOIN) 5 else 0xc4.toByte()) + s.copyOfRange(2, 22))
                else -> throw IllegalArgumentException("Script has no address form")
            }
            return Address(text, s)
        }

        internal fun p2wpkh(pubHash: ByteArray, network: Network) = fromScript(Script(byteArrayOf(0, 20) + pubHash), network)

        private fun polymod(values: IntArray): Int {
            val gen = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)
            var chk = 1
            for (v in values) {
                val b = chk ushr 25
                chk = ((chk and 0x1ffffff) shl 5) xor v
                for (i in 0 until 5) if ((b ushr i) and 1 != 0) chk = chk xor gen[i]
            }
            return chk
        }

        private fun expand(hrp: String) = IntArray(hrp.length) { hrp[it].code ushr 5 } + intArrayOf(0) + IntArray(hrp.length) { hrp[it].code and 31 }

        private fun convertBits(data: ByteArray, from: Int, to: Int, pad: Boolean): IntArray? {
            var acc = 0
            var bits = 0
            val out = ArrayList<Int>()
            val maxv = (1 shl to) - 1
            for (b in data) {
                val value = b.toInt() and ((1 shl from) - 1)
                acc = (acc shl from) or value
                bits += from
                while (bits >= to) {
                    bits -= to
                    out.add((acc ushr bits) and maxv)
                }
            }
            if (pad) {
                if (bits > 0) out.add((acc shl (to - bits)) and maxv)
            } else if (bits >= from || ((acc shl (to - bits)) and maxv) != 0) {
                return null
            }
            return out.toIntArray()
        }

        private fun segwitEncode(hrp: String, version: Int, program: ByteArray): String {
            val data = intArrayOf(version) + convertBits(program, 8, 5, true)!!
            val const = if (version == 0) 1 else 0x2bc830a3
            val pm = polymod(expand(hrp) + data + IntArray(6)) xor const
            val checksum = IntArray(6) { (pm ushr (5 * (5 - it))) and 31 }
            return hrp + "1" + (data + checksum).joinToString("") { CHARSET[it].toString() }
        }

        private fun decode(address: String, network: Network): ByteArray {
            val lower = address.lowercase()
            val hrp = hrp(network)
            if (lower.startsWith(hrp + "1")) {
                require(address == lower || address == address.uppercase()) { "Mixed-case address" }
                val data = lower.substring(hrp.length + 1).map { CHARSET.indexOf(it) }.toIntArray()
                require(data.size >= 7 && data.all { it >= 0 }) { "Invalid bech32 address" }
                val pm = polymod(expand(hrp) + data)
                val version = data[0]
                require(pm == (if (version == 0) 1 else 0x2bc830a3)) { "Invalid bech32 checksum" }
                val program = convertBits(ByteArray(data.size - 7) { data[it + 1].toByte() }, 5, 8, false)
                    ?: throw IllegalArgumentException("Invalid bech32 program")
                require(version in 0..16 && program.size in 2..40) { "Invalid witness program" }
                require(version != 0 || program.size == 20 || program.size == 32) { "Invalid v0 program" }
                val op = if (version == 0) 0 else 0x50 + version
                return byteArrayOf(op.toByte(), program.size.toByte()) + ByteArray(program.size) { program[it].toByte() }
            }
            val raw = Btc.fromBase58Check(address)
            require(raw.size == 21) { "Invalid address" }
            val main = network == Network.BITCOIN
            return when (raw[0].toInt() and 0xff) {
                if (main) 0 else 0x6f -> byteArrayOf(0x76, 0xa9.toByte(), 20) + raw.copyOfRange(1, 21) + byteArrayOf(0x88.toByte(), 0xac.toByte())
                if (main) 5 else 0xc4 -> byteArrayOf(0xa9.toByte(), 20) + raw.copyOfRange(1, 21) + byteArrayOf(0x87.toByte())
                else -> throw IllegalArgumentException("Address is for another network")
            }
        }
    }
}
