// Stand-in for the bdkffi native library behind this uniffi binding (not to be had here): BIP-32 keys and BIP-84 descriptors over BouncyCastle.
package org.pelrador

import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.KeyParameter
import org.web3j.crypto.MnemonicUtils

enum class Network { BITCOIN, TESTNET, TESTNET4, SIGNET, REGTEST }

/** Which key encoding (xpub/xprv or tpub/tprv) and coin type (0' or 1') a key uses. */
enum class NetworkKind { MAIN, TEST }

enum class KeychainKind { EXTERNAL, INTERNAL }

sealed class DescriptorKeyException(message: String) : Exception(message) {
    class Parse(val errorMessage: String) : DescriptorKeyException(errorMessage)
    class Bip32(val errorMessage: String) : DescriptorKeyException(errorMessage)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<DescriptorKeyException> {
        override fun lift(errorMessage: String): DescriptorKeyException = Parse(errorMessage)
    }
}

/** Hashes and encodings shared by keys, addresses and transactions. */
internal object Btc {
    val CURVE = CustomNamedCurves.getByName("secp256k1")
    private const val ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    fun hash256(data: ByteArray): ByteArray = sha256(sha256(data))

    fun hash160(data: ByteArray): ByteArray {
        val d = RIPEMD160Digest()
        val sha = sha256(data)
        d.update(sha, 0, sha.size)
        return ByteArray(20).also { d.doFinal(it, 0) }
    }

    fun hmacSha512(key: ByteArray, data: ByteArray): ByteArray {
        val mac = HMac(SHA512Digest())
        mac.init(KeyParameter(key))
        mac.update(data, 0, data.size)
        return ByteArray(64).also { mac.doFinal(it, 0) }
    }

    fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun unhex(text: String): ByteArray {
        require(text.length % 2 == 0 && text.all { it in "0123456789abcdefABCDEF" }) { "Invalid hex" }
        return ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    fun base58Check(payload: ByteArray): String {
        val data = payload + hash256(payload).copyOf(4)
        var n = BigInteger(1, data)
        val sb = StringBuilder()
        val base = BigInteger.valueOf(58)
        while (n.signum() > 0) {
            val qr = n.divideAndRemainder(base)
            sb.append(ALPHABET[qr[1].toInt()])
            n = qr[0]
        }
        data.takeWhile { it.toInt() == 0 }.forEach { _ -> sb.append('1') }
        return sb.reverse().toString()
    }

    fun fromBase58Check(text: String): ByteArray {
        var n = BigInteger.ZERO
        for (c in text) {
            val digit = ALPHABET.indexOf(c)
            require(digit >= 0) { "Invalid base58 character" }
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit.toLong()))
        }
        val mag = n.toByteArray().let { if (it.size > 1 && it[0].toInt() == 0) it.copyOfRange(1, it.size) else it }
        val data = ByteArray(text.takeWhile { it == '1' }.length) + (if (n.signum() == 0) ByteArray(0) else mag)
        require(data.size > 4) { "Base58 data too short" }
        val payload = data.copyOf(data.size - 4)
        require(hash256(payload).copyOf(4).contentEquals(data.copyOfRange(data.size - 4, data.size))) { "Invalid checksum" }
        return payload
    }

    fun pubKeyOf(priv: BigInteger): ByteArray = CURVE.g.multiply(priv).normalize().getEncoded(true)
}

