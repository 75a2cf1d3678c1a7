/*
 * Serializes a map from Key to ByteArray as a four-byte count followed by each key and its byte
 * array, and parses that layout back. The byte arrays are delegated to FfiConverterByteArray.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeKeyByteArray : FfiConverterRustBuffer<Map<Key, ByteArray>> {
    override fun read(buf: ByteBuffer): Map<Key, ByteArray> {
        // Decoding must start where write put the count. Each loop pass then consumes exactly one
        // key and one value.
        val len = buf.int
        return buildMap<Key, ByteArray>(len) {
            repeat(len) {
                this[FfiConverterTypeKey.read(buf)] =
                    FfiConverterByteArray.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<Key, ByteArray>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeKey.allocationSize(k) +
                        FfiConverterByteArray.allocationSize(v)
                }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<Key, ByteArray>,
        buf: ByteBuffer,
    ) {
        // The size written is value.size, so read rebuilds the same number of entries unless keys
        // decode as equal.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeKey.write(k, buf)
            FfiConverterByteArray.write(v, buf)
        }
    }
}
