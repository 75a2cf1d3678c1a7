/*
 * Serializes a PreV1WalletKeychain as its three fields in a fixed order (keychain kind, last
 * derivation index, checksum), with each field handled by its own converter.
 */
package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePreV1WalletKeychain: FfiConverterRustBuffer<PreV1WalletKeychain> {
    /**
     * Fields are read in the same order that write puts them, so changing the order in only one of
     * the two would break round-trips.
     */
    override fun read(buf: ByteBuffer): PreV1WalletKeychain {
        return PreV1WalletKeychain(
            FfiConverterTypeKeychainKind.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The size is the sum of the three field sizes, with no tag or header added.
     */
    override fun allocationSize(value: PreV1WalletKeychain) = (
            FfiConverterTypeKeychainKind.allocationSize(value.keychain)
            + FfiConverterUInt.allocationSize(value.lastDerivationIndex)
            + FfiConverterString.allocationSize(value.checksum)
    )

    override fun write(value: PreV1WalletKeychain, buf: ByteBuffer) {
            FfiConverterTypeKeychainKind.write(value.keychain, buf)
            FfiConverterUInt.write(value.lastDerivationIndex, buf)
            FfiConverterString.write(value.checksum, buf)
    }
}
