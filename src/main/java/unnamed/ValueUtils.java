/*
 * Static helpers for FIPS checks, hash-code steps, string building and chain-type name conversion.
 * The FIPS checks consult FipsStatus and, when it is active, ask Conscrypt by reflection whether
 * it is a BoringSSL FIPS build. chainTypeName and chainTypeOrdinal map the ordinals 1 to 4 to and
 * from EVM, TRON, SOLANA and BITCOIN, so the two methods must stay in step.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

import org.pelrador.Transaction;
import org.pelrador.TxBuilder;
import org.pelrador.Wallet;

public abstract class ValueUtils {
    public static final boolean isFipsDisabled(int i) {
        return !FipsStatus.isActive();
    }

    public static final boolean isFipsBuild(int i) {
        // If FipsStatus is not active, the result is true outright; when it is active, the result
        // is true only if Conscrypt reports a FIPS build.
        if (FipsStatus.isActive()) {
            Boolean isFips;
            try {
                // Reflection means there is no compile-time Conscrypt dependency; any failure,
                // such as a missing class or method, is logged and counted as not FIPS.
                isFips = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                FipsStatus.log.info("Conscrypt is not available or does not support checking for FIPS build.");
                isFips = Boolean.FALSE;
            }
            if (!isFips) {
                return false;
            }
        }
        return true;
    }

    public static int hashLong(int result, int prime, long value) {
        // One step of a running hash adds the long's hash to result and then multiplies by prime.
        // For example, result 1, prime 31 and value 5 give 31 * (5 + 1) = 186.
        return prime * (Long.hashCode(value) + result);
    }

    public static int hashList(List list, int result, int prime) {
        // The same step for a list, using List.hashCode; a null list throws NullPointerException.
        return (list.hashCode() + result) * prime;
    }

    public static IllegalArgumentException jsonError(JsonReader jsonReader, String str) throws IOException {
        // Skips the offending JSON value so the reader stays positioned after it; the exception is
        // returned rather than thrown, so the caller must throw it.
        jsonReader.skipValue();
        return new IllegalArgumentException(str);
    }

    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLongStrings(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendClassName(Class cls, StringBuilder sb) {
        // Appends to the caller's own builder, which keeps the text; a class with no canonical
        // name, such as an anonymous class, appends the text null.
        sb.append(cls.getCanonicalName());
        return sb.toString();
    }

    public static String concatFive(String str, String middle, String connector, String suffix, String end) {
        return new StringBuilder(str).append(middle).append(connector).append(suffix).append(end).toString();
    }

    public static String appendChar(StringBuilder sb, String str, char separator) {
        sb.append(str);
        sb.append(separator);
        return sb.toString();
    }

    public static String transactionSimpleName(Transaction transaction, String str) {
        return transaction.getClass().getSimpleName().concat(str);
    }

    public static String txBuilderSimpleName(TxBuilder toAppend, String str) {
        return toAppend.getClass().getSimpleName().concat(str);
    }

    public static String walletSimpleName(Wallet toAppend, String str) {
        return toAppend.getClass().getSimpleName().concat(str);
    }

    public static StringBuilder concatBuilder(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static String chainTypeName(int i) {
        if (i == 1) {
            return "EVM";
        }
        if (i == 2) {
            return "TRON";
        }
        if (i == 3) {
            return "SOLANA";
        }
        if (i == 4) {
            return "BITCOIN";
        }
        // Ordinals outside 1 to 4 reach throw null, which raises a NullPointerException.
        throw null;
    }

    public static String varianceName(int i) {
        // Maps 1, 2 and 3 to INVARIANT, IN_VARIANCE and OUT_VARIANCE; any other value returns the
        // string "null" instead of failing.
        return i != 1 ? i != 2 ? i != 3 ? "null" : "OUT_VARIANCE" : "IN_VARIANCE" : "INVARIANT";
    }

    public static int chainTypeOrdinal(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        }
        if (str.equals("EVM")) {
            return 1;
        }
        if (str.equals("TRON")) {
            return 2;
        }
        if (str.equals("SOLANA")) {
            return 3;
        }
        if (str.equals("BITCOIN")) {
            return 4;
        }
        // Matching is exact and case-sensitive, so "evm" fails here, and the message appends the
        // name to the full enum path.
        throw new IllegalArgumentException("No enum constant com.taltalor.app.multichain.UnifiedActivityItem.ChainType.".concat(str));
    }
}
