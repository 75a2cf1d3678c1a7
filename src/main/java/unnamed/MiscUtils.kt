/*
 * Collects static helpers of several kinds on one object; the only shared mutable state is the
 * colour state list cache in ColorStateListCache, guarded by its lock. The arithmetic helpers work
 * in place on arrays the caller supplies. Ten-limb IntArray values send overflow above the top
 * limb back to limb 0, multiplied by 19 or 38. Six-word IntArray values are kept below the 192-bit
 * modulus held in orderLimbs, and two-long binary polynomials are brought back to 113 bits by
 * reduceGf2. Among the ten-limb routines, addition, subtraction and negation leave carries
 * pending, multiplication and squaring propagate them, and reduceModP brings the limbs to the
 * fixed form that isZeroFieldElement can test. Other helpers compare, copy and hash byte arrays,
 * query font providers against certificate sets, handle permissions and receivers across API
 * levels, and assemble BalanceInfo from a cached snapshot or a live Electrum sync.
 */
package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentProviderClient
import android.content.ContentUris
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import java.io.EOFException
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.math.raw.Interleave
import org.bouncycastle.math.raw.Mod
import org.bouncycastle.math.raw.Nat
import org.bouncycastle.math.raw.Nat192
import org.json.JSONObject
import timber.log.Timber

object MiscUtils {
    @JvmField
    val nothing: Any? = null

    /**
     * Orders arrays by the signed byte value at the first index where they differ and returns that
     * difference; if one array is a prefix of the other, the shorter sorts first. Example: [1, 2]
     * against [1, 2, 3] gives 2 - 3 = -1, and [-128] sorts before [1] because bytes compare
     * signed. queryFontProvider sorts both certificate lists with it so they can be compared index
     * by index.
     */
    @JvmField
    val byteArrayComparator: java.util.Comparator<ByteArray> =
        java.util.Comparator { a, b ->
            fun compare(a: ByteArray, b: ByteArray): Int {
                val size = if (a.size < b.size) a.size else b.size
                for (i in 0 until size) {
                    val r = a[i].toInt() - b[i]
                    if (r != 0) return r
                }
                return a.size - b.size
            }

            compare(a, b)
        }

    @JvmStatic
    fun createDigestWrapper(oid: ASN1ObjectIdentifier, size: Int): Digest {
        val digest: Digest
        if (oid == DigestIds.defaultDigest) {
            digest = SHA256Digest()
        } else {
            if (oid != DigestIds.alternateDigest) {
                throw IllegalArgumentException("unrecognized digest OID: $oid")
            }
            digest = SHAKEDigest(256)
        }
        // The alternate digest is always wrapped, even when its size already matches. Other digests
        // are wrapped only when their size differs.
        if (DigestIds.alternateDigest != oid && digest.digestSize == size) {
            return digest
        }
        return TruncatedDigest(digest, size)
    }

    /**
     * Six little-endian 32-bit words. Read as unsigned they are 2^32 - 4553, 2^32 - 2 and four
     * all-ones words, which together make 2^192 - 2^32 - 4553. reduceWide, addCarry and
     * addAndReduce compare against it with Nat192.gte to decide whether one more subtraction is
     * due.
     */
    @JvmField
    val orderLimbs = intArrayOf(-4553, -2, -1, -1, -1, -1)

    @JvmField
    val curveConstantA =
        intArrayOf(20729809, 9106, 1, 0, 0, 0, -9106, -3, -1, -1, -1, -1)

    @JvmField
    val curveConstantB =
        intArrayOf(-20729809, -9107, -2, -1, -1, -1, 9105, 2)

    @JvmField
    val curveConstantC =
        intArrayOf(-19, -1, -1, -1, -1, -1, -1, Int.MAX_VALUE)

    @JvmField
    val curveConstantD =
        intArrayOf(
            -32595792, -7943725, 4688975, 3500415, 6194736, 33281959, -12573105,
            -1002827, 163343, 5703241
        )

    @JvmStatic
    fun createBuilder(): ListBuilder {
        return ListBuilder(10)
    }

    // Swaps the two elements when swap is 1, leaves them when it is 0, without branching.
    @JvmStatic
    fun conditionalSwap(a: IntArray, b: IntArray, swap: Int) {
        // swap must be 0 or 1, which makes mask 0 or -1. With -1, diff holds every bit where the
        // limbs differ, so a becomes ai xor (ai xor bi) = bi and b likewise becomes ai. Any other
        // swap value exchanges only the bits set in -swap. All ten limbs go through the same steps
        // whatever swap is.
        val mask = 0 - swap
        var i = 0
        while (i < 10) {
            val ai = a[i]
            val bi = b[i]
            val diff = (ai xor bi) and mask
            a[i] = ai xor diff
            b[i] = bi xor diff
            i++
        }
    }

    /**
     * Reads 16 little-endian bytes from bs at off and splits the 128 bits into five limbs of 26,
     * 26, 25, 26 and 25 bits at out[outOff..outOff+4]. The limbs start at bits 0, 26, 52, 77 and
     * 103. That is why x1 is shifted right by 20 (52 - 32), x2 by 13 (77 - 64) and x3 by 7 (103 -
     * 96). encodeFieldElement reverses this layout.
     */
    @JvmStatic
    fun decodeFieldElement(off: Int, outOff: Int, bs: ByteArray, out: IntArray) {
        val x0 = readLittleEndianInt(off, bs)
        val x1 = readLittleEndianInt(off + 4, bs)
        val x2 = readLittleEndianInt(off + 8, bs)
        val x3 = readLittleEndianInt(off + 12, bs)
        out[outOff] = x0 and 0x3FFFFFF
        out[outOff + 1] = (x0.ushr(26) or (x1 shl 6)) and 0x3FFFFFF
        out[outOff + 2] = (x1.ushr(20) or (x2 shl 12)) and 0x1FFFFFF
        out[outOff + 3] = (x2.ushr(13) or (x3 shl 19)) and 0x3FFFFFF
        out[outOff + 4] = x3.ushr(7)
    }

    /**
     * Performs the same five-limb split as decodeFieldElement, but takes its four source words
     * from an IntArray instead of bytes. packLimbs is its inverse, and reduceField uses the pair
     * to move between ten limbs and eight words.
     */
    @JvmStatic
    fun reshapeLimbs(srcOff: Int, dstOff: Int, src: IntArray, dst: IntArray) {
        val x0 = src[srcOff]
        val x1 = src[srcOff + 1]
        val x2 = src[srcOff + 2]
        val x3 = src[srcOff + 3]
        dst[dstOff] = x0 and 0x3FFFFFF
        dst[dstOff + 1] = (x0.ushr(26) or (x1 shl 6)) and 0x3FFFFFF
        dst[dstOff + 2] = (x1.ushr(20) or (x2 shl 12)) and 0x1FFFFFF
        dst[dstOff + 3] = (x2.ushr(13) or (x3 shl 19)) and 0x3FFFFFF
        dst[dstOff + 4] = x3.ushr(7)
    }

    /**
     * Byte off is the least significant. The top byte is not masked because shl 24 pushes its
     * sign-extension bits out of the Int. Example: bytes 01 02 03 FF give 0xFF030201.
     */
    @JvmStatic
    fun readLittleEndianInt(off: Int, bs: ByteArray): Int {
        val low = (bs[off].toInt() and 0xFF) or
                ((bs[off + 1].toInt() and 0xFF) shl 8) or
                ((bs[off + 2].toInt() and 0xFF) shl 16)
        return (bs[off + 3].toInt() shl 24) or low
    }

