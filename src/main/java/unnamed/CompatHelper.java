/*
 * Base for several unrelated helpers that share two untyped fields, whose meaning is fixed by the
 * constructor a subclass calls. One role computes grid rows and columns from per-item span sizes.
 * Others register and unregister a broadcast receiver through a ReceiverHost, wrap support menu
 * items in cached wrappers, or build a content resolver. The last performs authenticated
 * encryption, pairing a stream cipher in primary with a cipher in secondary whose key stream
 * yields a one-time MAC key. Role-specific hooks throw UnsupportedOperationException naming the
 * concrete class unless a subclass overrides them.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.AEADBadTagException;

public abstract class CompatHelper implements ResolverFactory {

    /**
     * Holds a Context, SparseIntArray, EncodingOptions, ReceiverProxy or CtrCipher, depending on
     * the role; receiver registration treats null as not registered.
     */
    public Object primary;

    /**
     * Holds the role's partner object: a SparseIntArray, resolver Class, Base10Codec,
     * ReceiverHost, SimpleArrayMap of menu wrappers or key-stream CtrCipher.
     */
    public Object secondary;

    public CompatHelper(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The int argument is ignored and both fields start null.
     */
    public CompatHelper(int dummy) {
    }

    /**
     * Builds the bytes that get authenticated: aad zero-padded to a multiple of 16, then the
     * ciphertext padded likewise, then both unpadded lengths as little-endian 64-bit values. For 5
     * aad bytes and 20 ciphertext bytes the array is 16 + 32 + 16 = 64 bytes, with 5 and 20 at
     * offsets 48 and 56. The ciphertext buffer is read up to its limit.
     */
    public static byte[] macInput(byte[] aad, ByteBuffer cipherText) {
        int aadDataLength = aad.length;
        if (aadDataLength % 16 > 0) {
            aadDataLength += 16 - (aadDataLength % 16);
        }
        // Taken before the put below, which moves the buffer's position to its limit.
        int remaining = cipherText.remaining();
        int cipherTextLength = remaining;
        if (cipherTextLength % 16 > 0) {
            cipherTextLength += 16 - (cipherTextLength % 16);
        }
        int messageSize = aadDataLength + cipherTextLength;
        // ByteBuffer.allocate zero-fills, so skipping ahead with position leaves zero padding; the
        // extra 16 bytes hold the two lengths.
        ByteBuffer result = ByteBuffer.allocate(messageSize + 16);
        result.order(ByteOrder.LITTLE_ENDIAN);
        result.put(aad);
        ((Buffer) result).position(aadDataLength);
        result.put(cipherText);
        ((Buffer) result).position(messageSize);
        result.putLong(aad.length);
        result.putLong(remaining);
        return result.array();
    }

    /**
     * Grid role: starts with two empty SparseIntArray instances, of which clearCache empties only
     * primary.
     */
    public CompatHelper() {
        primary = new SparseIntArray();
        secondary = new SparseIntArray();
    }

    /** Each role's hooks below are overridden by the subclasses of that role; others never reach them. */
    public void bind(DeserializationContext ctxt, Object value) {
        rejectUnsupported(value);
    }

    public void clearCache() {
        ((SparseIntArray) primary).clear();
    }

    public int getCount() {
        throw unsupported();
    }

    public int getSpanSize(int position) {
        throw unsupported();
    }

    /**
     * Walks every item before position, adding sizes to a running column. Hitting spanCount
     * exactly starts a new row at 0; overshooting starts a new row holding the overflowing item.
     * The item itself moves down a row if it does not fit. With spanCount 3 and sizes 2, 2, 1,
     * position 2 sees column 2, then overflow to row 1 at column 2, and 2 + 1 fits, so row 1.
     */
    public int getSpanIndex(int position, int spanCount) {
        int positionSpanSize = this.getSpanSize(position);
        int span = 0;
        int spanIndex = 0;

        for (int i = 0; i < position; ++i) {
            int size = this.getSpanSize(i);
            spanIndex += size;
            if (spanIndex == spanCount) {
                ++span;
                spanIndex = 0;
            } else if (spanIndex > spanCount) {
                ++span;
                spanIndex = size;
            }
        }

        return spanIndex + positionSpanSize > spanCount ? span + 1 : span;
    }

    /**
     * Same walk as getSpanIndex but returns the column. A full-width item starts at 0 at once, and
     * an item that does not fit the remaining columns also starts at 0. With spanCount 3 and sizes
     * 2, 2, 1, position 2 starts at column 2.
     */
    public int getSpanStart(int position, int spanCount) {
        int positionSpanSize = this.getSpanSize(position);
        if (positionSpanSize == spanCount) {
            return 0;
        } else {
            int spanStart = 0;

            for (int i = 0; i < position; ++i) {
                int size = this.getSpanSize(i);
                spanStart += size;
                if (spanStart == spanCount) {
                    spanStart = 0;
                } else if (spanStart > spanCount) {
                    spanStart = size;
                }
            }

            return spanStart + positionSpanSize <= spanCount ? spanStart : 0;
        }
    }

    public IntentFilter createIntentFilter() {
        throw unsupported();
    }

    /**
     * Resolver role: primary is the Context and secondary the data class, for which the factory
     * supplies the File and Uri resolvers.
     */
    @Override
    public DataResolver build(MapBuilder httpStreamFactory) {
        return new ContextUriResolver((Context) this.primary, httpStreamFactory.typeOf(
                File.class,
                (Class) this.secondary
        ), httpStreamFactory.typeOf(
                Uri.class,
                (Class) this.secondary
        ), (Class) this.secondary);
    }

    public CompatHelper(EncodingOptions options) {
        primary = options;
        secondary = new Base10Codec(options);
    }

    public CtrCipher createCipher(int cipher, byte[] key) throws InvalidKeyException {
        throw unsupported();
    }

    public String getAlgorithm() throws NotFoundException, FormatException {
        throw unsupported();
    }

    public CompatHelper(Context context) {
        this.primary = context;
    }

    public CompatHelper(ReceiverHost ctx) {
        this.secondary = ctx;
    }

    public void onReceiverUnregistered() {
        throw unsupported();
    }

    /**
     * Only builds the exception; callers throw it, which satisfies each hook's return type.
     */
    private UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Should not be called on type: ".concat(getClass().getName()));
    }

    public void rejectUnsupported(Object object) {
        throw new UnsupportedOperationException("Should not be called on type: ".concat(getClass().getName()));
    }

    /**
     * Unregisters first, so repeated calls never leave two registrations. An empty filter returns
     * with nothing registered and primary null; otherwise primary is created on demand and passed
     * to the host's context.
     */
    public void registerReceiver() {
        this.unregisterReceiver();
        IntentFilter intentFilter = this.createIntentFilter();
        if (intentFilter.countActions() == 0) {
            return;
        }
        if (this.primary == null) {
            this.primary = new ReceiverProxy(this, 0);
        }

        ((ReceiverHost) this.secondary).context.registerReceiver((ReceiverProxy) this.primary, intentFilter);
    }

    /**
     * Does nothing when no receiver is held; clearing primary makes the next registerReceiver
     * create a fresh proxy.
     */
    public void unregisterReceiver() {
        if (this.primary == null) {
            return;
        }

        try {
            ((ReceiverHost) this.secondary).context.unregisterReceiver((ReceiverProxy) this.primary);
        } catch (IllegalArgumentException ignored) {
            // The receiver was not registered.
        }

        this.primary = null;
    }

    /**
     * Expects the body followed by a 16-byte tag. It takes a 32-byte MAC key from the secondary
     * cipher's key stream for the nonce and checks the MAC over macInput. Only then does it
     * decrypt with the primary cipher, so a mismatch yields no plaintext. The caller's buffer
     * keeps a limit 16 bytes shorter.
     */
    public byte[] decrypt(
            ByteBuffer ciphertext,
            byte[] nonce,
            byte[] aad
    ) throws GeneralSecurityException {
        if (ciphertext.remaining() < 16) {
            throw new GeneralSecurityException("ciphertext too short");
        } else {
            int position = ciphertext.position();
            byte[] tag = new byte[16];
            ((Buffer) ciphertext).position(ciphertext.limit() - 16);
            // Reads the tag from the last 16 bytes; the position is then restored and the limit
            // cut, so only the body is authenticated and decrypted.
            ciphertext.get(tag);
            ((Buffer) ciphertext).position(position);
            ((Buffer) ciphertext).limit(ciphertext.limit() - 16);
            // A null aad is authenticated as an empty array.
            byte[] actualTag = aad != null ? aad : new byte[0];

            byte[] rawKey;
            try {
                ByteBuffer keyBlock = ((CtrCipher) this.secondary).keyStream(
                        0,
                        nonce
                );
                rawKey = new byte[32];
                keyBlock.get(rawKey);
                byte[] data = CompatHelper.macInput(
                        actualTag,
                        ciphertext
                );
                byte[] expectedTag = AddressUtils.computeMac(
                        rawKey,
                        data
                );
                // MessageDigest.isEqual checks every byte rather than stopping at the first
                // difference.
                if (!MessageDigest.isEqual(
                        expectedTag,
                        tag
                )) {
                    throw new GeneralSecurityException("invalid MAC");
                }
            } catch (GeneralSecurityException e) {
                // Any failure in this block, including key stream generation, reaches the caller
                // as AEADBadTagException.
                throw new AEADBadTagException(e.toString());
            }

            ((Buffer) ciphertext).position(position);
            // macInput consumed the body, so its position was reset just above before decrypting
            // into a buffer of the same length.
            CtrCipher cipher = (CtrCipher) this.primary;
            ByteBuffer plaintext = ByteBuffer.allocate(ciphertext.remaining());
            cipher.process(nonce, plaintext, ciphertext);
            return plaintext.array();
        }
    }

    /**
     * Needs room for the plaintext plus a 16-byte tag from the output's position. It encrypts
     * first, then rewinds and hides the last 16 bytes so the MAC covers the ciphertext, then
     * appends the tag. With 36 bytes remaining and 20 plaintext bytes, ciphertext fills 0 to 19
     * and the tag 20 to 35.
     */
    public void encrypt(
            ByteBuffer output,
            byte[] nonce,
            byte[] plaintext,
            byte[] aad
    ) throws GeneralSecurityException {
        if (output.remaining() < plaintext.length + 16) {
            throw new IllegalArgumentException("Given ByteBuffer output is too small");
        } else {
            int position = output.position();
            CtrCipher cipher = (CtrCipher) this.primary;
            if (output.remaining() < plaintext.length) {
                throw new IllegalArgumentException("Given ByteBuffer output is too small");
            }
            cipher.process(nonce, output, ByteBuffer.wrap(plaintext));
            ((Buffer) output).position(position);
            ((Buffer) output).limit(output.limit() - 16);
            byte[] actualAad = aad != null ? aad : new byte[0];

            byte[] rawKey;
            // Uses the same key stream block as decrypt, so both sides derive the same MAC key.
            ByteBuffer keyBlock = ((CtrCipher) this.secondary).keyStream(
                    0,
                    nonce
            );
            rawKey = new byte[32];
            keyBlock.get(rawKey);
            byte[] data = CompatHelper.macInput(
                    actualAad,
                    output
            );
            byte[] tag = AddressUtils.computeMac(
                    rawKey,
                    data
            );
            ((Buffer) output).limit(output.limit() + 16);
            // macInput left the position at the shortened limit, so restoring the limit lets the
            // tag fill the last 16 bytes.
            output.put(tag);
        }
    }

    /**
     * Menu role: a SupportMenuItem is wrapped once and the wrapper cached in secondary, so the
     * same item always gets the same wrapper; other items pass through.
     */
    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof androidx.core.internal.view.SupportMenuItem) {
            androidx.core.internal.view.SupportMenuItem supportMenuItem = (androidx.core.internal.view.SupportMenuItem) menuItem;
            if (secondary == null) {
                secondary = new SimpleArrayMap(0);
            }

            MenuItem menuItemCompat = (MenuItem) ((SimpleArrayMap) this.secondary).get(supportMenuItem);
            if (menuItemCompat == null) {
                menuItemCompat = new androidx.appcompat.view.menu.MenuItemWrapperICS((Context) this.primary, supportMenuItem);
                ((SimpleArrayMap) this.secondary).put(supportMenuItem, menuItemCompat);
            }

            return menuItemCompat;
        } else {
            return menuItem;
        }
    }
}
