/*
 * Bundles several groups of static helpers: unsigned 224-bit arithmetic on seven-limb
 * little-endian int arrays, decimal-text to BigInteger parsing, type-parameter copying with
 * @NotNull argument checks, SQLite column-name lookup, key-event dispatch for Android releases
 * before API 28, and wallet activity formatting with a JSON history cache kept in shared
 * preferences. The limb routines share no state: each works on caller-owned arrays, writes into an
 * output array and returns any carry or borrow. The history cache round-trips through
 * serializeHistory and historyItemToJson on write, and through parseTransactions and
 * parseHistoryItem on read, under one per-wallet preference key. The key-dispatch code caches
 * reflective lookups in static fields, each tried once per process.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.taltalor.app.entity.ActivityMeta;
import com.taltalor.app.entity.EventMeta;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.evmusdt.wallet.R;

import io.realm.Realm;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Provider;

public abstract class Sha224Math {
    public static Provider provider;
    public static boolean enabled;
    /**
     * Set once the ActionBar onMenuKeyEvent lookup has been tried, so the reflective lookup runs
     * at most once even when it fails and onMenuKeyEventMethod stays null.
     */
    public static boolean menuMethodChecked;
    public static Method onMenuKeyEventMethod;
    /**
     * Set once the Dialog mOnKeyListener field lookup has been tried; on failure
     * onKeyListenerField stays null and dialogs are dispatched without their listener.
     */
    public static boolean onKeyListenerChecked;
    public static Field onKeyListenerField;
    public static final StateStore defaultStore = new StateStore(0);
    public static final int[] fieldPrimeLimbs = {-1420278541, 595116690, -1916432555, 560775794, -1361693040, -1001465015, 2093622249,
            -1, -1, -1, -1, -1, -1, 1073741823};
    public static final Object lock = new Object();

    /**
     * Schoolbook multiply of two seven-limb unsigned numbers into the fourteen-limb product zz,
     * overwriting all of zz. Each limb is widened with & 0xffffffffL, so one 64-bit step holds a
     * limb product plus two 32-bit addends without overflow: (2^32-1)^2 + 2(2^32-1) = 2^64-1. zz
     * must not share storage with x, because x[i] is read after earlier rows have written zz.
     */
    public static void mul224(int[] x, int[] y, int[] zz) {
        long y0 = y[0] & 0xffffffffL;
        long y1 = y[1] & 0xffffffffL;
        long y2 = y[2] & 0xffffffffL;
        long y3 = y[3] & 0xffffffffL;
        long y4 = y[4] & 0xffffffffL;
        long y5 = y[5] & 0xffffffffL;
        long y6 = y[6] & 0xffffffffL;
        long x0 = x[0] & 0xffffffffL;
        // The first row stores zz[0..7] outright instead of adding, so zz needs no clearing before
        // the call.
        long c = x0 * y0;
        zz[0] = (int) c;
        c = x0 * y1 + (c >>> 32);
        zz[1] = (int) c;
        c = x0 * y2 + (c >>> 32);
        zz[2] = (int) c;
        c = x0 * y3 + (c >>> 32);
        zz[3] = (int) c;
        c = x0 * y4 + (c >>> 32);
        zz[4] = (int) c;
        c = x0 * y5 + (c >>> 32);
        zz[5] = (int) c;
        c = x0 * y6 + (c >>> 32);
        zz[6] = (int) c;
        zz[7] = (int) (c >>> 32);
        // Rows 1 to 6 add x[i]*y into zz starting at position i. zz[i+7] is assigned rather than
        // added because no earlier row has reached that position yet.
        for (int i = 1; i < 7; i++) {
            long xi = x[i] & 0xffffffffL;
            c = xi * y0 + (zz[i] & 0xffffffffL);
            zz[i] = (int) c;
            c = xi * y1 + (zz[i + 1] & 0xffffffffL) + (c >>> 32);
            zz[i + 1] = (int) c;
            c = xi * y2 + (zz[i + 2] & 0xffffffffL) + (c >>> 32);
            zz[i + 2] = (int) c;
            c = xi * y3 + (zz[i + 3] & 0xffffffffL) + (c >>> 32);
            zz[i + 3] = (int) c;
            c = xi * y4 + (zz[i + 4] & 0xffffffffL) + (c >>> 32);
            zz[i + 4] = (int) c;
            c = xi * y5 + (zz[i + 5] & 0xffffffffL) + (c >>> 32);
            zz[i + 5] = (int) c;
            c = xi * y6 + (zz[i + 6] & 0xffffffffL) + (c >>> 32);
            zz[i + 6] = (int) c;
            zz[i + 7] = (int) (c >>> 32);
        }
    }

    /**
     * Adds x*y, both seven limbs, into the fourteen limbs already in zz and returns the carry out
     * of zz[13]. The carry is 0 or 1, because zz plus the product stays below 2^449.
     */
    public static int mulAddInto(int[] x, int[] y, int[] zz) {
        long y0 = y[0] & 0xffffffffL;
        long y1 = y[1] & 0xffffffffL;
        long y2 = y[2] & 0xffffffffL;
        long y3 = y[3] & 0xffffffffL;
        long y4 = y[4] & 0xffffffffL;
        long y5 = y[5] & 0xffffffffL;
        long y6 = y[6] & 0xffffffffL;
        long carry = 0L;
        for (int i = 0; i < 7; i++) {
            long xi = x[i] & 0xffffffffL;
            long c = (zz[i] & 0xffffffffL) + xi * y0;
            zz[i] = (int) c;
            c = xi * y1 + (zz[i + 1] & 0xffffffffL) + (c >>> 32);
            zz[i + 1] = (int) c;
            c = xi * y2 + (zz[i + 2] & 0xffffffffL) + (c >>> 32);
            zz[i + 2] = (int) c;
            c = xi * y3 + (zz[i + 3] & 0xffffffffL) + (c >>> 32);
            zz[i + 3] = (int) c;
            c = xi * y4 + (zz[i + 4] & 0xffffffffL) + (c >>> 32);
            zz[i + 4] = (int) c;
            c = xi * y5 + (zz[i + 5] & 0xffffffffL) + (c >>> 32);
            zz[i + 5] = (int) c;
            c = xi * y6 + (zz[i + 6] & 0xffffffffL) + (c >>> 32);
            zz[i + 6] = (int) c;
            // Unlike mul224, position i+7 already holds data here, so the previous row's overflow
            // bit (carry) is folded into it and the new overflow is kept for the next row.
            c = carry + (zz[i + 7] & 0xffffffffL) + (c >>> 32);
            zz[i + 7] = (int) c;
            carry = c >>> 32;
        }
        return (int) carry;
    }

    // Walks the parent chain; no parent contributes a hint here.
    public static void applyHintFromParents(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {}
        }
    }

    /**
     * Reads the decimal digits in sequence[from, to) eight at a time. The first chunk takes length
     * mod 8 digits so that every later chunk is a full eight: for 19 digits the first chunk has 3
     * digits and two 8-digit chunks follow. The builder starts with length*3402/1024 plus one,
     * about 3.32 per digit; 100 digits give 333.
     */
    public static BigInteger parseBigInteger(CharSequence sequence, int from, int to) {
        int length = to - from;
        BigInteger five = PowerOfTenCalculator.five;
        BigIntBuilder builder = new BigIntBuilder((length * 3402L >>> 10) + 1L);
        int chunkEnd = (length & 7) + from;
        // A negative chunk value marks a bad digit. The flag is only ANDed here and checked once
        // after the loop, so every chunk is parsed before the single NumberFormatException.
        int firstChunk = DigitParser.parseUpToEightDigits(sequence, from, chunkEnd);
        int valid;
        if (firstChunk >= 0) {
            valid = 1;
        } else {
            valid = 0;
        }
        builder.add(firstChunk);
        for (; chunkEnd < to; chunkEnd += 8) {
            int chunk = DigitParser.parseEightDigits(chunkEnd, sequence);
            valid &= chunk >= 0 ? 1 : 0;
            builder.multiplyAdd(chunk);
        }
        if (valid == 0) {
            throw new NumberFormatException("illegal syntax");
        }
        return builder.toBigInteger();
    }

    /**
     * Inputs of up to 400 digits go straight to parseBigInteger. Longer ones are split so that the
     * low part has a multiple of 16 digits, both parts are parsed recursively, and the result is
     * low plus high times the powersOfTen entry for the low part's digit count. The map must hold
     * an entry for every split size that occurs, or BigIntMath.multiply receives null.
     */
    public static BigInteger parseBigIntegerRecursive(CharSequence sequence, int from, int to, TreeMap powersOfTen) {
        int length = to - from;
        if (length <= 400) {
            return parseBigInteger(sequence, from, to);
        }
        BigInteger five = PowerOfTenCalculator.five;
        length += 31;
        // Split arithmetic for 500 digits: (500 + 31) >>> 5 is 16, << 4 gives 256, so the low 256
        // digits and the high 244 both fall to the direct parser.
        int split = to - (length >>> 5 << 4);
        BigInteger high = parseBigIntegerRecursive(sequence, from, split, powersOfTen);
        return parseBigIntegerRecursive(sequence, split, to, powersOfTen)
                .add(BigIntMath.multiply(high, (BigInteger) powersOfTen.get(to - split)));
    }

    /**
     * Every method except GET and HEAD may carry a body; the comparison is case-sensitive, so
     * "get" returns true.
     */
    public static final boolean permitsRequestBody(String method) {
        NullChecks.checkNotNull(method, "method");
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Stores a timestamp and at most 50 serialized items as one JSON string under a per-wallet key
     * that loadHistoryCache reads back. Any exception is logged and swallowed; the preference
     * write uses apply(), which commits asynchronously.
     */
    public static void saveHistoryCache(Context context, String walletKey, List items) {
        try {
            JSONObject object = new JSONObject();
            object.put("updatedAt", System.currentTimeMillis());
            object.put("items", serializeHistory(items));
            GasCostFormatter.getPreferences(context).edit().putString("bitcoin_history_v1_" + walletKey, object.toString()).apply();
        } catch (Exception e) {
            Object[] args = new Object[0];
            TimberLog.instance.e(e, "Could not write the BTC history cache", args);
        }
    }

    /**
     * A null list gives an empty array. The count is checked before each put, so the 51st item
     * returns early with exactly 50 entries. If an item fails to serialize or is not a
     * TimedResult, the error is logged and the entries added so far are returned.
     */
    public static JSONArray serializeHistory(List items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            try {
                Iterator iterator = items.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    TimedResult item = (TimedResult) iterator.next();
                    int next = count + 1;
                    if (count >= 50) {
                        return array;
                    }
                    array.put(historyItemToJson(item));
                    count = next;
                }
                return array;
            } catch (Exception e) {
                Object[] args = new Object[0];
                TimberLog.instance.e(e, "Could not serialize BTC history", args);
            }
        }
        return array;
    }

    /**
     * Squares a seven-limb number into fourteen limbs, overwriting zz. The loop stores the squares
     * of x[6] down to x[1] already shifted right one bit: each limb's low bit moves to bit 31 of
     * the word below through c << 31. The x0 section then adds the cross products x[i]*x[j] once,
     * column by column, and shifts the whole result left one bit. That doubles the cross products
     * and restores the halved squares, giving squares plus twice the cross products.
     */
    public static void square224(int[] x, int[] zz) {
        long x0 = x[0] & 0xffffffffL;
        int j = 14;
        int c = 0;
        int i = 6;
        while (true) {
            int next = i - 1;
            long xVal = x[i] & 0xffffffffL;
            long p = xVal * xVal;
            zz[j - 1] = c << 31 | (int) (p >>> 33);
            j -= 2;
            zz[j] = (int) (p >>> 1);
            c = (int) p;
            if (next <= 0) {
                // The square of x0 is not halved: zz[0] keeps its low word, and bit 32 of p0 is
                // put back into zz[1] next to the shifted column word.
                long p0 = x0 * x0;
                zz[0] = (int) p0;
                long x1 = x[1] & 0xffffffffL;
                long zz2 = zz[2] & 0xffffffffL;
                long zz1 = x1 * x0 + (p0 >>> 33 | c << 31 & 0xffffffffL);
                int w1 = (int) zz1;
                zz[1] = (int) (p0 >>> 32) & 1 | w1 << 1;
                long x2 = x[2] & 0xffffffffL;
                long zz3 = zz[3] & 0xffffffffL;
                int zz4 = zz[4];
                long acc9 = x2 * x0 + (zz2 + (zz1 >>> 32));
                int w2 = (int) acc9;
                // Each output word takes its column word shifted left one bit, plus the top bit (w
                // >>> 31) of the word below, which finishes the doubling without a separate pass.
                zz[2] = w2 << 1 | w1 >>> 31;
                long mul0 = HashCombiner.mulAdd(x2, x1, acc9 >>> 32, zz3);
                long acc10 = (zz4 & 0xffffffffL) + (mul0 >>> 32);
                long x3 = x[3] & 0xffffffffL;
                long acc12 = (zz[5] & 0xffffffffL) + (acc10 >>> 32);
                long acc13 = (zz[6] & 0xffffffffL) + (acc12 >>> 32);
                long acc14 = x3 * x0 + (mul0 & 0xffffffffL);
                int w3 = (int) acc14;
                zz[3] = w2 >>> 31 | w3 << 1;
                long mul1 = HashCombiner.mulAdd(x3, x1, acc14 >>> 32, acc10 & 0xffffffffL);
                long mul2 = HashCombiner.mulAdd(x3, x2, mul1 >>> 32, acc12 & 0xffffffffL);
                long acc15 = acc13 + (mul2 >>> 32);
                long x4 = x[4] & 0xffffffffL;
                long acc17 = (zz[7] & 0xffffffffL) + (acc15 >>> 32);
                long acc18 = (zz[8] & 0xffffffffL) + (acc17 >>> 32);
                long acc19 = x4 * x0 + (mul1 & 0xffffffffL);
                int w4 = (int) acc19;
                zz[4] = w3 >>> 31 | w4 << 1;
                long mul3 = HashCombiner.mulAdd(x4, x1, acc19 >>> 32, mul2 & 0xffffffffL);
                long mul4 = HashCombiner.mulAdd(x4, x2, mul3 >>> 32, acc15 & 0xffffffffL);
                long mul5 = HashCombiner.mulAdd(x4, x3, mul4 >>> 32, acc17 & 0xffffffffL);
                long acc20 = acc18 + (mul5 >>> 32);
                long x5 = x[5] & 0xffffffffL;
                long acc22 = (zz[9] & 0xffffffffL) + (acc20 >>> 32);
                long acc23 = (zz[10] & 0xffffffffL) + (acc22 >>> 32);
                long acc24 = x5 * x0 + (mul3 & 0xffffffffL);
                int w5 = (int) acc24;
                zz[5] = w4 >>> 31 | w5 << 1;
                long mul6 = HashCombiner.mulAdd(x5, x1, acc24 >>> 32, mul4 & 0xffffffffL);
                long mul7 = HashCombiner.mulAdd(x5, x2, mul6 >>> 32, mul5 & 0xffffffffL);
                long mul8 = HashCombiner.mulAdd(x5, x3, mul7 >>> 32, acc20 & 0xffffffffL);
                long mul9 = HashCombiner.mulAdd(x5, x4, mul8 >>> 32, acc22 & 0xffffffffL);
                long acc25 = acc23 + (mul9 >>> 32);
                long x6 = x[6] & 0xffffffffL;
                long acc27 = (zz[11] & 0xffffffffL) + (acc25 >>> 32);
                long acc28 = (zz[12] & 0xffffffffL) + (acc27 >>> 32);
                long acc29 = x6 * x0 + (mul6 & 0xffffffffL);
                int w6 = (int) acc29;
                zz[6] = w5 >>> 31 | w6 << 1;
                long mul10 = HashCombiner.mulAdd(x6, x1, acc29 >>> 32, mul7 & 0xffffffffL);
                long mul11 = HashCombiner.mulAdd(x6, x2, mul10 >>> 32, mul8 & 0xffffffffL);
                long mul12 = HashCombiner.mulAdd(x6, x3, mul11 >>> 32, mul9 & 0xffffffffL);
                long mul13 = HashCombiner.mulAdd(x6, x4, mul12 >>> 32, acc25 & 0xffffffffL);
                long mul14 = HashCombiner.mulAdd(x6, x5, mul13 >>> 32, acc27 & 0xffffffffL);
                long acc30 = acc28 + (mul14 >>> 32);
                int w7 = (int) mul10;
                zz[7] = w7 << 1 | w6 >>> 31;
                int w8 = (int) mul11;
                zz[8] = w7 >>> 31 | w8 << 1;
                int w9 = (int) mul12;
                zz[9] = w8 >>> 31 | w9 << 1;
                int w10 = (int) mul13;
                zz[10] = w9 >>> 31 | w10 << 1;
                int w11 = (int) mul14;
                zz[11] = w10 >>> 31 | w11 << 1;
                int w12 = (int) acc30;
                zz[12] = w11 >>> 31 | w12 << 1;
                // The top word adds the last column carry to the stored square word before
                // shifting, and takes the top bit of w12.
                zz[13] = zz[13] + (int) (acc30 >>> 32) << 1 | w12 >>> 31;
                return;
            }
            i = next;
        }
    }

    /**
     * A null transaction counts as pending. An error string that is neither empty nor "0x" (any
     * case) means failed and wins over the pending flag; otherwise isPending chooses between
     * pending and confirmed.
     */
    public static String getTransactionStatus(RealmTransaction transaction) {
        if (transaction == null) {
            return "pending";
        }
        if (!TextUtils.isEmpty(transaction.getError()) && !"0x".equalsIgnoreCase(transaction.getError())) {
            return "failed";
        }
        if (transaction.isPending()) {
            return "pending";
        }
        return "confirmed";
    }

    /**
     * Computes z = x - y over seven limbs and returns the final borrow, 0 or -1. The signed shift
     * >> 32 carries a borrow down as -1: 0 - 1 leaves z[0] = 0xffffffff and adds -1 into the next
     * limb. z may be x or y, since each limb is read before it is written.
     */
    public static int sub224(int[] x, int[] y, int[] z) {
        long diff = (x[0] & 0xffffffffL) - (y[0] & 0xffffffffL);
        z[0] = (int) diff;
        diff = (x[1] & 0xffffffffL) - (y[1] & 0xffffffffL) + (diff >> 32);
        z[1] = (int) diff;
        diff = (x[2] & 0xffffffffL) - (y[2] & 0xffffffffL) + (diff >> 32);
        z[2] = (int) diff;
        diff = (x[3] & 0xffffffffL) - (y[3] & 0xffffffffL) + (diff >> 32);
        z[3] = (int) diff;
        diff = (x[4] & 0xffffffffL) - (y[4] & 0xffffffffL) + (diff >> 32);
        z[4] = (int) diff;
        diff = (x[5] & 0xffffffffL) - (y[5] & 0xffffffffL) + (diff >> 32);
        z[5] = (int) diff;
        diff = (x[6] & 0xffffffffL) - (y[6] & 0xffffffffL) + (diff >> 32);
        z[6] = (int) diff;
        return (int) (diff >> 32);
    }

    /**
     * Each null check passes an index from 1 to 3 to throwNullParameterError, which always throws;
     * the following throw null only ends the branch for the compiler. Unlike
     * trySubstituteTypeParameters, a failed substitution here becomes an AssertionError instead of
     * a null return.
     */
    public static Substitutor substituteTypeParameters(List typeParameters, TypeMapping originalSubstitution,
            DeclarationDescriptor newContainingDeclaration, ArrayList result) {
        if (originalSubstitution == null) {
            throwNullParameterError(1);
            throw null;
        }
        if (newContainingDeclaration == null) {
            throwNullParameterError(2);
            throw null;
        }
        if (result == null) {
            throwNullParameterError(3);
            throw null;
        }
        Substitutor substitutor = trySubstituteTypeParameters(typeParameters, originalSubstitution, newContainingDeclaration, result, null);
        if (substitutor == null) {
            throw new AssertionError("Substitution failed");
        }
        return substitutor;
    }

    /**
     * The first pass makes one mutable copy of each type parameter under newContainingDeclaration,
     * with indexes from 0, appends it to result, and maps the original's type constructor to the
     * copy's default type. The second pass substitutes each original upper bound, adds it to the
     * copy, and then flags the copy initialized. It returns null at the first bound that cannot be
     * substituted, leaving result and the copies partly built. changed[0] is only ever set to
     * true, when a bound comes back as a different object.
     */
    public static Substitutor trySubstituteTypeParameters(List typeParameters, TypeMapping originalSubstitution,
            DeclarationDescriptor newContainingDeclaration, List result, boolean[] changed) {
        if (originalSubstitution == null) {
            throwNullParameterError(6);
            throw null;
        }
        if (newContainingDeclaration == null) {
            throwNullParameterError(7);
            throw null;
        }
        if (result == null) {
            throwNullParameterError(8);
            throw null;
        }
        HashMap mapping = new HashMap<>();
        HashMap substituted = new HashMap<>();
        int index = 0;
        for (TypeParam param : (List<TypeParam>) typeParameters) {
            ItemCollection annotations = param.getAnnotations();
            boolean isReified = param.isReified();
            int variance = param.getVariance();
            UnderlyingName name = param.getName();
            SourceInfo source = param.getSource();
            TypeParam node = param;
            BaseTypeParam newParam = MutableTypeParam.createMutable(newContainingDeclaration, annotations, isReified, variance, name, index, source);
            mapping.put(node.getTypeConstructor(), new ProjectionEntry(1, newParam.getDefaultType()));
            substituted.put(node, newParam);
            result.add(newParam);
            index++;
        }
        MapBackedMapping substitution = new MapBackedMapping(mapping, 1);
        Substitutor substitutionA = Substitutor.create(originalSubstitution, substitution);
        Substitutor substitutionB = Substitutor.create(new WrappedMapping(originalSubstitution, 1), substitution);
        for (TypeParam param : (List<TypeParam>) typeParameters) {
            MutableTypeParam newParam = (MutableTypeParam) substituted.get(param);
            for (AnnotatedType bound : (List<AnnotatedType>) param.getUpperBounds()) {
                DescriptorNode boundClassifier = bound.getTypeConstructor().getRoot();
                // The substitutor is chosen per bound: substitutionA for a bound whose classifier
                // is a type parameter accepted by matchesTypeParameter, substitutionB, built on
                // the wrapped mapping, otherwise.
                AnnotatedType substitutedType = (boundClassifier instanceof TypeParam
                        && Gf2mArithmetic.matchesTypeParameter((TypeParam) boundClassifier, null, 6)
                        ? substitutionA : substitutionB).substitute(3, bound);
                if (substitutedType == null) {
                    return null;
                }
                if (substitutedType != bound && changed != null) {
                    changed[0] = true;
                }
                // Bounds may only be added before the copy is flagged. A type parameter listed
                // twice maps to a single copy, so its second pass finds the copy already flagged
                // and throws here or at the check after the loop.
                if (newParam.initialized) {
                    throw new IllegalStateException("Type parameter descriptor is already initialized: " + newParam.describe());
                }
                // Error types are dropped rather than stored as bounds.
                if (MiscUtils.isInlineClassType(substitutedType)) {
                    continue;
                }
                newParam.upperBounds.add(substitutedType);
            }
            if (newParam.initialized) {
                throw new IllegalStateException("Type parameter descriptor is already initialized: " + newParam.describe());
            }
            newParam.initialized = true;
        }
        // The substitutor built directly on originalSubstitution is returned, not the one on the
        // wrapped mapping.
        return substitutionA;
    }

    /**
     * Packs the limbs into 28 bytes with limb i at byte offset (6 - i) << 2, so limb 6 is at
     * offset 0 and limb 0 at offset 24, the big-endian order BigInteger reads. Zero limbs are
     * skipped because a new array is already zero. Signum 1 keeps the result non-negative even
     * when the top bit is set.
     */
    public static BigInteger toBigInteger224(int[] x) {
        byte[] bytes = new byte[28];
        for (int i = 0; i < 7; i++) {
            int limb = x[i];
            if (limb != 0) {
                HexFormatter.putIntBigEndian(limb, 6 - i << 2, bytes);
            }
        }
        return new BigInteger(1, bytes);
    }

    /**
     * Keys must match those read in parseHistoryItem; item.flagged is stored as pending and
     * item.reason as counterparty.
     */
    public static JSONObject historyItemToJson(TimedResult item) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("txid", item.request.txId);
        TransactionData transaction = item.request;
        object.put("receivedSats", transaction.received);
        object.put("sentSats", transaction.sent);
        object.put("confirmationTime", transaction.timestamp);
        object.put("confirmed", transaction.confirmed);
        object.put("confirmationHeight", transaction.confirmationHeight);
        object.put("timestampMillis", item.timestamp);
        object.put("pending", item.flagged);
        object.put("counterparty", item.reason);
        JSONArray inputs = new JSONArray();
        for (String input : (List<String>) transaction.inputs) {
            inputs.put(input);
        }
        object.put("inputs", inputs);
        return object;
    }

    /**
     * Always throws. Indexes 1-3 and 6-8 name a parameter of substituteTypeParameters in an
     * IllegalArgumentException; index 4 uses the return-value message and an
     * IllegalStateException; any other index names typeParameters. For index 7 the message names
     * newContainingDeclaration, then the class path, then substituteTypeParameters.
     */
    public static void throwNullParameterError(int index) {
        String format = index != 4 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        // The index-4 format has only two %s slots, class then method, so it gets a two-element
        // array; every other index fills three.
        Object[] args = new Object[index != 4 ? 3 : 2];
        switch (index) {
            case 1:
            case 6:
                args[0] = "originalSubstitution";
                break;
            case 2:
            case 7:
                args[0] = "newContainingDeclaration";
                break;
            case 3:
            case 8:
                args[0] = "result";
                break;
            case 4:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
                break;
            default:
                args[0] = "typeParameters";
                break;
        }
        if (index != 4) {
            args[1] = "kotlin/reflect/jvm/internal/impl/types/DescriptorSubstitutor";
        } else {
            args[1] = "substituteTypeParameters";
        }
        if (index != 4) {
            args[2] = "substituteTypeParameters";
        }
        String message = String.format(format, args);
        throw index != 4 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Only driver is null-checked here; the other arguments go to the DriverQuery constructor as
     * given.
     */
    public static final DriverQuery createDriverQuery(int identifier, String[] queryKeys, DatabaseDriver driver, String fileName,
            String label, String sql, Function1 mapper) {
        NullChecks.checkNotNull(driver, "driver");
        return new DriverQuery(identifier, queryKeys, driver, fileName, label, sql, mapper);
    }

    /**
     * Adds two seven-limb numbers into z and returns the carry out, 0 or 1. The y limbs are loaded
     * sign-extended and masked only when added. All inputs are read before z is written, so z may
     * be x or y.
     */
    public static int add224(int[] x, int[] y, int[] z) {
        long x0 = 4294967295L & (long) x[0];
        long y0 = (long) y[0];
        long x1 = 4294967295L & (long) x[1];
        long y1 = (long) y[1];
        long x2 = 4294967295L & (long) x[2];
        long y2 = (long) y[2];
        long x3 = 4294967295L & (long) x[3];
        long y3 = (long) y[3];
        long x4 = 4294967295L & (long) x[4];
        long y4 = (long) y[4];
        long x5 = 4294967295L & (long) x[5];
        long y5 = (long) y[5];
        long x6 = 4294967295L & (long) x[6];
        long y6 = (long) y[6];
        long sum = x0 + (4294967295L & y0);
        z[0] = (int) sum;
        sum = x1 + (4294967295L & y1) + (sum >>> 32);
        z[1] = (int) sum;
        sum = x2 + (4294967295L & y2) + (sum >>> 32);
        z[2] = (int) sum;
        sum = x3 + (4294967295L & y3) + (sum >>> 32);
        z[3] = (int) sum;
        sum = x4 + (4294967295L & y4) + (sum >>> 32);
        z[4] = (int) sum;
        sum = x5 + (4294967295L & y5) + (sum >>> 32);
        z[5] = (int) sum;
        sum = x6 + (4294967295L & y6) + (sum >>> 32);
        z[6] = (int) sum;
        return (int) (sum >>> 32);
    }

    /**
     * Computes z = x + y + z over seven limbs. Three 32-bit terms plus an incoming carry reach at
     * most 3*2^32 - 1, so the returned carry is 0, 1 or 2.
     */
    public static int addWithCarryIn(int[] x, int[] y, int[] z) {
        long sum = (4294967295L & (long) x[0]) + (4294967295L & (long) y[0]) + (4294967295L & (long) z[0]);
        z[0] = (int) sum;
        sum = (4294967295L & (long) x[1]) + (4294967295L & (long) y[1]) + (4294967295L & (long) z[1]) + (sum >>> 32);
        z[1] = (int) sum;
        sum = (4294967295L & (long) x[2]) + (4294967295L & (long) y[2]) + (4294967295L & (long) z[2]) + (sum >>> 32);
        z[2] = (int) sum;
        sum = (4294967295L & (long) x[3]) + (4294967295L & (long) y[3]) + (4294967295L & (long) z[3]) + (sum >>> 32);
        z[3] = (int) sum;
        sum = (4294967295L & (long) x[4]) + (4294967295L & (long) y[4]) + (4294967295L & (long) z[4]) + (sum >>> 32);
        z[4] = (int) sum;
        sum = (4294967295L & (long) x[5]) + (4294967295L & (long) y[5]) + (4294967295L & (long) z[5]) + (sum >>> 32);
        z[5] = (int) sum;
        sum = (4294967295L & (long) x[6]) + (4294967295L & (long) y[6]) + (4294967295L & (long) z[6]) + (sum >>> 32);
        z[6] = (int) sum;
        return (int) (sum >>> 32);
    }

    /**
     * Tries the exact name, then the name wrapped in backticks. From API 26 on the lookup stops
     * there with -1. On API 25 and below, a non-empty name also matches a column ending in "." +
     * name, or one starting with a backtick and ending in "." + name + "`": name id matches t.id
     * or `t.id`. The length check requires at least one character before the dot.
     */
    public static final int resolveColumnIndex(SqliteStatement stmt, String name) {
        NullChecks.checkNotNull(stmt, "<this>");
        int index = findColumnIndex(stmt, name);
        if (index >= 0) {
            return index;
        } else {
            index = findColumnIndex(stmt, "`" + name + "`");
            if (index >= 0) {
                return index;
            } else if (Build.VERSION.SDK_INT > 25) {
                return -1;
            } else if (name.length() == 0) {
                return -1;
            } else {
                int columnCount = stmt.getColumnCount();
                String suffix = ".".concat(name);
                String quotedSuffix = "." + name + "`";

                for (index = 0; index < columnCount; ++index) {
                    String columnName = stmt.getColumnName(index);
                    if (columnName.length() >= name.length() + 2 && (columnName.endsWith(suffix)
                            || columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix))) {
                        return index;
                    }
                }

                return -1;
            }
        }
    }

    /**
     * Case-sensitive linear scan; returns the first matching column index, or -1 when none matches
     * or there are no columns.
     */
    public static final int findColumnIndex(SqliteStatement stmt, String name) {
        NullChecks.checkNotNull(stmt, "<this>");
        NullChecks.checkNotNull(name, "name");
        int columnCount = stmt.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            if (name.equals(stmt.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies limbs 0-6 only; any further entries of z keep their values.
     */
    public static void copy224(int[] x, int[] z) {
        z[0] = x[0];
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
        z[5] = x[5];
        z[6] = x[6];
    }

    /**
     * Pairs the originals of the descriptor's type-constructor parameters with arguments by
     * position. zip stops at the shorter list, so surplus parameters or arguments are left out of
     * the map; if two originals are equal, the later argument wins in toMap.
     */
    public static MapBuilder createParameterMap(MapBuilder parent, AliasDescriptor descriptor, List arguments) {
        Iterable parameters = (Iterable) descriptor.typeConstructor.getParameters();
        ArrayList originals = new ArrayList<>(CapacityHints.sizeOrDefault(parameters));
        for (TypeParam param : (Iterable<TypeParam>) parameters) {
            originals.add(param.getOriginal());
        }
        Map map = MapsKt.toMap(CollectionsKt.zip(originals, (Iterable) arguments));
        return new MapBuilder(parent, descriptor, arguments, map, 29);
    }

    /**
     * Only the bit with value 8 in mask is read: when set, TypeExpander.INSTANCE replaces
     * expander. The second flag is always true.
     */
    public static TypeSettings createTypeSettings(boolean isRaw, TypeExpander expander, int mask) {
        ModeSetting mode = ModeSetting.DEFAULT;
        TypeExpander chosenExpander = (mask & 8) != 0 ? TypeExpander.INSTANCE : expander;
        return new TypeSettings(isRaw, true, mode, chosenExpander, ExtraInfo.EMPTY);
    }

    /**
     * A null array gives an empty list. Entries that are not objects, or that throw while parsing,
     * are skipped without logging, so one bad entry does not drop the rest.
     */
    public static ArrayList parseTransactions(JSONArray array) {
        ArrayList items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    try {
                        items.add(parseHistoryItem(object));
                    } catch (Exception e) {}
                }
            }
        }
        return items;
    }

    /**
     * Works only below API 28; from 28 on it returns false. The per-view tracker lives in a view
     * tag and is created on first use. The same event object is handled once: lastDispatchedEvent
     * holds it weakly, and a repeat call with that event returns false. On key up (action 1) the
     * captured entry for the key code is removed. Any captured entry makes the call return true,
     * even when its view has been collected or detached.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        WeakHashMap registry = ViewKeyHelper.registry;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList trackedViews = UnhandledKeyTracker.trackedViews;
            UnhandledKeyTracker tracker = (UnhandledKeyTracker) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference reference = null;
            if (tracker == null) {
                tracker = new UnhandledKeyTracker();
                tracker.viewsWithListeners = null;
                tracker.capturedKeys = null;
                tracker.lastDispatchedEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, tracker);
            }
            Reference lastEvent = tracker.lastDispatchedEvent;
            if (lastEvent == null || lastEvent.get() != event) {
                tracker.lastDispatchedEvent = new WeakReference<>(event);
                if (tracker.capturedKeys == null) {
                    tracker.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = tracker.capturedKeys;
                if (event.getAction() == 1) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when handler is null; from API 28 the event goes straight to handler. Before
     * that, an Activity first offers the menu key (82) to the action bar's onMenuKeyEvent when the
     * window has the action-bar feature (8). The event then goes to the window, then to
     * dispatchBeforeHierarchy on the decor view, then back to the activity through
     * KeyEvent.dispatch. A Dialog takes the same path after its private key listener; any other
     * callback tries the view, then the handler.
     */
    public static boolean dispatchKeyEventCompat(KeyEventHandler handler, View view, Window.Callback callback, KeyEvent event) {
        boolean menuHandled = false;
        if (handler != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                return handler.handleKeyEvent(event);
            }
            boolean isActivity = callback instanceof Activity;
            KeyEvent.DispatcherState state = null;
            boolean result = true;
            if (isActivity) {
                Activity activity = (Activity) callback;
                // onUserInteraction is called before any dispatch step, whatever the outcome.
                activity.onUserInteraction();
                Window window = activity.getWindow();
                if (window.hasFeature(8)) {
                    ActionBar actionBar = activity.getActionBar();
                    if (event.getKeyCode() == 82 && actionBar != null) {
                        if (!menuMethodChecked) {
                            try {
                                onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                            } catch (NoSuchMethodException e) {}
                            menuMethodChecked = true;
                        }
                        Method method = onMenuKeyEventMethod;
                        if (method != null) {
                            try {
                                Object value = method.invoke(actionBar, event);
                                if (value != null) {
                                    menuHandled = (Boolean) value;
                                }
                            } catch (IllegalAccessException | InvocationTargetException e) {}
                        }
                        // When the action bar consumed the menu key, result is still true, so the
                        // method returns true without going to the window.
                        if (menuHandled) {
                            return result;
                        }
                    }
                }
                if (!window.superDispatchKeyEvent(event)) {
                    View decorView = window.getDecorView();
                    if (!ViewKeyHelper.dispatchBeforeHierarchy(decorView, event)) {
                        // KeyEvent.dispatch returns the activity's own answer. It uses the decor
                        // view's dispatcher state, or null when there is no decor view.
                        result = event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : state,
                                activity);
                    }
                }
                return result;
            }
            if (callback instanceof Dialog) {
                Dialog dialog = (Dialog) callback;
                // The private listener field is looked up once. If the lookup fails, the field
                // stays null and every dialog is dispatched without its listener.
                if (!onKeyListenerChecked) {
                    try {
                        (onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener")).setAccessible(true);
                    } catch (NoSuchFieldException e) {}
                    onKeyListenerChecked = true;
                }
                Field field = onKeyListenerField;
                DialogInterface.OnKeyListener listener;
                if (field != null) {
                    try {
                        listener = (DialogInterface.OnKeyListener) field.get(dialog);
                    } catch (IllegalAccessException e) {
                        listener = null;
                    }
                } else {
                    listener = null;
                }
                // A listener returning true consumes the event, and result stays true.
                if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event)) {
                    Window window = dialog.getWindow();
                    if (!window.superDispatchKeyEvent(event)) {
                        View decorView = window.getDecorView();
                        if (!ViewKeyHelper.dispatchBeforeHierarchy(decorView, event)) {
                            result = event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : state,
                                    dialog);
                        }
                    }
                }
                return result;
            }
            // The view is tried first and only when it is non-null; handler.handleKeyEvent runs
            // only if the view did not consume the event.
            if (view != null && ViewKeyHelper.dispatchBeforeHierarchy(view, event) || handler.handleKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares from the top limb down and stops at the first difference; only the seven low
     * entries are checked.
     */
    public static boolean isEqual224(int[] x, int[] y) {
        for (int i = 6; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The driver must be a DatabaseDriverImpl, or the cast throws ClassCastException; no bind
     * arguments are passed.
     */
    public static void execute(DatabaseDriver driver, Integer identifier, String sql) {
        ((DatabaseDriverImpl) driver).execute(identifier, sql, null);
    }

    /**
     * Returns an empty string when the chain is unknown or has no explorer URI for the hash;
     * getEtherscanUri is called twice, once for the check and once for the value.
     */
    public static String getEtherscanUrl(long chainId, String hash) {
        NetworkInfo info = NetworkRegistry.getNetworkInfo(chainId);
        if (info != null && info.getEtherscanUri(hash) != null) {
            return info.getEtherscanUri(hash).toString();
        }
        return "";
    }

    /**
     * Returns null as soon as any source reports null names, discarding the names gathered so far;
     * an empty iterable gives an empty set, and duplicate names collapse.
     */
    public static final HashSet collectNames(Iterable sources) {
        HashSet names = new HashSet<>();
        for (NameSource source : (Iterable<NameSource>) sources) {
            Set sourceNames = source.getNames();
            if (sourceNames == null) {
                return null;
            }
            names.addAll(sourceNames);
        }
        return names;
    }

    /**
     * Empty, "0", negative and unparsable values all give "". Values prefixed 0x or 0X go through
     * AbiDecoder.hexToBigInteger; all others go to BigDecimal. The point moves left by the token's
     * decimals, or by 18 when token is null: raw 1500000 with 6 decimals becomes 1.500000, then
     * 1.5 after trailing zeros are stripped. A zero result, such as from "0x0", is replaced by a
     * scale-0 zero, so the formatter receives "0".
     */
    public static String formatTokenAmount(Token token, String rawValue) {
        if (!TextUtils.isEmpty(rawValue) && !"0".equals(rawValue)) {
            try {
                BigDecimal value;
                if (!rawValue.startsWith("0x") && !rawValue.startsWith("0X")) {
                    value = new BigDecimal(rawValue);
                } else {
                    value = new BigDecimal(AbiDecoder.hexToBigInteger(rawValue));
                }
                if (value.signum() < 0) {
                    return "";
                }
                BigDecimal scaled = value.movePointLeft(token == null ? 18 : token.tokenInfo.decimals);
                return AmountFormatter.formatAmount((scaled.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                        : scaled.stripTrailingZeros()).toPlainString());
            } catch (RuntimeException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Turns each activity entry into a TransactionRecord according to its runtime type, checking
     * the EVM type first; entries of any other type are skipped and a null array gives an empty
     * list. A stored transaction is looked up by hash only when realm is given and the hash is
     * non-empty; without one, status is pending. tokenSync must be non-null for EVM and plain
     * entries, and wallet for plain entries. The chain name falls back to "EVM" when the chain is
     * unknown.
     */
    public static ArrayList buildActivityItems(Realm realm, ActivityMeta[] metas, Wallet wallet, WalletTokenSync tokenSync) {
        ArrayList items = new ArrayList<>();
        if (metas != null) {
            for (ActivityMeta activityMeta : metas) {
                boolean isEvm = activityMeta instanceof ActivityMetaEvm;
                String networkName = "EVM";
                String amount = "";
                String direction = "out";
                TransactionRecord record;
                if (isEvm) {
                    ActivityMetaEvm evm = (ActivityMetaEvm) activityMeta;
                    String hash = evm.hash;
                    RealmTransaction realmTx = realm != null && !TextUtils.isEmpty(hash)
                            ? (RealmTransaction) MiscHelpers.findFirstEqualTo(realm, RealmTransaction.class, "hash", hash) : null;
                    long chainId = evm.chainId;
                    Token token = tokenSync.getToken(chainId, evm.contractAddress);
                    String symbol;
                    if (token != null) {
                        symbol = token.getSymbol();
                    } else {
                        BasicChainInfo chain = NetworkRegistry.getNetworkInfo(chainId);
                        symbol = chain == null ? "" : chain.symbol;
                    }
                    ParamValue amountParam = (ParamValue) evm.getParams().get("amount");
                    // Direction is in only for a direction of "received" in any case, and out
                    // otherwise. The counterparty comes from the from parameter for incoming
                    // entries and from to for others, and is null when that parameter is missing.
                    if ("received".equalsIgnoreCase(evm.direction)) {
                        direction = "in";
                    }
                    String counterparty;
                    if ("in".equals(direction)) {
                        ParamValue fromParam = (ParamValue) evm.getParams().get("from");
                        if (fromParam != null) {
                            counterparty = fromParam.value;
                        } else {
                            counterparty = null;
                        }
                    } else {
                        ParamValue toParam = (ParamValue) evm.getParams().get("to");
                        if (toParam != null) {
                            counterparty = toParam.value;
                        } else {
                            counterparty = null;
                        }
                    }
                    if (amountParam != null) {
                        amount = formatTokenAmount(token, amountParam.value);
                    }
                    BasicChainInfo network = NetworkRegistry.getNetworkInfo(evm.chainId);
                    record = new TransactionRecord(1, evm.chainId, network != null ? network.name : networkName, evm.hash,
                            evm.getTimeStamp(), direction, getTransactionStatus(realmTx), symbol, amount, counterparty,
                            getEtherscanUrl(chainId, evm.hash), "EVM Realm", "", evm.contractAddress);
                } else if (activityMeta instanceof TransactionMeta) {
                    TransactionMeta transactionMeta = (TransactionMeta) activityMeta;
                    String hash = transactionMeta.hash;
                    RealmTransaction realmTx;
                    if (realm != null && !TextUtils.isEmpty(hash)) {
                        realmTx = (RealmTransaction) MiscHelpers.findFirstEqualTo(realm, RealmTransaction.class, "hash", hash);
                    } else {
                        realmTx = null;
                    }
                    BasicChainInfo chainInfo = NetworkRegistry.getNetworkInfo(transactionMeta.chainId);
                    String contract;
                    String contractAddress;
                    // A trimmed contract address from the stored transaction selects the token by
                    // contract; without one, the chain's own token is used.
                    if (realmTx != null && (contractAddress = realmTx.getContractAddress()) != null) {
                        contract = contractAddress.trim();
                    } else {
                        contract = "";
                    }
                    Token token;
                    if (contract.isEmpty()) {
                        token = tokenSync.getTokenForChain(transactionMeta.chainId);
                    } else {
                        token = tokenSync.getToken(transactionMeta.chainId, contract);
                    }
                    String symbol;
                    if (token == null) {
                        BasicChainInfo chain = NetworkRegistry.getNetworkInfo(transactionMeta.chainId);
                        symbol = chain == null ? "" : chain.symbol;
                    } else {
                        symbol = token.getSymbol();
                    }
                    String address = wallet.address;
                    // The wallet address is compared case-insensitively: a match with to gives in,
                    // a match with from keeps out, and neither, or no stored transaction, gives
                    // contract.
                    if (realmTx != null && !TextUtils.isEmpty(address)) {
                        if (address.equalsIgnoreCase(realmTx.getTo())) {
                            direction = "in";
                        } else if (!address.equalsIgnoreCase(realmTx.getFrom())) {
                            direction = "contract";
                        }
                    } else {
                        direction = "contract";
                    }
                    String counterparty;
                    if ("in".equals(direction)) {
                        if (realmTx != null) {
                            counterparty = realmTx.getFrom();
                        } else {
                            counterparty = "";
                        }
                    } else if (realmTx != null) {
                        counterparty = realmTx.getTo();
                    } else {
                        counterparty = "";
                    }
                    // The amount is formatted only for transfers with no contract address, from
                    // the stored value; contract transfers keep an empty amount.
                    if (contract.isEmpty() && realmTx != null) {
                        amount = formatTokenAmount(token, realmTx.getValue());
                    }
                    record = new TransactionRecord(1, transactionMeta.chainId, chainInfo != null ? chainInfo.name : networkName,
                            transactionMeta.hash, transactionMeta.getTimeStamp(), direction, getTransactionStatus(realmTx),
                            symbol, amount, counterparty, getEtherscanUrl(transactionMeta.chainId, transactionMeta.hash),
                            "Realm", "", contract);
                } else if (activityMeta instanceof EventMeta) {
                    EventMeta eventMeta = (EventMeta) activityMeta;
                    BasicChainInfo chain = NetworkRegistry.getNetworkInfo(eventMeta.chainId);
                    String chainName = chain != null ? chain.name : networkName;
                    long timeStamp = eventMeta.getTimeStamp();
                    BasicChainInfo symbolChain = NetworkRegistry.getNetworkInfo(eventMeta.chainId);
                    // Events are always contract and confirmed. The symbol takes the chain's
                    // symbol, or amount, which is still empty here, when the chain is unknown.
                    record = new TransactionRecord(1, eventMeta.chainId, chainName, eventMeta.hash, timeStamp, "contract",
                            "confirmed", symbolChain != null ? symbolChain.symbol : amount, "", "",
                            getEtherscanUrl(eventMeta.chainId, eventMeta.hash), "Realm event", "", "");
                } else {
                    record = null;
                }
                if (record != null) {
                    items.add(record);
                }
            }
        }
        return items;
    }

    /**
     * Rejects negative values and values longer than 224 bits with IllegalArgumentException, so
     * the loop runs at most seven times. Limbs are filled low first from intValue, the low 32
     * bits, until the value reaches zero: 2^32 + 5 gives limbs[0] = 5 and limbs[1] = 1, with the
     * rest left zero.
     */
    public static int[] toLimbs224(BigInteger value) {
        if (value.signum() >= 0 && value.bitLength() <= 224) {
            int[] limbs = new int[7];
            int i = 0;

            while (value.signum() != 0) {
                limbs[i] = value.intValue();
                value = value.shiftRight(32);
                ++i;
            }

            return limbs;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Missing keys take the org.json opt defaults (empty string, 0, false), so a partial object
     * still parses; a missing inputs array gives an empty list.
     */
    public static TimedResult parseHistoryItem(JSONObject object) {
        JSONArray inputsArray = object.optJSONArray("inputs");
        ArrayList inputs = new ArrayList<>();
        if (inputsArray != null) {
            for (int i = 0; i < inputsArray.length(); i++) {
                inputs.add(inputsArray.optString(i));
            }
        }
        TransactionData transaction = new TransactionData(object.optString("txid"), object.optLong("receivedSats"),
                object.optLong("sentSats"), object.optLong("confirmationTime"), object.optBoolean("confirmed"),
                object.optLong("confirmationHeight"), inputs);
        return new TimedResult(transaction, object.optLong("timestampMillis"), object.optBoolean("pending"),
                object.optString("counterparty"));
    }

    /**
     * Returns 1 when the seven-limb number is odd, 0 when it is even.
     */
    public static int lowBit(int[] x) {
        return x[0] & 1;
    }

    /**
     * Uses the same lookup rules as resolveColumnIndex. On failure the IllegalArgumentException
     * lists every column name in brackets, e.g. Column 'id' does not exist. Available columns:
     * [name, age].
     */
    public static final int getColumnIndexOrThrow(SqliteStatement stmt, String name) {
        NullChecks.checkNotNull(stmt, "stmt");
        int index = resolveColumnIndex(stmt, name);
        if (index >= 0) {
            return index;
        } else {
            int columnCount = stmt.getColumnCount();
            ArrayList columns = new ArrayList<>(columnCount);
            for (int i = 0; i < columnCount; i++) {
                columns.add(stmt.getColumnName(i));
            }

            String joined = ListUtils.joinToString(columns, null, null, null, null, 63);
            StringBuilder message = (new StringBuilder()).append("Column '");
            message.append(name);
            message.append("' does not exist. Available columns: ");
            message.append('[');
            message.append(joined);
            message.append(']');
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Compares as unsigned from the top limb down. XOR with 0x80000000 maps unsigned order onto
     * signed order: 0xFFFFFFFF becomes 0x7FFFFFFF and 0 becomes Integer.MIN_VALUE, so 0xFFFFFFFF
     * ranks above 0. The first differing limb decides, and equal numbers return true.
     */
    public static boolean isGreaterOrEqual224(int[] x, int[] y) {
        for (int i = 6; i >= 0; i--) {
            int xBiased = x[i] ^ 0x80000000;
            int yBiased = 0x80000000 ^ y[i];
            if (xBiased < yBiased) {
                return false;
            }
            if (xBiased > yBiased) {
                break;
            }
        }
        return true;
    }

    /**
     * True only when limb 0 is exactly 1 and limbs 1-6 are all zero.
     */
    public static boolean isOne224(int[] x) {
        if (x[0] != 1) {
            return false;
        } else {
            for (int i = 1; i < 7; ++i) {
                if (x[i] != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * True only when all seven limbs are zero.
     */
    public static boolean isZero224(int[] x) {
        for (int i = 0; i < 7; ++i) {
            if (x[i] != 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the key written by saveHistoryCache. A missing or blank cache, or one that fails to
     * parse, gives Collections.EMPTY_LIST, which is immutable, so callers must copy it before
     * adding. Malformed single entries are skipped by parseTransactions rather than failing the
     * whole load.
     */
    public static List loadHistoryCache(Context context, String walletKey) {
        String cached = GasCostFormatter.getPreferences(context).getString("bitcoin_history_v1_" + walletKey, null);
        if (cached != null && !cached.trim().isEmpty()) {
            try {
                return parseTransactions(new JSONObject(cached).optJSONArray("items"));
            } catch (Exception e) {
                Object[] args = new Object[0];
                TimberLog.instance.e(e, "Could not read the BTC history cache", args);
                return Collections.EMPTY_LIST;
            }
        }
        return Collections.EMPTY_LIST;
    }
}