    /**
     * Writes 16 bytes at outOff from five limbs, in the layout decodeFieldElement reads. Each limb
     * is ORed in without masking, so the limbs must already fit in their 26, 26, 25, 26 and 25
     * bits. A wider limb would spill into the bits of its neighbour.
     */
    @JvmStatic
    fun encodeFieldElement(srcOff: Int, outOff: Int, bs: ByteArray, src: IntArray) {
        val x0 = src[srcOff]
        val x1 = src[srcOff + 1]
        val x2 = src[srcOff + 2]
        val x3 = src[srcOff + 3]
        val x4 = src[srcOff + 4]
        writeLittleEndianInt((x1 shl 26) or x0, outOff, bs)
        writeLittleEndianInt(x1.ushr(6) or (x2 shl 20), outOff + 4, bs)
        writeLittleEndianInt(x2.ushr(12) or (x3 shl 13), outOff + 8, bs)
        writeLittleEndianInt((x4 shl 7) or x3.ushr(19), outOff + 12, bs)
    }

    /**
     * Packs five limbs into four 32-bit words at the same bit positions as encodeFieldElement,
     * with the same width precondition on the limbs.
     */
    @JvmStatic
    fun packLimbs(srcOff: Int, dstOff: Int, src: IntArray, dst: IntArray) {
        val x0 = src[srcOff]
        val x1 = src[srcOff + 1]
        val x2 = src[srcOff + 2]
        val x3 = src[srcOff + 3]
        val x4 = src[srcOff + 4]
        dst[dstOff] = (x1 shl 26) or x0
        dst[dstOff + 1] = x1.ushr(6) or (x2 shl 20)
        dst[dstOff + 2] = x2.ushr(12) or (x3 shl 13)
        dst[dstOff + 3] = (x4 shl 7) or x3.ushr(19)
    }

    /**
     * Stores the value least significant byte first, so readLittleEndianInt reads it back
     * unchanged.
     */
    @JvmStatic
    fun writeLittleEndianInt(value: Int, off: Int, bs: ByteArray) {
        bs[off] = value.toByte()
        bs[off + 1] = value.ushr(8).toByte()
        bs[off + 2] = value.ushr(16).toByte()
        bs[off + 3] = value.ushr(24).toByte()
    }

