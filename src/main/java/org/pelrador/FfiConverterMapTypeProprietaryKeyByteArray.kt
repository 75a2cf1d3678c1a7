/*
 * Converts a map from ProprietaryKey to ByteArray to and from a byte buffer. Both directions use a
 * leading entry count, and each key is placed directly before its byte-array value. allocationSize
 * must match what write emits.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeProprietaryKeyByteArray :
    FfiConverterRustBuffer<Map<ProprietaryKey, ByteArray>> {
    override fun read(buf: ByteBuffer): Map<ProprietaryKey, ByteArray> {
        // This count is trusted as the number of pairs to decode from buf.
        val len = buf.int
        return buildMap<ProprietaryKey, ByteArray>(len) {
            repeat(len) {
                this[FfiConverterTypeProprietaryKey.read(buf)] =
                    FfiConverterByteArray.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<ProprietaryKey, ByteArray>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeProprietaryKey.allocationSize(k) +
                        FfiConverterByteArray.allocationSize(v)
                }.sum()
        // For example, an empty map returns 4, and each entry adds its key size plus its array's
        // encoded size.
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<ProprietaryKey, ByteArray>,
        buf: ByteBuffer,
    ) {
        // The count is written first, before any pair.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeProprietaryKey.write(k, buf)
            FfiConverterByteArray.write(v, buf)
        }
    }
}
