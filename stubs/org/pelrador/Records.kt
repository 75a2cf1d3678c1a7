// Stand-in for the rest of the generated bdkffi binding (its native library is not to be had here): record types and their buffer converters.
package org.pelrador

import java.nio.ByteBuffer

sealed class PkOrF {
    data class Pubkey(val value: String) : PkOrF()
    data class XOnlyPubkey(val value: String) : PkOrF()
    data class Fingerprint(val value: String) : PkOrF()
}

sealed class PreV1MigrationException(message: String) : Exception(message) {
    class SqliteOnly : PreV1MigrationException("pre-v1 migration needs a SQLite database")
    class Sqlite(val errorMessage: String) : PreV1MigrationException(errorMessage)
    class InvalidKeychain(val keychain: String) : PreV1MigrationException("invalid keychain $keychain")
    class InvalidChecksum(val errorMessage: String) : PreV1MigrationException(errorMessage)
}

data class PreV1WalletKeychain(val keychain: KeychainKind, val lastDerivationIndex: UInt, val checksum: String)

/** A PSBT map key: its type byte and key data. */
data class Key(val typeValue: UByte, val key: ByteArray) {
    override fun equals(other: Any?) = other is Key && other.typeValue == typeValue && other.key.contentEquals(key)
    override fun hashCode() = 31 * typeValue.hashCode() + key.contentHashCode()
}

data class ProprietaryKey(val prefix: ByteArray, val subtype: UByte, val key: ByteArray) {
    override fun equals(other: Any?) = other is ProprietaryKey && other.subtype == subtype && other.prefix.contentEquals(prefix) && other.key.contentEquals(key)
    override fun hashCode() = (31 * prefix.contentHashCode() + subtype.hashCode()) * 31 + key.contentHashCode()
}

data class ControlBlock(val internalKey: ByteArray, val merkleBranch: List<String>, val outputKeyParity: UByte, val leafVersion: UByte) {
    override fun equals(other: Any?) = other is ControlBlock && other.internalKey.contentEquals(internalKey) &&
        other.merkleBranch == merkleBranch && other.outputKeyParity == outputKeyParity && other.leafVersion == leafVersion
    override fun hashCode() = internalKey.contentHashCode() * 31 + merkleBranch.hashCode()
}

data class TapScriptEntry(val script: Script, val leafVersion: UByte)

data class TapScriptSigKey(val xonlyPubkey: String, val tapLeafHash: String)

data class Anchor(val confirmationBlockTime: ConfirmationBlockTime, val txid: Txid)

data class TxGraphChangeSet(
    val txs: List<Transaction>,
    val txouts: Map<HashableOutPoint, TxOut>,
    val anchors: List<Anchor>,
    val lastSeen: Map<Txid, ULong>,
    val firstSeen: Map<Txid, ULong>,
    val lastEvicted: Map<Txid, ULong>,
)

data class TxDetails(
    val txid: Txid,
    val sent: Amount,
    val received: Amount,
    val fee: Amount?,
    val feeRate: FeeRate?,
    val balanceDelta: Long,
    val chainPosition: ChainPosition,
    val tx: Transaction,
)

/** A transaction as an Esplora server describes it. */
data class Tx(val txid: Txid, val version: Int, val locktime: UInt, val size: ULong, val weight: ULong, val fee: ULong, val status: TxStatus)

data class TxStatus(val confirmed: Boolean, val blockHeight: UInt?, val blockHash: String?, val blockTime: ULong?)

/** An outpoint usable as a map key across the boundary. */
class HashableOutPoint(private val point: OutPoint) {
    fun outpoint() = point
    override fun equals(other: Any?) = other is HashableOutPoint && other.point == point
    override fun hashCode() = point.hashCode()
}

/** A descriptor's identity: the hash of its public text. */
class DescriptorId(private val hash: ByteArray) {
    fun serialize(): ByteArray = hash.clone()
    override fun equals(other: Any?) = other is DescriptorId && other.hash.contentEquals(hash)
    override fun hashCode() = hash.contentHashCode()
    override fun toString() = Btc.hex(hash)
}

/** A spending-policy node; this wallet kind (single-key wpkh) has only the one signature policy. */
class Policy internal constructor(private val text: String) {
    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<Policy>(handle).text)

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    /**
     * This stub offers only the stored text, while the BDK Policy also exposes its id, item,
     * satisfaction, contribution and path requirements.
     */
    fun asString() = text
}

/** A taproot script tree; wpkh wallets carry none, so it holds only its text form. */
class TapTree internal constructor(private val text: String) {
    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) : this(UniffiLib.take<TapTree>(handle).text)

    fun uniffiCloneHandle(): Long = UniffiLib.register(this)

    override fun toString() = text
}