    @JvmStatic
    fun loadColorStateList(context: Context, id: Int): ColorStateList? {
        val text = "ResourcesCompat"

        val resources: Resources = context.resources
        val theme = context.theme
        val key = ColorStateListCache.Key(resources, theme)

        val sResourcesLock = ColorStateListCache.lock
        synchronized(sResourcesLock) {
            val entries = ColorStateListCache.entries.get(key)
            if (entries != null && entries.size() > 0) {
                val entry = entries.get(id)
                if (entry != null) {
                    // An entry counts only while its configuration equals the current one and its
                    // stored theme hash matches the current theme, with 0 standing for a null
                    // theme. An entry that fails this check is removed, so the freshly loaded list
                    // below replaces it. A matching entry whose value is null falls through to a
                    // fresh load.
                    if (entry.configuration == resources.configuration &&
                        (theme == null && entry.themeHash == 0 ||
                                theme != null && entry.themeHash == theme.hashCode())
                    ) {
                        entry.value?.let { return it }
                    } else {
                        entries.remove(id)
                    }
                }
            }
        }

        // One TypedValue is kept in ColorStateListCache.typedValue and reused. It is created and
        // stored only when get returns null.
        val sColorStateListCaches = ColorStateListCache.typedValue
        var value = sColorStateListCaches.get()
        if (value == null) {
            value = TypedValue()
            sColorStateListCaches.set(value)
        }
        // Passing true resolves references, so value.type describes the final resource rather than
        // a reference to it.
        resources.getValue(id, value, true)
        var list: ColorStateList? = null
        // Plain colour ints are not inflated here. They, and XML that fails to inflate, go to
        // the framework's getColorStateList and are not cached.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            val file: XmlResourceParser = resources.getXml(id)
            try {
                list = ColorStateListInflaterCompat.createFromXml(resources, file, theme)
            } catch (e: Exception) {
                Log.w(text, "Failed to inflate ColorStateList, leaving it to the framework", e)
            }
        }
        if (list != null) {
            // The entry records the current configuration and theme, which the check above uses
            // later to reject it once either changes.
            synchronized(sResourcesLock) {
                val sCacheDrawables = ColorStateListCache.entries
                var entries = sCacheDrawables.get(key)
                if (entries == null) {
                    entries = SparseArray()
                    sCacheDrawables.put(key, entries)
                }
                entries.append(id, ColorStateListCache.Entry(list, key.resources.configuration, theme))
            }
        } else {
            list = resources.getColorStateList(id, theme)
        }
        return list
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun queryFontProvider(context: Context, request: FontRequest): FontsContractCompat.FontFamilyResult {
        val packageManager = context.packageManager
        val resources = context.resources

        val authorityName = request.providerAuthority
        val packageName = request.providerPackage
        var providerInfo: ProviderInfo? = packageManager.resolveContentProvider(authorityName, 0)
        if (providerInfo == null) {
            throw PackageManager.NameNotFoundException("No package found for authority: $authorityName")
        }

        if (providerInfo.packageName != packageName) {
            throw PackageManager.NameNotFoundException(
                "Found content provider $authorityName, but package was not $packageName"
            )
        }

        // Make sure the list of signatures matches the signatures of this package.
        val packageInfo = packageManager.getPackageInfo(
            providerInfo.packageName, PackageManager.GET_SIGNATURES
        )
        val packageSigs: MutableList<ByteArray> = ArrayList()
        // The signatures are asserted non-null with !!, so package info without signatures throws
        // NullPointerException here.
        for (signature in packageInfo.signatures!!) {
            packageSigs.add(signature.toByteArray())
        }
        val comparator = byteArrayComparator
        // Both sides are sorted with byteArrayComparator, so the order of certificates in the
        // package or in the request does not matter. A set matches only when it has the same
        // number of certificates and each sorted pair is byte-equal. Example: a package signed
        // with two certificates never matches a set that holds only one of them.
        Collections.sort(packageSigs, comparator)
        // Certificates given inline take priority. Only when they are null are the sets read from
        // the resource array named by certificatesArrayResId.
        var signatures = request.certificates as List<*>?
        if (signatures == null) {
            signatures = FontResourcesParserCompat.readCerts(resources, request.certificatesArrayResId) as List<*>
        }
        var signaturesMatch = false
        for (signatureSet in signatures) {
            val localSignatures: MutableList<ByteArray> = ArrayList(signatureSet as Collection<ByteArray>)
            localSignatures.sortWith(comparator)
            if (packageSigs.size == localSignatures.size) {
                var match = true
                for (i in packageSigs.indices) {
                    if (!Arrays.equals(packageSigs[i], localSignatures[i])) {
                        match = false
                        break
                    }
                }
                if (match) {
                    signaturesMatch = true
                    break
                }
            }
        }
        // No matching set is reported as status 1 with no fonts and no query is made.
        if (!signaturesMatch) {
            providerInfo = null
        }
        if (providerInfo == null) {
            return FontsContractCompat.FontFamilyResult(1, null)
        }
        val authority = providerInfo.authority
        var result: ArrayList<FontsContractCompat.FontInfo> = ArrayList()
        val uriBuilder = Uri.Builder().scheme("content").authority(authority)
        val rootUri = uriBuilder.build()
        val fileBaseUri = Uri.Builder().scheme("content")
            .authority(authority).appendPath("file").build()
        // The client and the cursor are both closed in the finally block, including when reading a
        // row throws.
        val unstableProvider: ContentProviderClient? =
            context.contentResolver.acquireUnstableContentProviderClient(rootUri)
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(
                "_id", "file_id", "font_ttc_index",
                "font_variation_settings", "font_weight", "font_italic",
                "result_code"
            )
            val selectionArgs = arrayOf(request.query)
            // A null client or a RemoteException leaves cursor null, and the method returns status 0
            // with an empty array.
            if (unstableProvider != null) {
                try {
                    cursor = unstableProvider.query(
                        rootUri, projection, "query = ?",
                        selectionArgs,
                        null, null
                    )
                } catch (e: RemoteException) {
                    Log.w("FontsProvider", "Unable to query the content provider", e)
                }
            }
            // A null or empty cursor leaves result as the empty list created above, which gives
            // status 0 with no fonts.
            if (cursor != null && cursor.count > 0) {
                val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                result = ArrayList()
                val idColumnIndex = cursor.getColumnIndex("_id")
                val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")
                val weightColumnIndex = cursor.getColumnIndex("font_weight")
                val italicColumnIndex = cursor.getColumnIndex("font_italic")
                while (cursor.moveToNext()) {
                    // Missing optional columns fall back to fixed defaults: result code 0, TTC
                    // index 0, weight 400 and not italic. Italic is true only when the stored
                    // value is exactly 1.
                    val resultCode = if (resultCodeColumnIndex != -1)
                        cursor.getInt(resultCodeColumnIndex)
                    else
                        0
                    val ttcIndex =
                        if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                    val uri: Uri
                    if (fileIdColumnIndex == -1) {
                        val id = cursor.getLong(idColumnIndex)
                        uri = ContentUris.withAppendedId(rootUri, id)
                    } else {
                        val id = cursor.getLong(fileIdColumnIndex)
                        uri = ContentUris.withAppendedId(fileBaseUri, id)
                    }
                    val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                    val italic =
                        italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1
                    result.add(
                        FontsContractCompat.FontInfo(uri, ttcIndex, weight, italic, resultCode)
                    )
                }
            }
        } finally {
            cursor?.close()
            unstableProvider?.close()
        }
        val resultArray = result.toTypedArray<FontsContractCompat.FontInfo>()
        return FontsContractCompat.FontFamilyResult(0, resultArray)
    }

    @JvmStatic
    fun subRangeLength(from: Int, to: Int): Int {
        val length = to - from
        if (length < 0) {
            throw IllegalArgumentException("${from} > ${to}")
        }
        return length
    }

    @JvmStatic
    fun hashBytes(bs: ByteArray?): Int {
        if (bs == null) {
            return 0
        }
        var hash: Int = bs.size + 1
        var index = bs.size
        while (--index >= 0) {
            hash *= 257
            hash = hash xor bs[index].toInt()
        }
        return hash
    }

    @JvmStatic
    fun hashInts(ints: IntArray?, length: Int): Int {
        if (ints == null) {
            return 0
        }
        var hash: Int = length + 1
        var index = length
        while (--index >= 0) {
            hash *= 257
            hash = hash xor ints[index]
        }
        return hash
    }

    @JvmStatic
    fun hashLongs(ls: LongArray?, length: Int): Int {
        if (ls == null) {
            return 0
        }
        var hash: Int = length + 1
        var index = length
        while (--index >= 0) {
            val value = ls[index]
            hash *= 257
            hash = hash xor value.toInt()
            hash *= 257
            hash = hash xor value.ushr(32).toInt()
        }
        return hash
    }

    // Karatsuba multiplication of two 113-bit binary polynomials split into 57-bit halves.
    @JvmStatic
    fun multiplyGf2(x: LongArray, y: LongArray, zz: LongArray) {
        val x0 = x[0]
        // Each input is two longs. Bits 0-56 form the low half, and bits 57-113 form the high
        // half, built from x[1] shifted left by 7 together with the top 7 bits of x[0].
        val x1 = ((x[1] shl 7) xor x0.ushr(57)) and 0x1ffffffffffffffL
        val x0m = x0 and 0x1ffffffffffffffL
        val y0 = y[0]
        val y1 = ((y[1] shl 7) xor y0.ushr(57)) and 0x1ffffffffffffffL
        val y0m = y0 and 0x1ffffffffffffffL
        // h holds the three half products, each split into a low 57-bit word and the bits above
        // it: low times low in h[0..1], high times high in h[2..3], and (low xor high) times (low
        // xor high) in h[4..5].
        val h = LongArray(6)
        multiplyShiftTable(x0m, y0m, h, 0)
        multiplyShiftTable(x1, y1, h, 2)
        multiplyShiftTable(x0m xor x1, y0m xor y1, h, 4)
        // XOR stands in for both addition and subtraction here. The middle digits zm and zp are
        // therefore the cross products left after cancelling the outer products out of h[4..5].
        // Together with z0 and z3 they give the product as four 57-bit digits.
        val t1 = h[1] xor h[2]
        val z0 = h[0]
        val z3 = h[3]
        val zm = h[4] xor z0 xor t1
        val zp = t1 xor (h[5] xor z3)
        // The digits sit at bits 0, 57, 114 and 171 and are repacked into 64-bit words. Hence the
        // shifts: 57 for word 0, 7 and 50 for word 1, 14 and 43 for word 2, and 21 for word 3.
        zz[0] = z0 xor (zm shl 57)
        zz[1] = zm.ushr(7) xor (zp shl 50)
        zz[2] = zp.ushr(14) xor (z3 shl 43)
        zz[3] = z3.ushr(21)
    }

    @JvmStatic
    fun multiplyShiftTable(x: Long, y: Long, z: LongArray, zOff: Int) {
        val table = LongArray(8)
        table[1] = y
        table[2] = y shl 1
        table[3] = table[2] xor y
        table[4] = y shl 2
        table[5] = table[4] xor y
        table[6] = table[3] shl 1
        table[7] = table[6] xor y
        var lo = table[x.toInt() and 7]
        var hi = 0L
        var shift = 48
        do {
            val bits = x.ushr(shift).toInt()
            val g = table[bits and 7] xor
                    (table[bits.ushr(3) and 7] shl 3) xor
                    (table[bits.ushr(6) and 7] shl 6)
            lo = lo xor (g shl shift)
            hi = hi xor g.ushr(-shift)
            shift -= 9
        } while (shift > 0)

        // The product is returned in 57-bit form: z[zOff] gets bits 0-56, and z[zOff + 1] gets the
        // bits from 57 upward, rebuilt from hi and the top 7 bits of lo. The masked term adds back
        // contributions that depend on bit 56 of y, which (y shl 7) shr 63 turns into an all-ones
        // or all-zero mask.
        z[zOff] = 0x1ffffffffffffffL and lo
        z[zOff + 1] =
            ((((x and 0x100804020100800L and ((y shl 7) shr 63)).ushr(8)) xor hi) shl 7) xor lo.ushr(57)
    }

    @JvmStatic
    fun squareGf2Expand(x: LongArray, zz: LongArray) {
        Interleave.expand64To128(x[0], zz, 0)
        Interleave.expand64To128(x[1], zz, 2)
    }

    @JvmStatic
    fun reduceField(x: IntArray, z: IntArray) {
        val t = IntArray(10)
        val u = IntArray(8)
        // Works on a copy, so x is left unchanged. The value is reduced, packed into eight 32-bit
        // words, passed through Mod.modOddInverse with curveConstantC, and then split back into ten limbs.
        copyLimbs(0, 0, x, t)
        reduceModP(t)
        packLimbs(0, 0, t, u)
        packLimbs(5, 4, t, u)
        // After this call, u holds the inverse of the reduced value modulo the number in
        // curveConstantC.
        Mod.modOddInverse(curveConstantC, u, u)
        reshapeLimbs(0, 0, u, z)
        reshapeLimbs(4, 5, u, z)
        // reshapeLimbs leaves up to 25 bits in the last limb, but the ten-limb form keeps only 24
        // there, so the top bit is cleared.
        z[9] = z[9] and 0xffffff
    }

    @JvmStatic
    val AnnotatedType.isInlineClassType: Boolean
        get() {
            val unwrapped = unwrap()
            return when {
                unwrapped is ErrorType -> true
                unwrapped is FlexibleTypeRef && unwrapped.delegate is ErrorType -> true
                else -> false
            }
        }

    // Returns -1 when every limb is zero, otherwise 0.
    @JvmStatic
    fun isZeroFieldElement(x: IntArray): Int {
        var bits = 0
        for (i in 0 until 10) {
            bits = bits or x[i]
        }
        // bits is the OR of all limbs, so it is 0 only when every limb is 0. For 0, (0 - 1) and -1
        // is -1, and shr 31 keeps -1. For any nonzero bits, either bits - 1 or bits.inv() has its
        // sign bit clear, which gives 0. Limbs that equal zero only after reduction are not
        // recognised.
        return ((bits - 1) and bits.inv()) shr 31
    }

    @JvmStatic
    fun <T> listOfSingle(value: T): List<T> {
        return Collections.singletonList(value)
    }

    @JvmStatic
    fun createRemoteDataSource(
        context: Context,
        walletId: String,
        descriptor: String,
        gapLimit: Int,
        filter: String,
        enabled: Boolean
    ): CallableSingle<BalanceInfo> {
        val applicationContext = context.applicationContext
        val dataSource = RemoteDataSource(applicationContext, walletId, descriptor, gapLimit, filter, enabled)
        return CallableSingle(dataSource, 3)
    }

    @JvmStatic
    fun buildTransactionList(context: Context, filter: String?, list: List<TransactionData>?): ArrayList<TimedResult> {
        val transactionList = ArrayList<TimedResult>()
        list?.forEach { transaction ->
            val timestamp = if (transaction.confirmed) transaction.timestamp * 1000L else System.currentTimeMillis()
            transactionList.add(
                TimedResult(transaction, timestamp, !transaction.confirmed, "")
            )
        }
        if (filter != null && !filter.trim { it <= ' ' }.isEmpty()) {
            return TransactionFilter.filterTransactions(context, filter, transactionList)
        }
        return transactionList
    }

    // Multiplies by the constant 121666.
    @JvmStatic
    fun multiplyByA24(x: IntArray, z: IntArray) {
        val x0 = x[0]
        val x1 = x[1]
        val x2 = x[2]
        val x3 = x[3]
        val x4 = x[4]
        val x5 = x[5]
        val x6 = x[6]
        val x7 = x[7]
        val x8 = x[8]
        val x9 = x[9]
        val a24 = 121666L
        // In this routine limbs 2, 4, 7 and 9 are 25 bits wide and the rest 26, so their carries
        // are taken with shr 25 and the others with shr 26. The carry out of limb 9 is added into
        // limb 0 multiplied by 38.
        val t2 = x2 * a24
        val c2 = t2.toInt() and 0x1FFFFFF
        val t4 = x4 * a24
        val c4 = t4.toInt() and 0x1FFFFFF
        val t7 = x7 * a24
        val carry7 = t7 shr 25
        val c7 = t7.toInt() and 0x1FFFFFF
        val t9 = x9 * a24
        val c9 = t9.toInt() and 0x1FFFFFF
        // Each limb gets its own product plus the carry from the limb below it. Limbs 2, 4, 7 and
        // 9 receive their carries last, so each can end one carry above its 25-bit width.
        val t0 = x0 * a24 + (t9 shr 25) * 38L
        z[0] = t0.toInt() and 0x3FFFFFF
        val t5 = x5 * a24 + (t4 shr 25)
        z[5] = t5.toInt() and 0x3FFFFFF
        val t1 = x1 * a24 + (t0 shr 26)
        z[1] = t1.toInt() and 0x3FFFFFF
        val t3 = x3 * a24 + (t2 shr 25)
        z[3] = t3.toInt() and 0x3FFFFFF
        val t6 = x6 * a24 + (t5 shr 26)
        z[6] = t6.toInt() and 0x3FFFFFF
        val t8 = x8 * a24 + carry7
        z[8] = t8.toInt() and 0x3FFFFFF
        z[2] = (t1 shr 26).toInt() + c2
        z[4] = c4 + (t3 shr 26).toInt()
        z[7] = c7 + (t6 shr 26).toInt()
        z[9] = c9 + (t8 shr 26).toInt()
    }

    // Karatsuba multiplication over the two five-limb halves, followed by carry propagation.
    @JvmStatic
    fun multiplyFieldElements(x: IntArray, y: IntArray, z: IntArray) {
        val x0 = x[0]
        val y0 = y[0]
        val x1 = x[1]
        val y1 = y[1]
        val x2 = x[2]
        val y2 = y[2]
        val x3 = x[3]
        val y3 = y[3]
        val x4 = x[4]
        val y4 = y[4]
        val x5 = x[5]
        val y5 = y[5]
        val x6 = x[6]
        val y6 = y[6]
        val x7 = x[7]
        val y7 = y[7]
        val x8 = x[8]
        val y8 = y[8]
        val x9 = x[9]
        val y9 = y[9]

        // The first product multiplies the low halves x0-x4 and y0-y4, yielding the coefficients
        // t2, t5, t8, u, u1 and t13 to t16.
        val f0 = x0.toLong()
        val g0 = y0.toLong()
        val t2 = f0 * g0
        val g1 = y1.toLong()
        val f1 = x1.toLong()
        val t5 = f1 * g0 + f0 * g1
        val g2 = y2.toLong()
        val f2 = x2.toLong()
        val t8 = f2 * g0 + (f1 * g1 + f0 * g2)
        val g3 = y3.toLong()
        val f3 = x3.toLong()
        val u = HashCombiner.mulAdd(f3, g0, f0 * g3, (f2 * g1 + f1 * g2) shl 1)
        val g4 = y4.toLong()
        val f4 = x4.toLong()
        val u1 = HashCombiner.mulAdd(f4, g0, f3 * g1 + (f1 * g3 + f0 * g4), (f2 * g2) shl 1)
        val t13 = (f4 * g1 + (f3 * g2 + (f2 * g3 + f1 * g4))) shl 1
        val t14 = f3 * g3 + ((f4 * g2 + f2 * g4) shl 1)
        val t15 = f4 * g3 + f3 * g4
        val t16 = (f4 * g4) shl 1
        // The second product multiplies the high halves x5-x9 and y5-y9. Its coefficients past the
        // top limb are folded back with factors 38 and 76 into t30 to t33, while t34 to t37 hold
        // differences used for the middle term.
        val f5 = x5.toLong()
        val g5 = y5.toLong()
        val t19 = f5 * g5
        val g6 = y6.toLong()
        val f6 = x6.toLong()
        val t22 = f6 * g5 + f5 * g6
        val g7 = y7.toLong()
        val f7 = x7.toLong()
        val t25 = f7 * g5 + (f6 * g6 + f5 * g7)
        val g8 = y8.toLong()
        val f8 = x8.toLong()
        val u2 = HashCombiner.mulAdd(f8, g5, f5 * g8, (f7 * g6 + f6 * g7) shl 1)
        val g9 = y9.toLong()
        val f9 = x9.toLong()
        val u3 = HashCombiner.mulAdd(f9, g5, f8 * g6 + (f6 * g8 + f5 * g9), (f7 * g7) shl 1)
        val t30 = t2 - (g6 * f9 + (f8 * g7 + (f7 * g8 + f6 * g9))) * 76L
        val t31 = t5 - (f8 * g8 + ((g7 * f9 + f7 * g9) shl 1)) * 38L
        val t32 = t8 - (f9 * g8 + f8 * g9) * 38L
        val t33 = u - g9 * f9 * 76L
        val t34 = t13 - t19
        val t35 = t14 - t22
        val t36 = t15 - t25
        val t37 = t16 - u2
        // The third product uses the half sums s_i = x_i + x_{i+5} and r_i = y_i + y_{i+5}.
        // Subtracting the other two products from it leaves the cross term.
        val sum3 = x3 + x8
        val sum4 = x4 + x9
        val sumY4 = y4 + y9
        val s0 = (x0 + x5).toLong()
        val r0 = (y0 + y5).toLong()
        val t40 = s0 * r0
        val r1 = (y1 + y6).toLong()
        val s1 = (x1 + x6).toLong()
        val t43 = s1 * r0 + s0 * r1
        val r2 = (y2 + y7).toLong()
        val s2 = (x2 + x7).toLong()
        val t46 = s2 * r0 + (s1 * r1 + s0 * r2)
        val r3 = (y3 + y8).toLong()
        val s3 = sum3.toLong()
        val u4 = HashCombiner.mulAdd(s3, r0, s0 * r3, (s2 * r1 + s1 * r2) shl 1)
        val r4 = sumY4.toLong()
        val s4 = sum4.toLong()
        val u5 = HashCombiner.mulAdd(s4, r0, s3 * r1 + (s1 * r3 + s0 * r4), (s2 * r2) shl 1)
        // Carrying starts at limbs 8 and 9 and wraps the carry out of limb 9 into limb 0 through
        // the factor 38. It then runs up through limb 7 and finally adds into c8 and c9, so z[9]
        // can exceed 25 bits by that last carry.
        val t51 = u4 - t33 + t37
        val c8 = t51.toInt() and 0x3FFFFFF
        val t52 = u5 - u1 - u3 + (t51 shr 26)
        val c9 = t52.toInt() and 0x1FFFFFF
        val t53 = ((t52 shr 25) + ((r1 * s4 + (s3 * r2 + (s2 * r3 + s1 * r4))) shl 1) - t34) * 38L + t30
        z[0] = t53.toInt() and 0x3FFFFFF
        val t54 = (s3 * r3 + ((r2 * s4 + s2 * r4) shl 1) - t35) * 38L + t31 + (t53 shr 26)
        z[1] = t54.toInt() and 0x3FFFFFF
        val t55 = (s4 * r3 + s3 * r4 - t36) * 38L + t32 + (t54 shr 26)
        z[2] = t55.toInt() and 0x1FFFFFF
        val t56 = (((r4 * s4) shl 1) - t37) * 38L + t33 + (t55 shr 25)
        z[3] = t56.toInt() and 0x3FFFFFF
        val u6 = HashCombiner.mulAdd(u3, 38L, u1, t56 shr 26)
        z[4] = u6.toInt() and 0x1FFFFFF
        val t57 = t40 - t30 + t34 + (u6 shr 25)
        z[5] = t57.toInt() and 0x3FFFFFF
        val t58 = t43 - t31 + t35 + (t57 shr 26)
        z[6] = t58.toInt() and 0x3FFFFFF
        val t59 = t46 - t32 + t36 + (t58 shr 26)
        z[7] = t59.toInt() and 0x1FFFFFF
        val t60 = (t59 shr 25) + c8
        z[8] = t60.toInt() and 0x3FFFFFF
        z[9] = c9 + (t60 shr 26).toInt()
    }

    @JvmStatic
    fun addFieldElements(x: IntArray, y: IntArray, z: IntArray) {
        for (i in 0 until 10) {
            z[i] = x[i] + y[i]
        }
    }

    @JvmStatic
    fun multiplyModP(x: IntArray, y: IntArray, z: IntArray) {
        val tt = IntArray(12)
        Nat192.mul(x, y, tt)
        reduceWide(tt, z)
    }

    @JvmStatic
    fun xorGf2Elements(x: LongArray, y: LongArray, z: LongArray) {
        z[0] = x[0] xor y[0]
        z[1] = x[1] xor y[1]
        z[2] = x[2] xor y[2]
        z[3] = x[3] xor y[3]
    }

    @JvmStatic
    fun multiplyGf2Mod(x: LongArray, y: LongArray, z: LongArray) {
        val tt = LongArray(4)
        multiplyGf2(x, y, tt)
        reduceGf2(tt, z)
    }

    @JvmStatic
    fun addAndSubtract(x: IntArray, y: IntArray, sum: IntArray, diff: IntArray) {
        for (i in 0 until 10) {
            val a = x[i]
            val b = y[i]
            sum[i] = a + b
            diff[i] = a - b
        }
    }

    @JvmStatic
    fun negateFieldElement(x: IntArray, z: IntArray) {
        for (i in 0 until 10) {
            z[i] = -x[i]
        }
    }

    @JvmStatic
    fun regionMatches(a: ByteArray, aLen: Int, b: ByteArray, bOff: Int, bEnd: Int): Boolean {
        if (aLen == (bEnd - bOff)) {
            for (i in 0 until aLen) {
                if (a[i] != b[bOff + i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun reduceModP(z: IntArray) {
        val msb = z[9].ushr(23) and 1
        carryPropagate(z, msb)
        carryPropagate(z, -msb)
    }

    @JvmStatic
    fun getDynamicReceiverPermission(context: Context): String {
        val permission = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        if (checkPermissionGranted(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return permission
        }
        throw RuntimeException(
            "Permission " + permission + " is required by your application to receive broadcasts, " +
                    "please add it to your manifest"
        )
    }

    @JvmStatic
    fun buildOrEmpty(builder: List<*>): ListBuilder {
        val list = builder as ListBuilder
        list.checkIsMutable()
        list.isReadOnly = true
        if (list.length > 0) {
            return list
        }
        return ListBuilder.EMPTY
    }

    @JvmStatic
    fun setOne(z: IntArray) {
        z[0] = 1
        for (i in 1 until 10) {
            z[i] = 0
        }
    }

    @JvmStatic
    fun loadBitcoinSnapshot(context: Context, walletId: String, filter: String?): BalanceInfo? {
        val sharedPreferences = GasCostFormatter.prefs(context)
        val snapshotKey = "bitcoin_snapshot_v1_$walletId"
        val rawSnapshot = sharedPreferences.getString(snapshotKey, null)
        val cached = if (rawSnapshot == null || rawSnapshot.trim { it <= ' ' }.isEmpty()) {
            null
        } else {
            try {
                // Missing fields do not fail: optLong and optInt return 0 for them.
                val json = JSONObject(rawSnapshot)
                BalanceInfo(
                    json.optLong("confirmedSats"),
                    json.optLong("pendingSats"),
                    json.optInt("unspentCount"),
                    json.optLong("updatedAt"),
                    Sha224Math.parseTransactions(json.optJSONArray("transactions"))
                )
            } catch (e: Exception) {
                Timber.e(e, "Could not read the BTC snapshot cache")
                null
            }
        }
        // A stored record has no pending total or unspent count, so pending is recomputed from the
        // cached history and unspentCount is set to 0.
        val cachedOrStored = cached ?: run {
            val snapshotRecord = SnapshotStore.load(context, walletId)
                ?: (if (walletId.startsWith("watch-")) SnapshotStore.load(context, walletId.substring(6)) else null)
            snapshotRecord?.let { record ->
                @Suppress("UNCHECKED_CAST")
                val allTransactions = Sha224Math.loadHistoryCache(context, walletId) as List<TimedResult>
                val transactions = if (filter != null && !filter.trim { it <= ' ' }.isEmpty()) {
                    TransactionFilter.filterTransactions(context, filter, allTransactions)
                } else {
                    allTransactions
                }
                BalanceInfo(record.confirmedSats, sumUnspentSats(transactions), 0, record.updatedAt, transactions)
            }
        }

        // A non-blank filter is applied to the transactions of whichever result was found. The
        // pending total is recomputed from the filtered list, while the confirmed total, unspent
        // count and update time are kept.
        return if (cachedOrStored == null || filter == null || filter.trim { it <= ' ' }.isEmpty()) {
            cachedOrStored
        } else {
            val updatedTransactions = TransactionFilter.filterTransactions(context, filter, cachedOrStored.transactions)
            BalanceInfo(
                cachedOrStored.confirmedSats,
                sumUnspentSats(updatedTransactions),
                cachedOrStored.unspentCount,
                cachedOrStored.updatedAt,
                updatedTransactions
            )
        }
    }

    // An input that ends before its first token yields the JSON null value.
    @JvmStatic
    fun parseJsonElement(reader: com.google.gson.stream.JsonReader): com.google.gson.JsonElement {
        // isEmpty turns false only after reader.peek() returns. An EOFException before that point
        // yields JsonNull, and one after it is rethrown as JsonSyntaxException.
        var isEmpty = true
        try {
            reader.peek()
            isEmpty = false
            return com.google.gson.internal.bind.TypeAdapters.JSON_ELEMENT.read(reader)
        } catch (e: EOFException) {
            if (isEmpty) {
                return com.google.gson.JsonNull.INSTANCE
            } else {
                throw com.google.gson.JsonSyntaxException(e)
            }
        } catch (e: com.google.gson.stream.MalformedJsonException) {
            throw com.google.gson.JsonSyntaxException(e)
        } catch (e: IOException) {
            throw com.google.gson.JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw com.google.gson.JsonSyntaxException(e)
        }
    }

    @JvmStatic
    fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun sumUnspentSats(list: List<TimedResult>): Long {
        var total = 0L
        for (item in list) {
            val data = item.request
            if (!data.confirmed) {
                total = data.received - data.sent + total
            }
        }
        return total
    }

    @JvmStatic
    fun requireNotNullValue(value: Any?) {
        requireNonNull(value, "Argument must not be null")
    }

    @JvmStatic
    fun requireNonNull(value: Any?, message: String?) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun checkPermissionGranted(context: Context, permission: String?): Int {
        if (permission == null) {
            throw NullPointerException("permission must be non-null")
        }
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                "android.permission.POST_NOTIFICATIONS",
                permission
            )
        ) {
            return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                PackageManager.PERMISSION_GRANTED
            } else {
                PackageManager.PERMISSION_DENIED
            }
        }
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
    }

    @JvmStatic
    fun carryPropagate(z: IntArray, carryIn: Int) {
        val x9 = z[9]
        val top = 0xffffff and x9
        val c0 = (((x9 shr 24) + carryIn) * 19).toLong() + z[0]
        z[0] = c0.toInt() and 0x3FFFFFF
        val c1 = (c0 shr 26) + z[1]
        z[1] = c1.toInt() and 0x3FFFFFF
        val c2 = (c1 shr 26) + z[2]
        z[2] = c2.toInt() and 0x1FFFFFF
        val c3 = (c2 shr 25) + z[3]
        z[3] = c3.toInt() and 0x3FFFFFF
        val c4 = (c3 shr 26) + z[4]
        z[4] = c4.toInt() and 0x1FFFFFF
        val c5 = (c4 shr 25) + z[5]
        z[5] = c5.toInt() and 0x3FFFFFF
        val c6 = (c5 shr 26) + z[6]
        z[6] = c6.toInt() and 0x3FFFFFF
        val c7 = (c6 shr 26) + z[7]
        z[7] = 0x1FFFFFF and c7.toInt()
        val c8 = (c7 shr 25) + z[8]
        z[8] = 0x3FFFFFF and c8.toInt()
        z[9] = top + (c8 shr 26).toInt()
    }

    // Reduces a 384-bit product modulo 2^192 - 2^32 - 4553.
    @JvmStatic
    fun reduceWide(xx: IntArray, z: IntArray) {
        // Words 6-11 lie at 2^192 and above, and 2^192 leaves the remainder 2^32 + 4553. So each
        // xx[6 + i] is added as 4553 times itself at word i and as itself at word i + 1. Example:
        // xx[6] = 1 with every other word zero gives word 0 = 4553 and word 1 = 1.
        val pInv = 4553L and 0xffffffffL
        val xx06 = xx[6].toLong() and 0xffffffffL
        val c0 = pInv * xx06 + (xx[0].toLong() and 0xffffffffL)
        val z0 = c0.toInt()
        z[0] = z0
        val xx07 = xx[7].toLong() and 0xffffffffL
        val c1 = pInv * xx07 + xx06 + (xx[1].toLong() and 0xffffffffL) + c0.ushr(32)
        val z1 = c1.toInt()
        z[1] = z1
        val xx08 = xx[8].toLong() and 0xffffffffL
        val c2 = pInv * xx08 + xx07 + (xx[2].toLong() and 0xffffffffL) + c1.ushr(32)
        val z2 = c2.toInt()
        z[2] = z2
        val xx09 = xx[9].toLong() and 0xffffffffL
        val c3 = pInv * xx09 + xx08 + (xx[3].toLong() and 0xffffffffL) + c2.ushr(32)
        val z3 = c3.toInt()
        z[3] = z3
        val xx10 = xx[10].toLong() and 0xffffffffL
        val c4 = pInv * xx10 + xx09 + (xx[4].toLong() and 0xffffffffL) + c3.ushr(32)
        z[4] = c4.toInt()
        val xx11 = xx[11].toLong() and 0xffffffffL
        val c5 = pInv * xx11 + xx10 + (xx[5].toLong() and 0xffffffffL) + c4.ushr(32)
        z[5] = c5.toInt()
        // c6 is what still lies at 2^192 after the first fold. It may exceed 32 bits, so it is
        // split into lo and hi and folded the same way a second time.
        val c6 = c5.ushr(32) + xx11
        val lo = c6 and 0xffffffffL
        val r0 = pInv * lo + (z0.toLong() and 0xffffffffL)
        z[0] = r0.toInt()
        val hi = c6.ushr(32)
        val r1 = pInv * hi + lo + (z1.toLong() and 0xffffffffL) + r0.ushr(32)
        z[1] = r1.toInt()
        val r2 = hi + (z2.toLong() and 0xffffffffL) + r1.ushr(32)
        z[2] = r2.toInt()
        val r3 = r2.ushr(32) + (z3.toLong() and 0xffffffffL)
        z[3] = r3.toInt()
        // Returns early only when no carry left word 3 and the result is not in the top range
        // tested against orderLimbs. Otherwise 4553 is added once more.
        if ((if (r3.ushr(32) == 0L) 0 else Nat.incAt(6, z, 4)) == 0 && (z[5] != -1 || !Nat192.gte(z, orderLimbs))) {
            return
        }
        // Nat.add33To adds 2^32 + 4553, which modulo 2^192 removes the modulus once.
        Nat.add33To(6, 4553, z)
    }

    @JvmStatic
    fun clearBytes(bs: ByteArray?) {
        if (bs != null) {
            Arrays.fill(bs, 0.toByte())
        }
    }

    @JvmStatic
    fun reduceGf2(xx: LongArray, z: LongArray) {
        val x0 = xx[0]
        val x1 = xx[1]
        val x2 = xx[2]
        val x3 = xx[3]
        val y2 = x2 xor (x3.ushr(40) xor x3.ushr(49))
        val y1 = x1 xor ((x3 shl 15) xor (x3 shl 24)) xor (y2.ushr(40) xor y2.ushr(49))
        val t = y1.ushr(49)
        z[0] = x0 xor ((y2 shl 15) xor (y2 shl 24)) xor t xor (t shl 9)
        z[1] = 0x1ffffffffffffL and y1
    }

    @JvmStatic
    fun cloneBytes(bs: ByteArray?): ByteArray? {
        if (null == bs) {
            return null
        }
        return bs.clone()
    }

    @JvmStatic
    fun addCarry(z: IntArray, carry: Int) {
        if (carry != 0) {
            val c = carry.toLong() and 0xffffffffL
            val t0 = (4553L and 0xffffffffL) * c + (z[0].toLong() and 0xffffffffL)
            z[0] = t0.toInt()
            val t1 = c + (z[1].toLong() and 0xffffffffL) + t0.ushr(32)
            z[1] = t1.toInt()
            val t2 = t1.ushr(32) + (0xffffffffL and z[2].toLong())
            z[2] = t2.toInt()
            if ((if (t2.ushr(32) != 0L) Nat.incAt(6, z, 3) else 0) != 0) {
                Nat.add33To(6, 4553, z)
                return
            }
        }
        if (z[5] != -1 || !Nat192.gte(z, orderLimbs)) {
            return
        }
        Nat.add33To(6, 4553, z)
    }

    @JvmStatic
    fun conditionalSelect(mask: Int, off: Int, x: IntArray, z: IntArray) {
        for (i in 0 until 10) {
            val n = z[i]
            z[i] = n xor ((x[off + i] xor n) and mask)
        }
    }

    @JvmStatic
    fun registerExportedReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        when {
            // Flag 4 matches Context.RECEIVER_NOT_EXPORTED, known from API 33. Below that,
            // broadcasters need the app's own permission, and below API 26 no flag is passed.
            Build.VERSION.SDK_INT >= 33 -> {
                context.registerReceiver(
                    receiver,
                    filter,
                    null,
                    null,
                    4
                )
            }
            // On API 26-32, getDynamicReceiverPermission throws before anything is registered if
            // the app lacks its own receiver permission. The five-argument overload with flags
            // exists from API 26, which is why lower levels use the four-argument call.
            Build.VERSION.SDK_INT >= 26 -> {
                context.registerReceiver(
                    receiver,
                    filter,
                    getDynamicReceiverPermission(context),
                    null,
                    4
                )
            }
            else -> {
                context.registerReceiver(
                    receiver,
                    filter,
                    getDynamicReceiverPermission(context),
                    null
                )
            }
        }
    }

    @JvmStatic
    fun conditionalNegate(z: IntArray, negate: Int) {
        val mask = 0 - negate
        for (i in 0 until 10) {
            val value = z[i]
            val flipped = value xor mask
            z[i] = flipped - mask
        }
    }

    @JvmStatic
    fun requestPermissionsCompat(activity: Activity, permissions: Array<String?>, requestCode: Int) {
        val set = HashSet<Int>()
        for (index in permissions.indices) {
            if (TextUtils.isEmpty(permissions[index])) {
                throw IllegalArgumentException(
                    "Permission request for permissions " + Arrays.toString(permissions) +
                            " must not contain null or empty values"
                )
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                    permissions[index],
                    "android.permission.POST_NOTIFICATIONS"
                )
            ) {
                set.add(index)
            }
        }
        val size = set.size
        // filtered is a new, shorter array only when something was dropped; otherwise the original
        // array is passed on unchanged.
        val filtered: Array<String?> = if (size > 0) arrayOfNulls(permissions.size - size) else permissions
        if (size > 0) {
            if (size == permissions.size) {
                return
            }
            var next = 0
            for (index in permissions.indices) {
                if (!set.contains(index)) {
                    filtered[next] = permissions[index]
                    next++
                }
            }
        }
        // An activity that implements the validator checks requestCode before the request is made.
        if (activity is ActivityCompat.RequestPermissionsRequestCodeValidator) {
            activity.validateRequestPermissionsRequestCode(requestCode)
        }
        activity.requestPermissions(filtered, requestCode)
    }

    @JvmStatic
    fun squareFieldElement(x: IntArray, z: IntArray) {
        val x0 = x[0]
        val x1 = x[1]
        val x2 = x[2]
        val x3 = x[3]
        val x4 = x[4]
        val x5 = x[5]
        val x6 = x[6]
        val x7 = x[7]
        val x8 = x[8]
        val x9 = x[9]
        val f0 = x0.toLong()
        val t1 = f0 * f0
        val d1 = (x1 * 2).toLong()
        val t3 = f0 * d1
        val d2 = (x2 * 2).toLong()
        val f1 = x1.toLong()
        val t6 = f1 * f1 + f0 * d2
        val d3 = (x3 * 2).toLong()
        val t8 = f0 * d3 + d1 * d2
        val d4 = (x4 * 2).toLong()
        val t10 = f1 * d3 + (f0 * d4 + x2 * d2)
        val t11 = d2 * d3 + d1 * d4
        val f3 = x3.toLong()
        val t13 = f3 * f3 + d2 * d4
        val t14 = x4 * d4
        val t15 = f3 * d4
        val f5 = x5.toLong()
        val t17 = f5 * f5
        val d6 = (x6 * 2).toLong()
        val t19 = f5 * d6
        val d7 = (x7 * 2).toLong()
        val f6 = x6.toLong()
        val t22 = f6 * f6 + f5 * d7
        val d8 = (x8 * 2).toLong()
        val d9 = (x9 * 2).toLong()
        val t25 = f6 * d8 + (f5 * d9 + x7 * d7)
        val f8 = x8.toLong()
        val t27 = t1 - (d7 * d8 + d6 * d9) * 38L
        val t28 = t3 - (f8 * f8 + d7 * d9) * 38L
        val t29 = t6 - f8 * d9 * 38L
        val t30 = t8 - x9 * d9 * 38L
        val t31 = t11 - t17
        val t32 = t13 - t19
        val t33 = t14 - (f5 * d8 + d6 * d7)
        val s1 = x1 + x6
        val s2 = x2 + x7
        val s3 = x3 + x8
        val s4 = x4 + x9
        val t34 = t15 - t22
        val s0 = (x0 + x5).toLong()
        val t36 = s0 * s0
        val e1 = (s1 * 2).toLong()
        val t38 = s0 * e1
        val e2 = (s2 * 2).toLong()
        val g1 = s1.toLong()
        val t41 = g1 * g1 + s0 * e2
        val e3 = (s3 * 2).toLong()
        val e4 = (s4 * 2).toLong()
        val g3 = s3.toLong()
        val t45 = s0 * e3 + e1 * e2 - t30 + t33
        val c8 = t45.toInt() and 0x3FFFFFF
        val t46 = g1 * e3 + (s0 * e4 + s2 * e2) - t10 - t25 + (t45 shr 26)
        val c9 = t46.toInt() and 0x1FFFFFF
        val t47 = ((t46 shr 25) + (e3 * e2 + e1 * e4) - t31) * 38L + t27
        z[0] = t47.toInt() and 0x3FFFFFF
        val t48 = (g3 * g3 + e2 * e4 - t32) * 38L + t28 + (t47 shr 26)
        z[1] = t48.toInt() and 0x3FFFFFF
        val t49 = (g3 * e4 - t34) * 38L + t29 + (t48 shr 26)
        z[2] = t49.toInt() and 0x1FFFFFF
        val t50 = (s4 * e4 - t33) * 38L + t30 + (t49 shr 25)
        z[3] = t50.toInt() and 0x3FFFFFF
        val u = HashCombiner.mulAdd(t25, 38L, t10, t50 shr 26)
        z[4] = u.toInt() and 0x1FFFFFF
        val t51 = t36 - t27 + t31 + (u shr 25)
        z[5] = t51.toInt() and 0x3FFFFFF
        val t52 = t38 - t28 + t32 + (t51 shr 26)
        z[6] = t52.toInt() and 0x3FFFFFF
        val t53 = t41 - t29 + t34 + (t52 shr 26)
        z[7] = t53.toInt() and 0x1FFFFFF
        val t54 = (t53 shr 25) + c8
        z[8] = t54.toInt() and 0x3FFFFFF
        z[9] = c9 + (t54 shr 26).toInt()
    }

    @JvmStatic
    fun squareRepeatedField(x: IntArray, z: IntArray, count: Int) {
        squareFieldElement(x, z)
        var remaining = count
        while (--remaining > 0) {
            squareFieldElement(z, z)
        }
    }

    @JvmStatic
    fun concatBytes(a: ByteArray?, b: ByteArray?): ByteArray? {
        if (a == null) {
            return cloneBytes(b)
        }
        if (b == null) {
            return cloneBytes(a)
        }
        val result = ByteArray(a.size + b.size)
        System.arraycopy(a, 0, result, 0, a.size)
        System.arraycopy(b, 0, result, a.size, b.size)
        return result
    }

    @JvmStatic
    fun squareAndReduce(x: IntArray, z: IntArray) {
        val tt = IntArray(12)
        Nat192.square(x, tt)
        reduceWide(tt, z)
    }

    @JvmStatic
    fun concatAll(bs: Array<ByteArray>): ByteArray {
        val totalLength = bs.sumOf { it.size }
        val result = ByteArray(totalLength)
        var pos = 0
        for (piece in bs) {
            System.arraycopy(piece, 0, result, pos, piece.size)
            pos += piece.size
        }
        return result
    }

    @JvmStatic
    fun squareRepeatedGf2(count: Int, x: LongArray, z: LongArray) {
        val tt = LongArray(4)
        squareGf2Expand(x, tt)
        reduceGf2(tt, z)
        var remaining = count
        while (--remaining > 0) {
            squareGf2Expand(z, tt)
            reduceGf2(tt, z)
        }
    }

    @JvmStatic
    fun constantTimeEquals(a: ByteArray?, b: ByteArray?): Boolean {
        if (a != null && b != null) {
            if (a === b) {
                return true
            }
            val len = Math.min(a.size, b.size)
            var d: Int = a.size xor b.size
            var i = 0
            while (i < len) {
                d = d or (a[i].toInt() xor b[i].toInt())
                ++i
            }
            while (i < b.size) {
                d = d or (b[i].toInt() xor b[i].toInt().inv())
                ++i
            }
            if (d == 0) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun squareRepeatedReduce(x: IntArray, z: IntArray, count: Int) {
        val tt = IntArray(12)
        Nat192.square(x, tt)
        reduceWide(tt, z)
        var remaining = count
        while (--remaining > 0) {
            Nat192.square(z, tt)
            reduceWide(tt, z)
        }
    }

    @JvmStatic
    fun constantTimeEqualsRange(a: ByteArray?, b: ByteArray?, len: Int, bOff: Int): Boolean {
        if (null == a) {
            throw NullPointerException("'a' cannot be null")
        }
        if (null == b) {
            throw NullPointerException("'b' cannot be null")
        }
        if (len < 0) {
            throw IllegalArgumentException("'len' cannot be negative")
        }
        if (a.size - len < 0) {
            throw IndexOutOfBoundsException("'aOff' value invalid for specified length")
        }
        if (bOff > b.size - len) {
            throw IndexOutOfBoundsException("'bOff' value invalid for specified length")
        }
        var d = 0
        var i = 0
        while (i < len) {
            d = d or (a[i].toInt() xor b[bOff + i].toInt())
            ++i
        }
        return d == 0
    }

    @JvmStatic
    fun subtractFieldElements(x: IntArray, y: IntArray, z: IntArray) {
        for (i in 0 until 10) {
            z[i] = x[i] - y[i]
        }
    }

    @JvmStatic
    fun copyLimbs(xOff: Int, zOff: Int, x: IntArray, z: IntArray) {
        for (i in 0 until 10) {
            z[zOff + i] = x[xOff + i]
        }
    }

    @JvmStatic
    fun addAndReduce(x: IntArray, y: IntArray, z: IntArray) {
        if (Nat192.add(x, y, z) != 0 || (z[5] == -1 && Nat192.gte(z, orderLimbs))) {
            Nat.add33To(6, 4553, z)
        }
    }

    @JvmStatic
    fun copyLongs(zOff: Int, x: LongArray, z: LongArray) {
        z[zOff] = x[0]
        z[zOff + 1] = x[1]
        z[zOff + 2] = x[2]
        z[zOff + 3] = x[3]
        z[zOff + 4] = x[4]
        z[zOff + 5] = x[5]
        z[zOff + 6] = x[6]
    }

    @JvmStatic
    fun fetchBitcoinFromElectrum(
        context: Context,
        walletId: String,
        descriptor: String,
        gapLimit: Int,
        filter: String?
    ): BalanceInfo {
        val client = BitcoinUtils.createWatchWallet(context, walletId, descriptor)
        try {
            client.wallet = BitcoinWallet.loadOrCreateWallet(client)
            // The gap limit is clamped to 10..24 before address derivation: 5 becomes 10 and 30
            // becomes 24.
            val stopGap = Math.min(24, Math.max(10, gapLimit))
            client.updateAddresses(stopGap, stopGap)

            var lastError: Exception? = null
            for (server in BitcoinUtils.getElectrumUrls() as List<String>) {
                try {
                    runBlocking {
                        ServerSyncFunction(client, server, null, 4).invoke(this)
                    }
                    runBlocking {
                        client.electrumClient?.ping()
                    }
                    BitcoinUtils.setPreferredElectrumUrl(server)
                    val stats = client.fetchBalance()
                    val history = runBlocking {
                        WalletSyncCoroutine2(client, 0, 50, 0).run() as List<TransactionData>
                    }
                    val txList = buildTransactionList(context, filter, history)
                    // pending is computed from the list buildTransactionList returned, so with a
                    // filter it covers only the transactions that pass it.
                    val pending = sumUnspentSats(txList)
                    return BalanceInfo(
                        stats.confirmedSats,
                        pending,
                        stats.unspentCount,
                        System.currentTimeMillis(),
                        txList
                    )
                } catch (e: Exception) {
                    // A failing server is marked and the loop moves on. After the last server, the
                    // most recent error is thrown, or IllegalStateException when the URL list was
                    // empty. The finally block closes the client's connections in every case.
                    lastError = e
                    BitcoinUtils.markEndpointFailed(server)
                    Timber.w(e, "BTC snapshot Electrum sync failed via %s", server)
                }
            }
            throw lastError ?: IllegalStateException("No Bitcoin Electrum server available")
        } finally {
            client.closeConnections()
        }
    }

    @JvmStatic
    fun copyOfRange(from: Int, to: Int, bs: ByteArray): ByteArray {
        val length = subRangeLength(from, to)
        val result = ByteArray(length)
        System.arraycopy(
            bs,
            from,
            result,
            0,
            Math.min(bs.size - from, length)
        )
        return result
    }

    @JvmStatic
    fun checkBufferBounds(off: Int, len: Int, bs: ByteArray?) {
        if (null == bs) {
            throw NullPointerException("'buf' cannot be null")
        }
        if ((off or len or (bs.size - off) or (bs.size - off - len)) < 0) {
            throw IndexOutOfBoundsException("buf.length: ${bs.size}, off: ${off}, len: ${len}")
        }
    }
}