/** A BIP-32 extended key; priv is null for a public-only key. */
internal class ExtendedKey(
    val test: Boolean,
    val depth: Int,
    val parentFingerprint: Int,
    val childNumber: Int,
    val chainCode: ByteArray,
    val priv: BigInteger?,
    val pub: ByteArray,
) {
    val fingerprint: ByteArray get() = Btc.hash160(pub).copyOf(4)

    fun derive(index: Int): ExtendedKey {
        val hardened = index < 0
        val data = if (hardened) {
            val p = priv ?: throw DescriptorKeyException.Bip32("Cannot derive hardened child $index from a public key")
            byteArrayOf(0) + ser256(p) + ser32(index)
        } else {
            pub + ser32(index)
        }
        val i = Btc.hmacSha512(chainCode, data)
        val il = BigInteger(1, i.copyOf(32))
        val n = Btc.CURVE.n
        require(il < n) { "Invalid child key" }
        val parentFp = ByteBuffer.wrap(fingerprint).int
        return if (priv != null) {
            val k = il.add(priv).mod(n)
            ExtendedKey(test, depth + 1, parentFp, index, i.copyOfRange(32, 64), k, Btc.pubKeyOf(k))
        } else {
            val point = Btc.CURVE.g.multiply(il).add(Btc.CURVE.curve.decodePoint(pub)).normalize()
            ExtendedKey(test, depth + 1, parentFp, index, i.copyOfRange(32, 64), null, point.getEncoded(true))
        }
    }

    fun derive(path: List<Int>): ExtendedKey = path.fold(this) { key, index -> key.derive(index) }

    fun neuter() = ExtendedKey(test, depth, parentFingerprint, childNumber, chainCode, null, pub)

    override fun toString(): String {
        val version = when {
            priv != null && test -> 0x04358394
            priv != null -> 0x0488ADE4
            test -> 0x043587CF
            else -> 0x0488B21E
        }
        val buf = ByteBuffer.allocate(78)
        buf.putInt(version).put(depth.toByte()).putInt(parentFingerprint).putInt(childNumber).put(chainCode)
        buf.put(if (priv != null) byteArrayOf(0) + ser256(priv) else pub)
        return Btc.base58Check(buf.array())
    }

    companion object {
        fun ser32(i: Int): ByteArray = ByteBuffer.allocate(4).putInt(i).array()

        fun ser256(k: BigInteger): ByteArray {
            val b = k.toByteArray()
            return if (b.size >= 32) b.copyOfRange(b.size - 32, b.size) else ByteArray(32 - b.size) + b
        }

        fun fromSeed(seed: ByteArray, test: Boolean): ExtendedKey {
            val i = Btc.hmacSha512("Bitcoin seed".toByteArray(), seed)
            val k = BigInteger(1, i.copyOf(32))
            return ExtendedKey(test, 0, 0, 0, i.copyOfRange(32, 64), k, Btc.pubKeyOf(k))
        }

        fun parse(text: String): ExtendedKey {
            val data = try {
                Btc.fromBase58Check(text)
            } catch (e: IllegalArgumentException) {
                throw DescriptorKeyException.Parse("Invalid extended key: ${e.message}")
            }
            if (data.size != 78) throw DescriptorKeyException.Parse("Invalid extended key length")
            val buf = ByteBuffer.wrap(data)
            val version = buf.int
            val depth = buf.get().toInt() and 0xff
            val parent = buf.int
            val child = buf.int
            val chain = ByteArray(32).also { buf.get(it) }
            val key = ByteArray(33).also { buf.get(it) }
            return when (version) {
                0x0488ADE4, 0x04358394 -> {
                    val k = BigInteger(1, key.copyOfRange(1, 33))
                    ExtendedKey(version == 0x04358394, depth, parent, child, chain, k, Btc.pubKeyOf(k))
                }
                0x0488B21E, 0x043587CF -> ExtendedKey(version == 0x043587CF, depth, parent, child, chain, null, key)
                else -> throw DescriptorKeyException.Parse("Unknown extended key version")
            }
        }
    }
}

/** Path indexes in BIP-32 form: hardened ones have the top bit set. */
internal fun formatPath(path: List<Int>): String =
    path.joinToString("/") { if (it < 0) "${it and 0x7fffffff}'" else "$it" }

internal fun parsePath(text: String): List<Int> =
    text.trim().removePrefix("m").trim('/').split('/').filter { it.isNotEmpty() }.map { part ->
        val hardened = part.endsWith("'") || part.endsWith("h")
        val n = part.trimEnd('\'', 'h').toLongOrNull()
            ?: throw DescriptorKeyException.Parse("Invalid derivation path: $text")
        if (n < 0 || n > 0x7fffffff) throw DescriptorKeyException.Parse("Invalid derivation path: $text")
        if (hardened) (n.toInt() or Int.MIN_VALUE) else n.toInt()
    }

/**
 * A descriptor key: optional origin (master fingerprint and path to the key), the extended key,
 * a path below it and whether it ends in a wildcard, written as [fp/path]xkey/path/ *.
 */
