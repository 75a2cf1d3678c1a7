/*
 * Callable whose variant picks one of two jobs over the same keystore, address and password
 * strings. Variant 0 decrypts the keystore JSON with the password and checks that the derived key
 * pair belongs to the given address, returning a Boolean. Any other variant passes the three
 * strings to the swap service's buildSwapTransaction and returns its result.
 */
package unnamed;

import org.web3j.crypto.CipherException;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletFile;

import android.text.TextUtils;

import com.taltalor.app.swap.JupiterSwapService;

import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.Callable;

public final class KeystoreCallable implements Callable {
	public final int variant;
	public final String keystore;
	public final String address;
	public final String password;

	public KeystoreCallable(String keystore, String address, String password, int variant) {
		this.variant = variant;
		this.keystore = keystore;
		this.address = address;
		this.password = password;
	}

	public final Object call() throws IOException {
		switch (variant) {
			case 0: {
				int cacheState = ServiceCache.STATE;
				boolean matches = false;
				// An empty keystore or address, or a null password, skips decryption and returns
				// false.
				if (!TextUtils.isEmpty(this.keystore) && !TextUtils.isEmpty(this.address) && this.password != null) {
					try {
						ECKeyPair keyPair = org.web3j.crypto.Wallet.decrypt(this.password,
								org.web3j.protocol.ObjectMapperFactory.getObjectMapper().readValue(this.keystore, WalletFile.class));
						String checksumAddress = AbiDecoder.toChecksum(AddressUtils.getAddress(keyPair));
						// Addresses are compared case-insensitively, so a checksummed and an
						// all-lowercase form of the same address both match; a zero public key
						// never counts as a match.
						if (checksumAddress.equalsIgnoreCase(this.address) && keyPair.getPublicKey().compareTo(BigInteger.ZERO) != 0) {
							matches = true;
						}
					} catch (CipherException | IOException | IllegalArgumentException e) {
						// a keystore that cannot be read or decrypted does not match
					}
				}
				return matches;
			}
			default:
				// Here the fields are forwarded in constructor order, whatever their names suggest
				// for this path.
				return JupiterSwapService.buildSwapTransaction(this.keystore, this.address, this.password);
		}
	}
}
