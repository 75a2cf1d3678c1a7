/*
 * Small, unrelated static helpers: bit-flag tests, size sums for protobuf encoding, string
 * concatenation, null checks that throw NullPointerException, view inflation, a Realm lookup and a
 * table of JSON token names. They share no state, and each call stands alone.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.protobuf.CodedOutputStream;

import io.realm.Realm;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.FlowKt;

import org.pelrador.EsploraClient;

public abstract class MiscHelpers {
    public static final boolean hasFlag(int i, int i2) {
        // Tests the single bit that flagBit gets from i against the mask i2.
        return (flagBit(i) & i2) != 0;
    }

    public static final int flagBit(int i) {
        return 1 << EditTextUtils.bitIndex(i);
    }

    public static boolean isContainerType(int i) {
        // Only kinds 1 to 4 are valid: 1 and 2 give false, 3 and 4 give true, and any other value
        // reaches throw null, which throws a NullPointerException.
        if (i == 1 || i == 2) {
            return false;
        }
        if (i == 3 || i == 4) {
            return true;
        }
        throw null;
    }

    public static int computeSizeWithTag(int i, int i2, int i3) {
        return ProtoSizes.tagSize(i) + i2 + i3;
    }

    public static int scaledOffset(int i, int i2, int i3, int i4) {
        // The integer division happens before the offset is added, so 3, 5, 4 and 1 give 15 / 4 =
        // 3, plus 1, which is 4.
        return (i * i2) / i3 + i4;
    }

    public static int hashWith(int i, int i2, boolean z) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so 10, 31 and true give (1231 +
        // 10) * 31 = 38471.
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static KindMarker createEmptyState() {
        FlowKt.noImpl();
        return new KindMarker(6);
    }

    public static View inflateView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

    public static ClassCastException classCastError(Iterator iterator) {
        // Advances the iterator once, so an empty iterator throws NoSuchElementException before
        // any ClassCastException is built.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static Object findFirstEqualTo(Realm realm, Class cls, String str, String str2) {
        // Gives the first object whose field str equals str2, or null when none matches.
        return realm.where(cls).equalTo(str, str2).findFirst();
    }

    public static String concatWithNumber(int i, String str, String str2) {
        // For example, 3, "a" and "b" give "a3b".
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    /** For example 7, "Request(id=", ", method=" and "ping" give "Request(id=7, method=ping". */
    public static String concat(long number, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(number).append(middle).append(suffix).toString();
    }

    public static String concatObject(Object obj, String str) {
        return new StringBuilder(str).append(obj).toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String clientNameWith(EsploraClient esploraClient, String str) {
        // Uses the simple name of the runtime class, so a subclass gives its own name.
        return esploraClient.getClass().getSimpleName().concat(str);
    }

    public static StringBuilder buildLongString(long j, String str, String str2, String str3) {
        return new StringBuilder(str).append(j).append(str2).append(str3);
    }

    public static Iterator putListSize(List list, String str, ByteBuffer byteBuffer, String str2) {
        ParamChecks.requireParam(list, str);
        ParamChecks.requireParam(byteBuffer, str2);
        // Writes the size as a four-byte int at the buffer's current position; the caller then
        // walks the returned iterator to write the elements.
        byteBuffer.putInt(list.size());
        return list.iterator();
    }

    public static void checkNotNull(int i) {
        // A zero flag means the checked value was null; the stack trace is passed through
        // ParamChecks.trimStackTrace before the throw.
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException();
            ParamChecks.trimStackTrace(nullPointerException, ParamChecks.class.getName());
            throw nullPointerException;
        }
    }

    public static void checkNotNullMessage(int i, String str) {
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(ParamChecks.nullParamMessage(str));
            ParamChecks.trimStackTrace(nullPointerException, ParamChecks.class.getName());
            throw nullPointerException;
        }
    }

    public static void putDefaults(int i, HashMap hashMap, String str, int i2, String str2) {
        // Both values are boxed through IntValues, and an existing key is overwritten.
        hashMap.put(str, IntValues.box(i));
        hashMap.put(str2, IntValues.box(i2));
    }

    public static void addLong(long j, ArrayList arrayList) {
        arrayList.add(new LongValue(j));
    }

    public static int computeSize(int i, int i2, int i3, int i4) {
        // Adds the varint size of i to the three given sizes: 1 to 5 bytes, so 300 takes 2 and any
        // negative value takes 5.
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3 + i4;
    }

    public static void requireNonNull(int i, String str) {
        if (i == 0) {
            NullPointerException nullPointerException = new NullPointerException(EditTextUtils.concat(str, " must not be null"));
            ParamChecks.trimStackTrace(nullPointerException, ParamChecks.class.getName());
            throw nullPointerException;
        }
    }

    public static int computeSizeOf(int i, int i2, int i3, int i4) {
        return ProtoSizes.fieldSize(i) + i2 + i3 + i4;
    }

    public static String tokenName(int i) {
        // Codes 1 to 10 map to token names; any other code gives the text "null", not a null
        // reference.
        switch (i) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }
}