/** Objects that cross as a handle to the library's table entry. */
open class FfiConverterHandle<T : Any> : FfiConverter<T, Long> {
    override fun lower(value: T) = UniffiLib.register(value)
    override fun lift(value: Long): T = UniffiLib.take(value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: T) = 8UL
    override fun write(value: T, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

object FfiConverterTypeAmount : FfiConverterHandle<Amount>()
object FfiConverterTypeFeeRate : FfiConverterHandle<FeeRate>()
object FfiConverterTypeTxid : FfiConverterHandle<Txid>()
object FfiConverterTypeScript : FfiConverterHandle<Script>()
object FfiConverterTypeHashableOutPoint : FfiConverterHandle<HashableOutPoint>()
object FfiConverterTypeDescriptorId : FfiConverterHandle<DescriptorId>()

/** One byte 0/1 for absent/present, then the value. */
open class FfiConverterOptional<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)
    override fun allocationSize(value: T?) = if (value == null) 1UL else 1UL + inner.allocationSize(value)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

/** A 4-byte count, then each item. */
open class FfiConverterSequence<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { inner.read(buf) }
    override fun allocationSize(value: List<T>) = 4UL + value.sumOf { inner.allocationSize(it) }
    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { inner.write(it, buf) }
    }
}

object FfiConverterOptionalTypeAmount : FfiConverterOptional<Amount>(FfiConverterTypeAmount)
object FfiConverterOptionalTypeFeeRate : FfiConverterOptional<FeeRate>(FfiConverterTypeFeeRate)
object FfiConverterOptionalUInt : FfiConverterOptional<UInt>(FfiConverterUInt)
object FfiConverterOptionalULong : FfiConverterOptional<ULong>(FfiConverterULong)
object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
object FfiConverterOptionalTypeTxid : FfiConverterOptional<Txid>(FfiConverterTypeTxid)
object FfiConverterSequenceString : FfiConverterSequence<String>(FfiConverterString)
object FfiConverterSequenceTypeTransaction : FfiConverterSequence<Transaction>(FfiConverterHandle<Transaction>())
object FfiConverterSequenceTypeAnchor : FfiConverterSequence<Anchor>(FfiConverterTypeAnchor)

object FfiConverterMapTypeTxidULong : FfiConverterRustBuffer<Map<Txid, ULong>> {
    override fun read(buf: ByteBuffer): Map<Txid, ULong> {
        val len = buf.getInt()
        return buildMap(len) { repeat(len) { put(FfiConverterTypeTxid.read(buf), FfiConverterULong.read(buf)) } }
    }
    override fun allocationSize(value: Map<Txid, ULong>) = 4UL + value.size.toULong() * 16UL
    override fun write(value: Map<Txid, ULong>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeTxid.write(k, buf)
            FfiConverterULong.write(v, buf)
        }
    }
}