internal class DescriptorKeyCore(
    val originFingerprint: ByteArray?,
    val originPath: List<Int>,
    val key: ExtendedKey,
    val path: List<Int>,
    val wildcard: Boolean,
) {
    fun masterFingerprint(): String = Btc.hex(originFingerprint ?: key.fingerprint)

    fun withWildcard() = DescriptorKeyCore(originFingerprint, originPath, key, path, true)

    fun extend(more: List<Int>) = DescriptorKeyCore(originFingerprint, originPath, key, path + more, wildcard)

    /** Derives the key itself, so the path moves into the origin. */
    fun derive(more: List<Int>): DescriptorKeyCore {
        val fp = originFingerprint ?: key.fingerprint
        return DescriptorKeyCore(fp, originPath + path + more, key.derive(path + more), emptyList(), wildcard)
    }

    fun asPublic() = DescriptorKeyCore(originFingerprint, originPath, key.neuter(), path, wildcard)

    /** The key at index below the path (for a wildcard key) or at the path itself. */
    fun keyAt(index: Int): ExtendedKey = key.derive(if (wildcard) path + index else path)

    override fun toString(): String {
        val origin = originFingerprint?.let {
            "[" + Btc.hex(it) + (if (originPath.isEmpty()) "" else "/" + formatPath(originPath)) + "]"
        } ?: ""
        val suffix = (if (path.isEmpty()) "" else "/" + formatPath(path)) + if (wildcard) "/*" else ""
        return origin + key + suffix
    }

    companion object {
        fun parse(text: String, secret: Boolean): DescriptorKeyCore {
            var rest = text.trim()
            var fp: ByteArray? = null
            var originPath = emptyList<Int>()
            if (rest.startsWith("[")) {
                val end = rest.indexOf(']')
                if (end < 0) throw DescriptorKeyException.Parse("Unclosed key origin")
                val origin = rest.substring(1, end).split('/', limit = 2)
                if (origin[0].length != 8) throw DescriptorKeyException.Parse("Invalid fingerprint")
                fp = try { Btc.unhex(origin[0]) } catch (e: IllegalArgumentException) {
                    throw DescriptorKeyException.Parse("Invalid fingerprint")
                }
                originPath = if (origin.size > 1) parsePath(origin[1]) else emptyList()
                rest = rest.substring(end + 1)
            }
            val parts = rest.split('/')
            val key = ExtendedKey.parse(parts[0])
            if (secret != (key.priv != null)) {
                throw DescriptorKeyException.Parse(if (secret) "Expected a private key" else "Expected a public key")
            }
            val wildcard = parts.last() == "*"
            val path = parsePath(parts.drop(1).dropLast(if (wildcard) 1 else 0).joinToString("/"))
            return DescriptorKeyCore(fp, originPath, key, path, wildcard)
        }
    }
}

class DerivationPath(path: String) {
    internal val indexes: List<Int> = parsePath(path)

    override fun toString() = "m/" + formatPath(indexes)
}

class Mnemonic private constructor(private val words: String) {
    override fun toString() = words

    internal fun seed(passphrase: String?): ByteArray = MnemonicUtils.generateSeed(words, passphrase ?: "")

    companion object {
        fun fromString(mnemonic: String): Mnemonic {
            val words = mnemonic.trim().split(Regex("\\s+")).joinToString(" ")
            // An invalid phrase throws IllegalArgumentException in this stub, where the library
            // throws its own Bip39Exception.
            if (!MnemonicUtils.validateMnemonic(words)) throw IllegalArgumentException("Invalid mnemonic")
            return Mnemonic(words)
        }
    }
}

/** A descriptor secret key: at first the BIP-39 master key with a wildcard. */
class DescriptorSecretKey internal constructor(internal val core: DescriptorKeyCore) {
    constructor(network: NetworkKind, mnemonic: Mnemonic, password: String?) : this(
        DescriptorKeyCore(null, emptyList(), ExtendedKey.fromSeed(mnemonic.seed(password), network == NetworkKind.TEST), emptyList(), true)
    )

    fun derive(path: DerivationPath) = DescriptorSecretKey(core.derive(path.indexes))

    fun extend(path: DerivationPath) = DescriptorSecretKey(core.extend(path.indexes))

    fun asPublic(): DescriptorPublicKey = FfiConverterTypeDescriptorPublicKey.lift(UniffiLib.register(core.asPublic()))

    fun secretBytes(): ByteArray = ExtendedKey.ser256(core.key.priv!!)

    override fun toString() = core.toString()

