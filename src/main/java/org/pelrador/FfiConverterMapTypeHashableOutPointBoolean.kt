/*
 * Writes a map of HashableOutPoint to Boolean as an entry count and then each key followed by its
 * flag. It reads the same layout back into a map. The count, key and value steps in read mirror
 * those in write exactly.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeHashableOutPointBoolean :
    FfiConverterRustBuffer<Map<HashableOutPoint, Boolean>> {
    override fun read(buf: ByteBuffer): Map<HashableOutPoint, Boolean> {
        val len = buf.int
        return buildMap<HashableOutPoint, Boolean>(len) {
            repeat(len) {
                this[FfiConverterTypeHashableOutPoint.read(buf)] =
                    FfiConverterBoolean.read(buf)
            }
        }
    }

    /**
     * Adds the per-entry sizes from the two element converters to the 4-byte count. This total
     * must equal the number of bytes that write produces.
     */
    override fun allocationSize(value: Map<HashableOutPoint, Boolean>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeHashableOutPoint.allocationSize(k) +
                        FfiConverterBoolean.allocationSize(v)
                }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<HashableOutPoint, Boolean>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        // Each key precedes its value. Swapping them here alone would make read decode a flag as a
        // key.
        value.forEach { (k, v) ->
            FfiConverterTypeHashableOutPoint.write(k, buf)
            FfiConverterBoolean.write(v, buf)
        }
    }
}
