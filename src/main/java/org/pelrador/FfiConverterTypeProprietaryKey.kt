/*
 * Serializes a ProprietaryKey as prefix bytes, then a UByte subtype, then key bytes, and read,
 * allocationSize and write all follow that order.
 */
package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeProprietaryKey: FfiConverterRustBuffer<ProprietaryKey> {
    /**
     * Values are read in write's order, so the constructor gets prefix, subtype and key
     * positionally.
     */
    override fun read(buf: ByteBuffer): ProprietaryKey {
        return ProprietaryKey(
            FfiConverterByteArray.read(buf),
            FfiConverterUByte.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: ProprietaryKey) = (
            FfiConverterByteArray.allocationSize(value.prefix)
            + FfiConverterUByte.allocationSize(value.subtype)
            + FfiConverterByteArray.allocationSize(value.key)
    )

    override fun write(value: ProprietaryKey, buf: ByteBuffer) {
            FfiConverterByteArray.write(value.prefix, buf)
            FfiConverterUByte.write(value.subtype, buf)
            FfiConverterByteArray.write(value.key, buf)
    }
}
