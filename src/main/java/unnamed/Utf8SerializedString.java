/*
 * Wraps a non-null string and lazily derives three forms of it from the shared codec: a char array
 * and two byte arrays. Each form is cached in its own volatile field the first time it is asked
 * for. The fill takes no lock, so two threads may both compute a form, and the volatile write
 * makes the stored array visible to later callers. Equality and hashing use only the wrapped
 * string, so cached forms never affect them.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Utf8SerializedString implements QuotableString, Serializable {
    public static final JsonStringEscaper CODEC = JsonStringEscaper.c;
    public volatile char[] _quotedChars;
    public volatile byte[] _quotedUTF8Ref;
    public volatile byte[] _unquotedUTF8Ref;
    public final String _value;

    public Utf8SerializedString(String str) {
        Objects.requireNonNull(str, "Null String illegal for SerializedString");
        this._value = str;
    }

    /**
     * Copies the cached unquoted bytes into bArr at offset i and returns how many were copied. It
     * returns -1 with no copy when they would not fit; 5 bytes at offset 8 of a 12-byte buffer
     * give -1.
     */
    public final int appendUnquotedUTF8(int i, byte[] bArr) {
        byte[] bArr2 = this._unquotedUTF8Ref;
        // Shares the _unquotedUTF8Ref cache with asUnquotedUTF8, so whichever method runs first
        // fills it for both.
        if (bArr2 == null) {
            JsonStringEscaper lo2Var = CODEC;
            String str = this._value;
            // getClass is called only for its null check on CODEC; the conversion itself is a
            // static call.
            lo2Var.getClass();
            bArr2 = JsonStringEscaper.e(str);
            this._unquotedUTF8Ref = bArr2;
        }
        int length = bArr2.length;
        if (i + length > bArr.length) {
            return -1;
        }
        System.arraycopy(bArr2, 0, bArr, i, length);
        return length;
    }

    public final char[] asQuotedChars() {
        char[] cArr = this._quotedChars;
        if (cArr == null) {
            JsonStringEscaper lo2Var = CODEC;
            String str = this._value;
            lo2Var.getClass();
            cArr = JsonStringEscaper.d(str);
            this._quotedChars = cArr;
        }
        return cArr;
    }

    public final byte[] asUnquotedUTF8() {
        byte[] bArr = this._unquotedUTF8Ref;
        if (bArr == null) {
            JsonStringEscaper lo2Var = CODEC;
            String str = this._value;
            lo2Var.getClass();
            bArr = JsonStringEscaper.e(str);
            this._unquotedUTF8Ref = bArr;
        }
        return bArr;
    }

    public final byte[] asQuotedUTF8() {
        byte[] bArr = this._quotedUTF8Ref;
        if (bArr == null) {
            JsonStringEscaper lo2Var = CODEC;
            String str = this._value;
            lo2Var.getClass();
            bArr = JsonStringEscaper.c(str);
            this._quotedUTF8Ref = bArr;
        }
        return bArr;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // An exact class check instead of instanceof, so only this class's instances compare
        // equal.
        if (obj == null || obj.getClass() != Utf8SerializedString.class) {
            return false;
        }
        return this._value.equals(((Utf8SerializedString) obj)._value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this._value.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Returns the raw value, not any of the cached forms.
        return this._value;
    }
}
