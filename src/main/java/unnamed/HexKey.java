/*
 * Wraps a key given as a hex string and serves it as the Key interface. The string is the only
 * state: byte form, equality, hash and text are all derived from it on each call.
 */
package unnamed;

import com.walletconnect.foundation.common.model.Key;
import com.walletconnect.util.UtilFunctionsKt;

public final class HexKey implements Key {

    public final String keyAsHex;

    public HexKey(String keyAsHex) {
        super();
        this.keyAsHex = keyAsHex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HexKey && EqualityUtils.areEqual(this.keyAsHex, ((HexKey) other).keyAsHex);
    }

    @Override
    public byte[] getKeyAsBytes() {
        // Bytes are re-decoded from the hex string on every call rather than cached.
        return UtilFunctionsKt.hexToBytes(getKeyAsHex());
    }

    @Override
    public String getKeyAsHex() {
        return this.keyAsHex;
    }

    @Override
    public int hashCode() {
        // Hash follows the hex string, consistent with equals comparing that same string.
        return this.keyAsHex.hashCode();
    }

    @Override
    public String toString() {
        return StringConcatUtils.concat("PrivateKey(keyAsHex=", this.keyAsHex, ")");
    }
}
