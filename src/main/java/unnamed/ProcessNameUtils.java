/*
 * Collects unrelated static helpers: escaping and folding of rendered names, fixed-size modular
 * arithmetic on 256-bit values, reactive request counting and a synchronous subscription shortcut,
 * biometric crypto-object conversion, locale, clipboard and preference helpers, USD and duration
 * formatting, and ENS name hashing. The modular-arithmetic methods share one layout: eight 32-bit
 * limbs in an int array, least significant first, with 16-limb scratch arrays for products.
 * multiplyModP and squareRepeatedModP pass products to reduceModP, which finishes through
 * addSmallModP, which may call incrementModP. getProcessName keeps its result and the pid in
 * static fields. The locale and portfolio helpers read or write SharedPreferences obtained from
 * GasCostFormatter.prefs.
 */
package unnamed;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.IDN;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public abstract class ProcessNameUtils {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    /**
     * Thirty-two bytes returned by nameHash for an empty label list or an empty leading label. It
     * is also the parent hash under which a top-level label is hashed. Every such call returns
     * this same array instance.
     */
    public static final byte[] EMPTY_NAME_HASH = new byte[32];
    /**
     * Modulus as eight 32-bit limbs, least significant first. addSmallModP compares against it so
     * that results end up below it. Its top limb is -1, i.e. all ones.
     */
    public static final int[] PRIME = {-1, -1, -1, 0, 0, 0, 1, -1};
    public static final int[] PRIME_EXT = {1, 0, 0, -2, -1, -1, -2, 1, -2, 1, -2, 1, 1, -2, 2, -2};
    public static Boolean debuggable;
    public static Context appContext;
    
    /**
     * Filled by the first getProcessName call that obtains a name. A null result leaves it null,
     * so the next call tries again.
     */
    public static String cachedProcessName;
    /**
     * Zero means the pid has not been read yet; getProcessName fills it on first use below API 28.
     */
    public static int cachedPid;

    /**
     * Returns the name wrapped in backticks when it is in the keyword set or contains any
     * character other than a letter, digit or underscore; otherwise returns the name unchanged. An
     * empty identifier passes the character loop, so it is only escaped if the keyword set holds
     * it.
     */
    public static final String escapeIdentifier(UnderlyingName name) {
        Intrinsics.checkNotNullParameter(name, "<this>");
        String identifier = name.asString();
        Intrinsics.checkNotNullExpressionValue(identifier, "asString()");
        // Check if identifier needs escaping
        if (ReservedNames.keywords.contains(identifier)) {
            return "`" + name.asString() + "`";
        }
        boolean needsEscaping = false;
        for (int i = 0; i < identifier.length(); i++) {
            char c = identifier.charAt(i);
            // Character.isLetterOrDigit accepts Unicode letters, so "é" needs no escaping, while
            // "-", "$" or a space forces backticks.
            if (!Character.isLetterOrDigit(c) && c != '_') {
                needsEscaping = true;
                break;
            }
        }
        return needsEscaping ? "`" + name.asString() + "`" : name.asString();
    }

    /**
     * Escapes each element with escapeIdentifier and joins them with dots, so ["a", "fun"] gives
     * "a.`fun`" when "fun" is a keyword. An empty list yields "". Elements must be UnderlyingName,
     * or the cast throws.
     */
    public static final String joinEscapedNames(List names) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = names.iterator();
        Object item;
        while (iterator.hasNext()) {
            item = iterator.next();
            UnderlyingName name = (UnderlyingName) item;
            // The separator goes before every element except the first, so no trailing dot is
            // left.
            if (sb.length() > 0) {
                sb.append(".");
            }
            sb.append(escapeIdentifier(name));
        }
        String foldedName = sb.toString();
        
        Intrinsics.checkNotNullExpressionValue(foldedName, "StringBuilder().apply(builderAction).toString()");
        return foldedName;
    }

    /**
     * Folds a lower and an upper rendering that share a body after their respective prefixes into
     * one string under foldedPrefix. For example, lower "a.List<T>" with prefix "a.", and upper
     * "b.List<T>?" with prefix "b.", give suffixes "List<T>" and "List<T>?". isNullableVariantOf
     * accepts that pair, so with foldedPrefix "c." the result is "c.List<T>!". Identical suffixes
     * give the result without "!". Any other pair returns null.
     */
    public static final String foldPrefixedNames(String lowerRendered, String lowerPrefix, String upperRendered, String upperPrefix, String foldedPrefix) {
        Intrinsics.checkNotNullParameter(lowerRendered, "lowerRendered");
        Intrinsics.checkNotNullParameter(lowerPrefix, "lowerPrefix");
        Intrinsics.checkNotNullParameter(upperRendered, "upperRendered");
        Intrinsics.checkNotNullParameter(upperPrefix, "upperPrefix");
        Intrinsics.checkNotNullParameter(foldedPrefix, "foldedPrefix");
        // If either rendering lacks its prefix, there is nothing to fold and null is returned
        // before any substring call.
        if (!kotlin.text.StringsKt.startsWith(lowerRendered, lowerPrefix, false) || !kotlin.text.StringsKt.startsWith(upperRendered, upperPrefix, false)) {
            return null;
        }
        String lowerSuffix = lowerRendered.substring(lowerPrefix.length());
        Intrinsics.checkNotNullExpressionValue(lowerSuffix, "this as java.lang.String).substring(startIndex)");

        String upperSuffix = upperRendered.substring(upperPrefix.length());
        Intrinsics.checkNotNullExpressionValue(upperSuffix, "this as java.lang.String).substring(startIndex)");
        // The folded body comes from the lower suffix, so when the suffixes differ only by
        // nullability, the result carries the lower form plus "!".
        String foldedName = foldedPrefix + lowerSuffix;
        if (Intrinsics.areEqual(lowerSuffix, upperSuffix)) {
            return foldedName;
        }
        if (isNullableVariantOf(lowerSuffix, upperSuffix)) {
            return foldedName + "!";
        }
        return null;
    }


    /**
     * Reads the preferred language via getUserLocaleTag and pushes it into both this context's
     * resources and the application context's resources. Both share the same Configuration object,
     * so later resource lookups through either one use the new locale. The tag is used as a
     * language only; no country is set.
     */
    public static void applyUserLocale(Context context) {
        String localeTag = ProcessNameUtils.getUserLocaleTag(context);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(localeTag));
        res.updateConfiguration(conf, dm);
        // Also update application context
        context.getApplicationContext().getResources().updateConfiguration(conf, context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Like applyUserLocale but with an explicit language code. It only updates the resources of
     * the given wrapper, not the application context.
     */
    public static void applyLocale(ContextWrapper contextWrapper, String localeCode) {
        Locale newLocale = new Locale(localeCode);
        
        Resources resources = contextWrapper.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Assigns the Configuration.locale field directly instead of calling setLocale, then
        // applies the configuration to the same Resources object.
        config.locale = newLocale;
        resources.updateConfiguration(config, metrics);
    }

    /**
     * Computes x raised to the power 2^count, reduced, into z; for count = 3 the result is x^8. tt
     * must hold 16 limbs because it receives each unreduced square. A count of 0 or 1 still
     * performs exactly one squaring, since the loop checks only after the first reduction.
     */
    public static void squareRepeatedModP(int count, int[] x, int[] z, int[] tt) {
        org.bouncycastle.math.raw.Nat256.square(x, tt);

        do {
            ProcessNameUtils.reduceModP(tt, z);
            --count;
            if (count <= 0) {
                break;
            }

            // Later rounds square the previous reduced result in z, not x, so x is read only once
            // and may be the same array as z.
            org.bouncycastle.math.raw.Nat256.square(z, tt);
        } while (true);

    }

    /**
     * Computes z = x - y. When Nat256.sub reports a borrow, the wrapped result is corrected
     * limb-wise in place: -1 at limb 0, +1 at limb 3, +1 at limb 6, -1 at limb 7. This is the
     * opposite of incrementModP's adjustments.
     */
    public static void subtractModP(int[] x, int[] y, int[] z) {
        if (org.bouncycastle.math.raw.Nat256.sub(x, y, z) != 0) {
            // Masking with 4294967295L reads the limb as unsigned; the arithmetic shift right by
            // 32 then yields -1, 0 or 1 as the borrow or carry into the next limb.
            long sum = ((long) z[0] & 4294967295L) - 1L;
            z[0] = (int) sum;
            long carry = sum >> 32;
            // The carry ripples through limbs 1 and 2 only when limb 0 wrapped, and the value left
            // after limb 2 feeds the +1 at limb 3.
            if (carry != 0L) {
                sum = carry + ((long) z[1] & 4294967295L);
                z[1] = (int) sum;
                sum = (sum >> 32) + ((long) z[2] & 4294967295L);
                z[2] = (int) sum;
                carry = sum >> 32;
            }

            sum = ((long) z[3] & 4294967295L) + 1L + carry;
            z[3] = (int) sum;
            carry = sum >> 32;
            if (carry != 0L) {
                sum = carry + ((long) z[4] & 4294967295L);
                z[4] = (int) sum;
                sum = (sum >> 32) + ((long) z[5] & 4294967295L);
                z[5] = (int) sum;
                carry = sum >> 32;
            }
            // Limb 7 takes the final carry but its own carry out is dropped, so the result stays
            // within 256 bits.
            sum = ((long) z[6] & 4294967295L) + 1L + carry;
            z[6] = (int) sum;
            z[7] = (int) (((long) z[7] & 4294967295L) - 1L + (sum >> 32));
        }
    }

    /**
     * Resolves Kotlin-style default arguments. Bit 1 of mask forces withAssosiatedRanges to false,
     * bit 2 turns includeOnListOperators off, and bit 4 clears except. For mask 5, the ranges flag
     * becomes false and except becomes null, while on-list operators stay included.
     */
    public static OperatorOptions createOperatorOptions(int usage, boolean withAssosiatedRanges, SetSource except, int mask) {
        if ((mask & 1) != 0) {
            withAssosiatedRanges = false;
        }
        boolean includeOnListOperators = (mask & 2) == 0;
        if ((mask & 4) != 0) {
            except = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(usage, "<this>");

        // A non-null except becomes a one-element set; otherwise the options get a null set rather
        // than an empty one.
        Set exceptSet = except != null ? kotlin.collections.SetsKt.setOf(except) : null;
        return new OperatorOptions(usage, includeOnListOperators, withAssosiatedRanges, exceptSet, 34);
    }

    /**
     * Handles a source that implements Callable synchronously instead of subscribing to it, and
     * returns true in that case; any other source returns false and is left untouched for the
     * caller's normal path. In every branch that signals directly, observer.onSubscribe is called
     * before onError, onComplete or the emission, matching the reactive observer contract.
     */
    public static boolean tryScalarSubscribe(ObservableStream source, Observer observer, ThrowingFunction mapper) {
        EmptyDisposable empty = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            Object value;
            try {
                value = ((Callable) source).call();
            } catch (Throwable e) {
                // Each failure passes through ErrorReporter.throwIfFatal before the observer is
                // told, and the EmptyDisposable is handed over first so the observer still
                // receives onSubscribe.
                ErrorReporter.throwIfFatal(e);
                observer.onSubscribe(empty);
                observer.onError(e);
                return true;
            }

            // A null value from the Callable means an empty source, so the observer completes
            // without the mapper running.
            if (value == null) {
                observer.onSubscribe(empty);
                observer.onComplete();
                return true;
            } else {
                ObservableStream mapped;
                try {
                    Object result = mapper.apply(value);
                    // A null result from the mapper is turned into an exception here, so it is
                    // reported through onError like any mapper failure.
                    NullChecks.requireNonNull(result, "The mapper returned a null ObservableSource");
                    mapped = (ObservableStream) result;
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    observer.onSubscribe(empty);
                    observer.onError(e);
                    return true;
                }

                // When the mapped source is itself a Callable, its single value is read directly
                // too, one level deep only.
                if (mapped instanceof Callable) {
                    Object innerValue;
                    try {
                        innerValue = ((Callable) mapped).call();
                    } catch (Throwable e) {
                        ErrorReporter.throwIfFatal(e);
                        observer.onSubscribe(empty);
                        observer.onError(e);
                        return true;
                    }

                    if (innerValue == null) {
                        observer.onSubscribe(empty);
                        observer.onComplete();
                        return true;
                    } else {
                        // ScalarEmission is given to the observer as its disposable before run()
                        // delivers innerValue.
                        ScalarEmission emission = new ScalarEmission(observer, innerValue);
                        observer.onSubscribe(emission);
                        emission.run();
                        return true;
                    }
                } else {
                    // A mapped source that is not a Callable is subscribed normally; the method
                    // still returns true because the outer source was handled.
                    mapped.subscribe(observer);
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Decides whether upper is lower with nullability markers added. The check first compares
     * lower with upper stripped of every '?'. Otherwise, upper must end in '?' and equal either
     * lower + "?" or "(" + lower + ")?". For example, lower "(A) -> B" and upper "((A) -> B)?"
     * fail the first two checks but match the parenthesised form.
     */
    public static final boolean isNullableVariantOf(String lower, String upper) {
        Intrinsics.checkNotNullParameter(lower, "lower");
        Intrinsics.checkNotNullParameter(upper, "upper");
        // This removes every '?' in upper, including inner ones, so "Map<K?, V>?" matches lower
        // "Map<K, V>".
        String withoutQuestionMark = kotlin.text.StringsKt.replace(upper, "?", "", false);

        if (Intrinsics.areEqual(lower, withoutQuestionMark)) {
            return true;
        } else if (!kotlin.text.StringsKt.endsWith(upper, "?", false)) {
            return false;
        } else {
            String candidate = lower + "?";
            if (Intrinsics.areEqual(candidate, upper)) {
                return true;
            } else {
                candidate = "(" + lower;
                return Intrinsics.areEqual(candidate + ")?", upper);
            }
        }
    }

    /**
     * Converts the wrapper to the platform BiometricPrompt.CryptoObject by checking its fields in
     * a fixed order: cipher, signature, mac, then identity credential and presentation session.
     * The first non-null field wins. A null wrapper, or one with no usable field for this API
     * level, gives null.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(BiometricCryptoObject crypto) {
        if (crypto == null) {
            return null;
        } else {
            Cipher cipher = (Cipher) crypto.cipher;
            if (cipher != null) {
                return CryptoObjectHelper.forCipher(cipher);
            } else {
                Signature signature = (Signature) crypto.signature;
                if (signature != null) {
                    return CryptoObjectHelper.forSignature(signature);
                } else {
                    Mac mac = (Mac) crypto.mac;
                    if (mac != null) {
                        return CryptoObjectHelper.forMac(mac);
                    } else {
                        // The identity credential is only considered on API 30 and above, and the
                        // presentation session only on API 33 and above. On older devices those
                        // fields are ignored even if set.
                        int sdk = Build.VERSION.SDK_INT;
                        if (sdk >= 30) {
                            IdentityCredential credential = (IdentityCredential) crypto.identityCredential;
                            if (credential != null) {
                                return CryptoObjectApi30.forIdentityCredential(credential);
                            }
                        }

                        if (sdk >= 33) {
                            PresentationSession session = (PresentationSession) crypto.presentationSession;
                            if (session != null) {
                                return CryptoObjectApi33.forPresentationSession(session);
                            }
                        }

                        return null;
                    }
                }
            }
        }
    }

    /**
     * Logs at fine level a line built from the level tag, a space, the time left-justified and
     * padded to 22 characters, ": " and the entry message. Tag "I" and time "12:00" give "I 12:00"
     * followed by 17 spaces, then ": msg".
     */
    public static final void logFineMessage(LogEntry entry, LogLevel level, String time) {
        StringBuilder builder = (new StringBuilder())
                .append(level.tag)
                .append(" ");
        Object[] args = new Object[]{time};
        String text = String.format("%-22s", Arrays.copyOf(args, args.length));
        Logging.logger.fine(builder.append(text).append(": ").append(entry.message).toString());
    }

    /**
     * Adds n to a request counter without ever exceeding Long.MAX_VALUE and returns the value seen
     * before the add. The compareAndSet loop retries when another thread changed the counter
     * between read and write.
     */
    public static long getAndAddSaturated(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            // Long.MAX_VALUE marks an unbounded counter. It is returned at once and not written
            // again.
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, saturatedAdd(current, n)));

        return current;
    }

    /**
     * Any negative sum is treated as overflow and becomes Long.MAX_VALUE. For example, (MAX_VALUE
     * - 1) + 5 wraps negative and returns MAX_VALUE. A sum that is negative because an operand was
     * negative is also reported as MAX_VALUE.
     */
    public static long saturatedAdd(long rhs, long lhs) {
        long sum = rhs + lhs;
        return sum < 0L ? Long.MAX_VALUE : sum;

    }

    /**
     * Applies a fixed limb-wise adjustment in place: +1 at limb 0, -1 at limb 3, -1 at limb 6, +1
     * at limb 7. Carries ripple through limbs 1–2 and 4–5 only when needed. addSmallModP calls it
     * after an overflow or when the value is not below PRIME. Its adjustments are the exact
     * opposite of subtractModP's correction.
     */
    public static void incrementModP(int[] z) {
        long sum = ((long) z[0] & 4294967295L) + 1L;
        z[0] = (int) sum;
        long carry = sum >> 32;
        if (carry != 0L) {
            sum = carry + ((long) z[1] & 4294967295L);
            z[1] = (int) sum;
            sum = (sum >> 32) + ((long) z[2] & 4294967295L);
            z[2] = (int) sum;
            carry = sum >> 32;
        }

        sum = ((long) z[3] & 4294967295L) - 1L + carry;
        z[3] = (int) sum;
        carry = sum >> 32;
        if (carry != 0L) {
            sum = carry + ((long) z[4] & 4294967295L);
            z[4] = (int) sum;
            sum = (sum >> 32) + ((long) z[5] & 4294967295L);
            z[5] = (int) sum;
            carry = sum >> 32;
        }

        sum = ((long) z[6] & 4294967295L) - 1L + carry;
        z[6] = (int) sum;
        z[7] = (int) (((long) z[7] & 4294967295L) + 1L + (sum >> 32));
    }
    
    /**
     * Binary search over the first size elements of an array sorted ascending. Returns the index
     * of a match, or -(insertion point) - 1 when there is none. With duplicates, any matching
     * index may be returned. For {1, 3, 5} and element 4: mid 1 holds 3 so low becomes 2, then mid
     * 2 holds 5 so high becomes 1, and the result is -1 - 2 = -3.
     */
    public static final int binarySearchInts(int size, int element, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            // The addition binds before >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps the midpoint correct even if the sum overflows int.
            int i1 = low + high >>> 1;
            int midVal = array[i1];
            if (midVal < element) {
                low = i1 + 1;
            } else if (midVal <= element) {
                return i1;
            } else {
                high = i1 - 1;
            }
        }

        // A size of 0 skips the loop and returns -1, meaning insertion at index 0.
        return -1 - low;
    }

    /**
     * Same search as binarySearchInts over a long array, with the same result encoding: a match
     * index, or -(insertion point) - 1.
     */
    public static final int binarySearchLongs(int size, long element, long[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            int i1 = low + high >>> 1;
            long midVal = array[i1];
            if (midVal < element) {
                low = i1 + 1;
            } else if (midVal <= element) {
                return i1;
            } else {
                high = i1 - 1;
            }
        }

        return -1 - low;
    }

    /**
     * Rejects a call whose argument array length differs from the caller's declared parameter
     * count. It throws IllegalArgumentException with a message that states both counts, before any
     * reflective invocation happens.
     */
    public static void checkArgumentCount(ReflectionCaller caller, Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");
        if (caller.getParameterTypes().length != args.length) {
            throw new IllegalArgumentException(StringConcatUtils.concatWithCount((new StringBuilder())
                    .append("Callable expects ")
                    .append(caller.getParameterTypes().length)
                    .append(" arguments, but "), args.length, " were provided."));
        }
    }

    /**
     * Clears the stored multichain portfolio for the given wallet address.
     */
    public static void clearMultichainPortfolio(Context context, String walletAddress) {
        // Lowercasing with Locale.ROOT makes mixed-case spellings of one address map to the same
        // preference key. A null context or an empty address leaves the preferences untouched, and
        // apply() writes asynchronously.
        if (context == null || TextUtils.isEmpty(walletAddress)) return;
        GasCostFormatter.prefs(context)
                .edit()
                .remove("multichain_portfolio_" + walletAddress.toLowerCase(Locale.ROOT))
                .apply();
    }

    /**
     * Copies a non-empty value to the clipboard under the given label, then schedules a
     * SetDrawableTask on the main looper with the value, 60 seconds later.
     */
    public static void copyToClipboard(Context context, String label, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // The application context is used for both the clipboard and the delayed task, so the task
        // does not keep a shorter-lived context alive for that minute.
        Context appContext = context.getApplicationContext();
        ClipboardManager clipboardManager =
                (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }

        ClipData clipData = ClipData.newPlainText(label, value);
        // From API 33, the IS_SENSITIVE extra on the clip description marks the content as
        // sensitive, so the system can hide it in clipboard previews.
        if (Build.VERSION.SDK_INT >= 33) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            clipData.getDescription().setExtras(extras);
        }

        clipboardManager.setPrimaryClip(clipData);
        new Handler(Looper.getMainLooper()).postDelayed(
                new SetDrawableTask(9, appContext, value),
                60000L
        );
    }

    /**
     * Builds an invoke descriptor for a function class. Value parameters come from the type
     * parameters, and the return type is the default type of the last type parameter. The names
     * are marked as synthesized because they are generated here, not declared.
     */
    public static InvokeDescriptor createFunctionDescriptor(FunctionClass functionClass, boolean isSuspend) {
        Intrinsics.checkNotNullParameter(functionClass, "functionClass");
        List typeParameters = functionClass.typeParameters;
        InvokeDescriptor descriptor = new InvokeDescriptor(functionClass, null, 1, isSuspend);
        ReceiverParameterDescriptor containingScope = functionClass.getContainingScope();

        // Leading type parameters with variance 2 become the value parameters
        ArrayList typeParamsList = new ArrayList();
        // Collection stops at the first type parameter whose variance is not 2, so later ones are
        // excluded even if they have variance 2.
        for (Object item : typeParameters) {
            if (((TypeParam) item).getVariance() != 2) {
                break;
            }
            typeParamsList.add(item);
        }

        Iterable indexedParams = ListUtils.withIndex(typeParamsList);
        ArrayList valueParameters = new ArrayList(CapacityHints.sizeOrDefault(indexedParams));
        Iterator iterator = indexedParams.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            kotlin.collections.IndexedValue indexed = (kotlin.collections.IndexedValue) iterator.next();
            int idx = indexed.getIndex();
            TypeParam typeParameter = (TypeParam) indexed.getValue();
            String paramName = typeParameter.getName().asString();
            Intrinsics.checkNotNullExpressionValue(paramName, "typeParameter.name.asString()");

            // "T" becomes "instance" and "E" becomes "receiver"; any other name is lowercased with
            // Locale.ROOT, so "P1" becomes "p1". Each parameter keeps its position index from
            // withIndex.
            if (paramName.equals("T")) {
                paramName = "instance";
            } else if (paramName.equals("E")) {
                paramName = "receiver";
            } else {
                paramName = paramName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(paramName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }

            EmptyMemberScope annotations = ScopeHolder.EMPTY;
            UnderlyingName parameterName = UnderlyingName.of(paramName);
            AnnotatedType parameterType = typeParameter.getDefaultType();
            Intrinsics.checkNotNullExpressionValue(parameterType, "typeParameter.defaultType");
            NoSourceTypeConstructor source = SourceElements.NO_SOURCE;
            valueParameters.add(new ValueParameter(
                    descriptor,
                    null,
                    idx,
                    annotations,
                    parameterName,
                    parameterType,
                    false,
                    false,
                    false,
                    null,
                    source
            ));
        }

        // The return type is read from the full type parameter list, not from the filtered one.
        UnderlyingTypeRef returnType = (UnderlyingTypeRef) ((TypeParam) ListUtils.last(typeParameters)).getDefaultType();
        Visibility visibility = VisibilityKinds.PUBLIC;
        List empty = java.util.Collections.emptyList();
        descriptor.initialize(null, containingScope, empty, empty, valueParameters, returnType, 4, visibility);
        descriptor.parameterNamesSynthesized = true;

        return descriptor;
    }

    /**
     * Creates an AES key under the AndroidKeyStore alias "androidxBiometric", configured for CBC
     * mode with PKCS7 padding. It reads the key back from the keystore and returns it wrapped with
     * a Cipher initialised on that key. Any of the listed checked exceptions is logged as a
     * warning and gives null.
     */
    public static BiometricCryptoObject createFakeCryptoObject() {
        try {
            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) initialises the AndroidKeyStore instance; getKey below would fail on an
            // unloaded keystore.
            keystore.load(null);
            KeyGenParameterSpec.Builder builder = KeyGenHelper.createBuilder("androidxBiometric", 3);
            KeyGenHelper.setBlockModeCbc(builder);
            KeyGenHelper.setEncryptionPaddingPkcs7(builder);

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenHelper.init(keyGenerator, KeyGenHelper.build(builder));
            keyGenerator.generateKey();
            SecretKey key = (SecretKey) keystore.getKey("androidxBiometric", (char[]) null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, so the cipher is ready to encrypt with the generated
            // key.
            cipher.init(1, key);
            return new BiometricCryptoObject(cipher);
        }
        catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | InvalidKeyException |
               NoSuchPaddingException | InvalidAlgorithmParameterException |
               UnrecoverableKeyException | IOException | NoSuchProviderException e) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    /**
     * Formats a dollar amount with one of the suffixes T, B, M or K and two decimals, using
     * Locale.US so the decimal separator is always a dot. The sign goes before the dollar sign, so
     * -1,234,567 gives "-$1.23M".
     */
    public static String formatCompactUsd(double amount) {
        double abs = Math.abs(amount);
        String sign = amount < 0 ? "-" : "";
        // The thresholds test the value before rounding. An amount of 999,999.999 stays in the K
        // branch and prints "$1000.00K".
        if (abs >= 1_000_000_000_000.0) {
            return sign + String.format(Locale.US, "$%.2fT", abs / 1_000_000_000_000.0);
        } else if (abs >= 1_000_000_000.0) {
            return sign + String.format(Locale.US, "$%.2fB", abs / 1_000_000_000.0);
        } else if (abs >= 1_000_000.0) {
            return sign + String.format(Locale.US, "$%.2fM", abs / 1_000_000.0);
        } else if (abs >= 1_000.0) {
            return sign + String.format(Locale.US, "$%.2fK", abs / 1_000.0);
        } else {
            return sign + String.format(Locale.US, "$%.2f", abs);
        }
    }

    /**
     * Renders a nanosecond duration in µs, ms or s, right-justified to six characters. Rounding is
     * half away from zero: positive values add half a unit and negative values subtract half a
     * unit before the truncating division. For example, 1,499,999 ns gives (1,499,999 + 500,000) /
     * 1,000,000 = 1, printed as "  1 ms".
     */
    public static final String formatDurationNanos(long nanos) {
        Object[] args;
        // The bounds at 999,500 and 999,500,000 move a value that would round up to 1000 units
        // into the next larger unit. Zero falls into the negative µs branch and gives 0. The
        // seconds suffix " s " is padded so all three suffixes are three characters wide.
        String b = nanos <= (-999500000L)
                ? GravityUtil.appendValue(new StringBuilder(), (nanos - 500000000L) / 1000000000L, " s ")
                : (nanos <= (-999500L)
                ? GravityUtil.appendValue(new StringBuilder(), (nanos - 500000L) / 1000000L, " ms")
                : (nanos <= 0L
                ? GravityUtil.appendValue(new StringBuilder(), (nanos - 500L) / 1000L, " µs")
                : (nanos < 999500L
                ? GravityUtil.appendValue(new StringBuilder(), (nanos + 500L) / 1000L, " µs")
                : (nanos < 999500000L
                ? GravityUtil.appendValue(new StringBuilder(), (nanos + 500000L) / 1000000L, " ms")
                : GravityUtil.appendValue(new StringBuilder(), (nanos + 500000000L) / 1000000000L, " s ")))));
        args = new Object[]{b};
        return String.format("%6s", Arrays.copyOf(args, 1));
    }

    /**
     * Formats a price in dollars. From 1000 upward it uses grouping commas and two decimals, as in
     * "$1,234.50". From 1 upward it uses two decimals. Smaller prices get 4, 6 or 8 decimals
     * depending on magnitude, and trailing zeros are then trimmed.
     */
    public static String formatUsdPrice(double price) {
        if (price >= 1000.0) {
            return String.format(Locale.US, "$%,.2f", price);
        }
        if (price >= 1.0) {
            return String.format(Locale.US, "$%.2f", price);
        }
        // Smaller prices get more decimals: 0.05 uses 4, 0.0005 uses 6, and anything below 0.0001,
        // including zero and negatives, uses 8.
        int decimals = price >= 0.01 ? 4 : (price >= 0.0001 ? 6 : 8);
        String formatted = String.format(Locale.US, MiscHelpers.concatWithNumber(decimals, "%.", "f"), price);
        // Trim trailing zeros
        while (formatted.endsWith("0")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        // After zeros are trimmed, a bare trailing dot is removed too. For example, 0.0500 becomes
        // "0.05", and zero becomes "0.00000000", then "0.", then "0", giving "$0".
        if (formatted.endsWith(".")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }
        return "$" + formatted;
    }

    /**
     * Builds a WorkGenerationalId from the request's name and target fields.
     */
    public static final androidx.work.impl.model.WorkGenerationalId toDescriptor(ServiceRequest request) {
        Intrinsics.checkNotNullParameter(request, "<this>");
        return new androidx.work.impl.model.WorkGenerationalId(request.name, request.target);

    }

    /**
     * Reads user-selected language from SharedPreferences,
     * falling back to the language of the primary configured locale.
     */
    public static String getUserLocaleTag(Context context) {
        // An empty or missing stored value falls back to the language of the first configured
        // locale, so "de" is returned for a device set to de-DE.
        String lang = GasCostFormatter.prefs(context).getString("user_locale_pref", "");
        if (TextUtils.isEmpty(lang)) {
            lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        return lang;
    }

    /**
     * Looks the key up in six sources in a fixed order and returns the first non-null classifier.
     * An entry that is present but resolves to null falls through to the next source. If every
     * source misses, the result is null.
     */
    public static Classifier findBuiltinClassifier(ClassKey key) {
        ClassifierEntry entry = (ClassifierEntry) PrimaryClassifiers.entries.get(key);
        Classifier classifier;
        if (entry == null) {
            classifier = null;
        } else {
            classifier = entry.resolve();
        }

        if (classifier == null) {
            entry = (ClassifierEntry) SecondaryClassifiers.entries.get(key);
            if (entry == null) {
                classifier = null;
            } else {
                classifier = entry.resolve();
            }
        }

        if (classifier == null) {
            entry = (ClassifierEntry) TertiaryClassifiers.entries.get(key);
            if (entry == null) {
                classifier = null;
            } else {
                classifier = entry.resolve();
            }
        }

        if (classifier == null) {
            entry = (ClassifierEntry) QuaternaryClassifiers.entries.get(key);
            if (entry == null) {
                classifier = null;
            } else {
                classifier = entry.resolve();
            }
        }

        // The fifth source is queried by calling resolve with the key directly, not through an
        // entry map.
        if (classifier == null) {
            classifier = FallbackClassifiers.resolve(key);
        }

        if (classifier == null) {
            entry = (ClassifierEntry) LastResortClassifiers.entries.get(key);
            if (entry == null) {
                classifier = null;
            } else {
                classifier = entry.resolve();
            }
        }

        return classifier;
    }

    /**
     * Builds a Locale from stored language and country preferences. It defaults to "en" and "US"
     * when either value is absent.
     */
    public static Locale getDeviceLocale(Context context) {
        String lang = GasCostFormatter.prefs(context).getString("device_locale", "en");
        String country = GasCostFormatter.prefs(context).getString("device_country", "US");
        return new Locale(lang, country);
    }

    /**
     * Returns the name of the language languageTag, written in the language of localeTag, with its
     * first character uppercased. For example, ("en", "fr") gives "anglais", which becomes
     * "Anglais". toUpperCase() without arguments uses the default locale.
     */
    public static String capitalizeDisplayLanguage(String languageTag, String localeTag) {
        Locale lang = new Locale(languageTag);
        Locale localeFormat = new Locale(localeTag);
        String display = lang.getDisplayLanguage(localeFormat);
        return display.substring(0, 1).toUpperCase() + display.substring(1);
    }

    /**
     * Returns the process name of the current running process.
     *
     * <p>On API 28+ uses {@link Application#getProcessName()}.
     *
     * <p>On API 27- returns first entry of /proc/&lt;pid&gt;/cmdline.
     */
    public static String getProcessName() {
        // A cached name is returned without any API or file access. A null result is not cached in
        // effect, so failures are retried on the next call.
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        // From API 28, Application.getProcessName supplies the name and the /proc read is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = Application.getProcessName();
            return cachedProcessName;
        }

        int pid = cachedPid;

        // The pid is read once and kept in cachedPid; zero is the unset marker.
        if (pid == 0) {
            pid = android.os.Process.myPid();
            cachedPid = pid;
        }

        String processName = null;

        if (pid > 0) {
            BufferedReader reader = null;
            try {
                String path = "/proc/" + pid + "/cmdline";
                // Permit the disk read only while opening the file
                StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                try {
                    reader = new BufferedReader(new FileReader(path));
                } finally {
                    StrictMode.setThreadPolicy(policy);
                }
                String line = reader.readLine();
                Checks.checkNotNull(line);
                // cmdline ends with NUL bytes; trim() removes trailing characters at or below
                // U+0020, including those NULs. An IOException leaves processName null.
                processName = line.trim();
            } catch (IOException e) {
                // Ignore
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
            }
        }

        cachedProcessName = processName;
        return processName;
    }

    /**
     * Computes z = x * y reduced. tt must hold 16 limbs for the full product before reduceModP
     * folds it into the 8 limbs of z.
     */
    public static void multiplyModP(int[] x, int[] y, int[] z, int[] tt) {
        org.bouncycastle.math.raw.Nat256.mul(x, y, tt);
        ProcessNameUtils.reduceModP(tt, z);
    }

    /**
     * Computes a recursive name hash over labels ordered leftmost first. The hash of the parent
     * (all labels after the first) fills bytes 0–31 of a 64-byte buffer, and sha3 of the first
     * label's UTF-8 bytes fills bytes 32–63; the result is sha3 of the whole buffer. For "a.eth",
     * node(eth) = sha3(EMPTY_NAME_HASH ‖ sha3("eth")), then node(a.eth) = sha3(node(eth) ‖
     * sha3("a")).
     */
    public static byte[] nameHash(String[] labels) {
        if (labels.length == 0) {
            return EMPTY_NAME_HASH;
        } else if (labels[0].equals("")) {
            return EMPTY_NAME_HASH;
        } else {
            String[] parentLabels;

            if (labels.length == 1) {
                parentLabels = new String[0];
            } else {
                parentLabels = Arrays.copyOfRange(labels, 1, labels.length);
            }

            byte[] parentHash = nameHash(parentLabels);
            // copyOf pads the 32-byte parent hash with zeros to 64 bytes, leaving room for the
            // label hash copied in next.
            byte[] domainLabels = Arrays.copyOf(parentHash, 64);
            byte[] labelHash = org.web3j.crypto.Hash.sha3(labels[0].getBytes(StandardCharsets.UTF_8));
            System.arraycopy(labelHash, 0, domainLabels, 32, labelHash.length);
            return org.web3j.crypto.Hash.sha3(domainLabels);
        }
    }

    /**
     * Generates the name hash for a given ENS name.
     * 
     * @param ensName ENS name
     * @return ENS name hash
     */
    public static String ensNameHash(String ensName) {
        // Normalises the name before hashing it with nameHash and returns the hash as hex text
        // through AbiDecoder. IDN.toASCII with the STD3 rules converts Unicode labels to their
        // ASCII form and rejects disallowed characters. Lowercasing with Locale.ROOT avoids
        // locale-specific case rules.
        String idn;
        try {
            idn = IDN.toASCII(ensName, IDN.USE_STD3_ASCII_RULES).toLowerCase(Locale.ROOT);
        }
        catch (IllegalArgumentException e) {
            // An input that IDN rejects is reported as a ResponseException that includes the
            // original name.
            throw new ResponseException(StringConcatUtils.concatStrings("Invalid ENS name provided: ", ensName), 3);
        }
        // String.split drops trailing empty strings, so a trailing dot adds no empty label.
        String[] labels = idn.split("\\.");
        byte[] result = ProcessNameUtils.nameHash(labels);
        char[] hexDigits = AbiDecoder.HEX_DIGITS;
        return AbiDecoder.toHex(AbiDecoder.encodeHash(result.length, result, true));
    }

    /**
     * Subtracts n produced items from a request counter in a compareAndSet loop. Long.MAX_VALUE
     * means unbounded and is left untouched. A result below zero is reported to
     * GlobalPlugins.onError and stored as 0; for example, a current value of 5 with n = 7 stores
     * 0.
     */
    public static void subtractRequested(AtomicLong requested, long n) {
        long current;
        long update;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                break; // unbounded request
            }

            update = current - n;
            if (update < 0L) {
                Throwable e = new IllegalStateException(ValueUtils.concatLong(update, "More produced than requested: "));
                GlobalPlugins.onError(e);
                update = 0L;
            }
        } while (!requested.compareAndSet(current, update));

    }

    /**
     * Reduces a 16-limb product xx into 8 limbs in z. It combines the upper limbs xx[8..15] into
     * sums t0–t7 and adds or subtracts them at fixed positions of the lower limbs, carrying from
     * limb to limb with arithmetic shifts. The carry out of limb 7 is then folded back in through
     * addSmallModP.
     */
    public static void reduceModP(int[] xx, int[] z) {
        long xx08 = (long) xx[8] & 4294967295L;
        long xx09 = (long) xx[9] & 4294967295L;
        long xx10 = (long) xx[10] & 4294967295L;
        long xx11 = (long) xx[11] & 4294967295L;
        long xx12 = (long) xx[12] & 4294967295L;
        long xx13 = (long) xx[13] & 4294967295L;
        long xx14 = (long) xx[14] & 4294967295L;
        long xx15 = (long) xx[15] & 4294967295L;
        // t0 is offset by 6. The final addSmallModP call adds 6 back together with the carry out
        // of limb 7.
        long t0 = xx08 - 6L;
        long t1 = xx09 + xx10;
        long t2 = xx10 + xx11 - xx15;
        long t3 = xx11 + xx12;
        long t4 = xx12 + xx13;
        long t5 = xx13 + xx14;
        long t6 = xx14 + xx15;
        long t7 = t5 - (t0 + xx09);

        long cc = ((long) xx[0] & 4294967295L) - t3 - t7;
        z[0] = (int) cc;
        cc = ((long) xx[1] & 4294967295L) + t1 - t4 - t6 + (cc >> 32);
        z[1] = (int) cc;
        cc = ((long) xx[2] & 4294967295L) + t2 - t5 + (cc >> 32);
        z[2] = (int) cc;
        cc = ((long) xx[3] & 4294967295L) + (t3 << 1) + t7 - t6 + (cc >> 32);
        z[3] = (int) cc;
        cc = ((long) xx[4] & 4294967295L) + (t4 << 1) + xx14 - t1 + (cc >> 32);
        z[4] = (int) cc;
        cc = ((long) xx[5] & 4294967295L) + (t5 << 1) - t2 + (cc >> 32);
        z[5] = (int) cc;
        cc = SumUtils.sum((long) xx[6] & 4294967295L, t6 << 1, t7, cc >> 32);
        z[6] = (int) cc;
        cc = ((long) xx[7] & 4294967295L) + (xx15 << 1) + t0 - t2 - t4 + (cc >> 32);
        z[7] = (int) cc;
        // The carry out of limb 7 may be negative; adding 6 to it gives the small value handed to
        // addSmallModP.
        addSmallModP(z, (int) ((cc >> 32) + 6L));

    }

    /**
     * Adds a small value x, read as unsigned, in place using the same limb pattern as reduceModP's
     * fold-back: +x at limb 0, -x at limb 3, -x at limb 6, +x at limb 7. Afterwards it calls
     * incrementModP once if limb 7 carried out or if the result is not below PRIME.
     */
    public static void addSmallModP(int[] z, int x) {
        long carryOut = 0L;
        // With x equal to 0 the limbs are unchanged, but the comparison against PRIME still runs.
        if (x != 0) {
            long addend = (long) x & 4294967295L;
            long sum = ((long) z[0] & 4294967295L) + addend;
            z[0] = (int) sum;
            long carry = sum >> 32;
            if (carry != 0L) {
                sum = carry + ((long) z[1] & 4294967295L);
                z[1] = (int) sum;
                sum = (sum >> 32) + ((long) z[2] & 4294967295L);
                z[2] = (int) sum;
                carry = sum >> 32;
            }

            sum = ((long) z[3] & 4294967295L) - addend + carry;
            z[3] = (int) sum;
            carry = sum >> 32;
            if (carry != 0L) {
                sum = carry + ((long) z[4] & 4294967295L);
                z[4] = (int) sum;
                sum = (sum >> 32) + ((long) z[5] & 4294967295L);
                z[5] = (int) sum;
                carry = sum >> 32;
            }

            sum = ((long) z[6] & 4294967295L) - addend + carry;
            z[6] = (int) sum;
            sum = ((long) z[7] & 4294967295L) + addend + (sum >> 32);
            z[7] = (int) sum;
            carryOut = sum >> 32;
        }

        if (carryOut != 0L) {
            ProcessNameUtils.incrementModP(z);
        } else if (z[7] == -1) {
            if (org.bouncycastle.math.raw.Nat256.gte(z, PRIME)) {
                ProcessNameUtils.incrementModP(z);
            }
        }

    }
}