object FfiConverterTypeKeychainKind : FfiConverterRustBuffer<KeychainKind> {
    override fun read(buf: ByteBuffer) = KeychainKind.values()[buf.getInt() - 1]
    override fun allocationSize(value: KeychainKind) = 4UL
    override fun write(value: KeychainKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

object FfiConverterTypeTxOut : FfiConverterRustBuffer<TxOut> {
    override fun read(buf: ByteBuffer) = TxOut(FfiConverterTypeAmount.read(buf), FfiConverterTypeScript.read(buf))
    override fun allocationSize(value: TxOut) = 16UL
    override fun write(value: TxOut, buf: ByteBuffer) {
        FfiConverterTypeAmount.write(value.value, buf)
        FfiConverterTypeScript.write(value.scriptPubkey, buf)
    }
}

object FfiConverterTypeKey : FfiConverterRustBuffer<Key> {
    override fun read(buf: ByteBuffer) = Key(FfiConverterUByte.read(buf), FfiConverterByteArray.read(buf))
    override fun allocationSize(value: Key) = 1UL + FfiConverterByteArray.allocationSize(value.key)
    override fun write(value: Key, buf: ByteBuffer) {
        FfiConverterUByte.write(value.typeValue, buf)
        FfiConverterByteArray.write(value.key, buf)
    }
}

object FfiConverterTypeControlBlock : FfiConverterRustBuffer<ControlBlock> {
    override fun read(buf: ByteBuffer) = ControlBlock(
        FfiConverterByteArray.read(buf), FfiConverterSequenceString.read(buf), FfiConverterUByte.read(buf), FfiConverterUByte.read(buf),
    )
    override fun allocationSize(value: ControlBlock) =
        FfiConverterByteArray.allocationSize(value.internalKey) + FfiConverterSequenceString.allocationSize(value.merkleBranch) + 2UL
    override fun write(value: ControlBlock, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.internalKey, buf)
        FfiConverterSequenceString.write(value.merkleBranch, buf)
        FfiConverterUByte.write(value.outputKeyParity, buf)
        FfiConverterUByte.write(value.leafVersion, buf)
    }
}

object FfiConverterTypeTapScriptEntry : FfiConverterRustBuffer<TapScriptEntry> {
    override fun read(buf: ByteBuffer) = TapScriptEntry(FfiConverterTypeScript.read(buf), FfiConverterUByte.read(buf))
    override fun allocationSize(value: TapScriptEntry) = 9UL
    override fun write(value: TapScriptEntry, buf: ByteBuffer) {
        FfiConverterTypeScript.write(value.script, buf)
        FfiConverterUByte.write(value.leafVersion, buf)
    }
}

object FfiConverterTypeConfirmationBlockTime : FfiConverterRustBuffer<ConfirmationBlockTime> {
    override fun read(buf: ByteBuffer) = ConfirmationBlockTime(
        BlockId(FfiConverterUInt.read(buf), FfiConverterString.read(buf)), FfiConverterULong.read(buf),
    )
    override fun allocationSize(value: ConfirmationBlockTime) = 12UL + FfiConverterString.allocationSize(value.blockId.hash)
    override fun write(value: ConfirmationBlockTime, buf: ByteBuffer) {
        FfiConverterUInt.write(value.blockId.height, buf)
        FfiConverterString.write(value.blockId.hash, buf)
        FfiConverterULong.write(value.confirmationTime, buf)
    }
}

object FfiConverterTypeAnchor : FfiConverterRustBuffer<Anchor> {
    override fun read(buf: ByteBuffer) = Anchor(FfiConverterTypeConfirmationBlockTime.read(buf), FfiConverterTypeTxid.read(buf))
    override fun allocationSize(value: Anchor) = FfiConverterTypeConfirmationBlockTime.allocationSize(value.confirmationBlockTime) + 8UL
    override fun write(value: Anchor, buf: ByteBuffer) {
        FfiConverterTypeConfirmationBlockTime.write(value.confirmationBlockTime, buf)
        FfiConverterTypeTxid.write(value.txid, buf)
    }
}

/** Tag 1 Confirmed (block time, optional transitive txid), tag 2 Unconfirmed (optional timestamp). */
object FfiConverterTypeChainPosition : FfiConverterRustBuffer<ChainPosition> {
    override fun read(buf: ByteBuffer): ChainPosition = when (buf.getInt()) {
        1 -> ChainPosition.Confirmed(FfiConverterTypeConfirmationBlockTime.read(buf), FfiConverterOptionalTypeTxid.read(buf))
        2 -> ChainPosition.Unconfirmed(FfiConverterOptionalULong.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
    override fun allocationSize(value: ChainPosition) = 4UL + when (value) {
        is ChainPosition.Confirmed -> FfiConverterTypeConfirmationBlockTime.allocationSize(value.confirmationBlockTime) +
            FfiConverterOptionalTypeTxid.allocationSize(value.transitively)
        is ChainPosition.Unconfirmed -> FfiConverterOptionalULong.allocationSize(value.timestamp)
    }
    override fun write(value: ChainPosition, buf: ByteBuffer) {
        when (value) {
            is ChainPosition.Confirmed -> {
                buf.putInt(1)
                FfiConverterTypeConfirmationBlockTime.write(value.confirmationBlockTime, buf)
                FfiConverterOptionalTypeTxid.write(value.transitively, buf)
            }
            is ChainPosition.Unconfirmed -> {
                buf.putInt(2)
                FfiConverterOptionalULong.write(value.timestamp, buf)
            }
        }
    }
}

object FfiConverterTypeTxStatus : FfiConverterRustBuffer<TxStatus> {
    override fun read(buf: ByteBuffer) = TxStatus(
        FfiConverterBoolean.read(buf), FfiConverterOptionalUInt.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalULong.read(buf),
    )
    override fun allocationSize(value: TxStatus) = 1UL + FfiConverterOptionalUInt.allocationSize(value.blockHeight) +
        FfiConverterOptionalString.allocationSize(value.blockHash) + FfiConverterOptionalULong.allocationSize(value.blockTime)
    override fun write(value: TxStatus, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.confirmed, buf)
        FfiConverterOptionalUInt.write(value.blockHeight, buf)
        FfiConverterOptionalString.write(value.blockHash, buf)
        FfiConverterOptionalULong.write(value.blockTime, buf)
    }
}