    companion object {
        fun fromString(secretKey: String) = DescriptorSecretKey(DescriptorKeyCore.parse(secretKey, true))
    }
}

/** The library-side key behind a DescriptorPublicKey wrapper. */
internal fun DescriptorPublicKey.core(): DescriptorKeyCore = UniffiLib.get(handle)

/**
 * A single-key BIP-84 descriptor, wpkh(key/keychain/ *), with its BIP-380 checksum. The secret
 * key stays inside: the text form shows the public key.
 */
class Descriptor internal constructor(internal val key: DescriptorKeyCore, internal val network: Network) {
    // Only wpkh descriptors parse in this stub (any other text fails in parseWpkh), unlike the
    // library, which also accepts other descriptor types such as pkh, sh and tr.
    constructor(descriptor: String, network: Network) : this(parseWpkh(descriptor), network)

    override fun toString(): String = withChecksum("wpkh(${key.asPublic()})")

    fun toStringWithSecret(): String = withChecksum("wpkh($key)")

    internal fun scriptAt(index: Int): ByteArray = byteArrayOf(0, 20) + Btc.hash160(key.keyAt(index).pub)

    companion object {
        private fun account(kind: NetworkKind) = listOf(84 or Int.MIN_VALUE, (if (kind == NetworkKind.MAIN) 0 else 1) or Int.MIN_VALUE, Int.MIN_VALUE)

        private fun networkOf(kind: NetworkKind) = if (kind == NetworkKind.MAIN) Network.BITCOIN else Network.TESTNET

        fun newBip84(secretKey: DescriptorSecretKey, keychain: KeychainKind, network: NetworkKind): Descriptor {
            val acct = secretKey.core.derive(account(network))
            return Descriptor(DescriptorKeyCore(acct.originFingerprint, acct.originPath, acct.key, listOf(keychain.ordinal), true), networkOf(network))
        }

        fun newBip84Public(publicKey: DescriptorPublicKey, fingerprint: String, keychain: KeychainKind, network: NetworkKind): Descriptor {
            val pub = publicKey.core()
            val fp = try { Btc.unhex(fingerprint) } catch (e: IllegalArgumentException) {
                throw DescriptorKeyException.Parse("Invalid fingerprint")
            }
            return Descriptor(DescriptorKeyCore(fp, account(network), pub.key, pub.path + keychain.ordinal, true), networkOf(network))
        }

        private fun parseWpkh(text: String): DescriptorKeyCore {
            val body = text.trim().substringBefore('#')
            if (!body.startsWith("wpkh(") || !body.endsWith(")")) throw DescriptorKeyException.Parse("Only wpkh descriptors are supported")
            val inner = body.substring(5, body.length - 1)
            return try { DescriptorKeyCore.parse(inner, true) } catch (e: DescriptorKeyException) { DescriptorKeyCore.parse(inner, false) }
        }

        private const val INPUT_CHARSET = "0123456789()[],'/*abcdefgh@:\$%{}IJKLMNOPQRSTUVWXYZ&+-.;<=>?!^_|~ijklmnopqrstuvwxyzABCDEFGH`#\"\\ "
        private const val CHECKSUM_CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"

        private fun polymod(c0: Long, value: Int): Long {
            val c = c0
            val top = c shr 35
            var r = ((c and 0x7ffffffffL) shl 5) xor value.toLong()
            val gens = longArrayOf(0xf5dee51989L, 0xa9fdca3312L, 0x1bab10e32dL, 0x3706b1677aL, 0x644d626ffdL)
            for (i in 0 until 5) if ((top shr i) and 1L != 0L) r = r xor gens[i]
            return r
        }

        internal fun withChecksum(desc: String): String {
            var c = 1L
            var cls = 0
            var clsCount = 0
            for (ch in desc) {
                val pos = INPUT_CHARSET.indexOf(ch)
                c = polymod(c, pos and 31)
                cls = cls * 3 + (pos shr 5)
                if (++clsCount == 3) {
                    c = polymod(c, cls)
                    cls = 0
                    clsCount = 0
                }
            }
            if (clsCount > 0) c = polymod(c, cls)
            repeat(8) { c = polymod(c, 0) }
            c = c xor 1
            val sum = (0 until 8).map { CHECKSUM_CHARSET[((c shr (5 * (7 - it))) and 31).toInt()] }.joinToString("")
            return "$desc#$sum"
        }
    }
}
