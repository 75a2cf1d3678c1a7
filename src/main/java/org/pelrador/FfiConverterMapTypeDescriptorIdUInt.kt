/*
 * Encodes a map from DescriptorId to UInt as an entry count followed by alternating key and value
 * encodings, and decodes that layout back into a map. read consumes the buffer in the same order
 * that write fills it.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeDescriptorIdUInt :
    FfiConverterRustBuffer<Map<DescriptorId, UInt>> {
    override fun read(buf: ByteBuffer): Map<DescriptorId, UInt> {
        val len = buf.int
        return buildMap<DescriptorId, UInt>(len) {
            repeat(len) {
                this[FfiConverterTypeDescriptorId.read(buf)] =
                    FfiConverterUInt.read(buf)
            }
        }
    }

    /**
     * The result is four bytes for the count plus every key's and value's own encoded size, so an
     * empty map gives exactly 4.
     */
    override fun allocationSize(value: Map<DescriptorId, UInt>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeDescriptorId.allocationSize(k) +
                        FfiConverterUInt.allocationSize(v)
                }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<DescriptorId, UInt>,
        buf: ByteBuffer,
    ) {
        // The count goes first so that read knows how many pairs follow.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeDescriptorId.write(k, buf)
            FfiConverterUInt.write(v, buf)
        }
    }
}
