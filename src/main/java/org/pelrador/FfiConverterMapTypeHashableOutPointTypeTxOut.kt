/*
 * Moves a map of HashableOutPoint to TxOut across a byte buffer as a count followed by
 * key-then-value pairs. The sizing, writing and reading steps each walk the entries using the same
 * two element converters.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeHashableOutPointTypeTxOut :
    FfiConverterRustBuffer<Map<HashableOutPoint, TxOut>> {
    override fun read(buf: ByteBuffer): Map<HashableOutPoint, TxOut> {
        // The count is read first. It sets both the initial map capacity and how many pairs are
        // taken from buf, so a count of 0 yields an empty map.
        val len = buf.int
        return buildMap<HashableOutPoint, TxOut>(len) {
            repeat(len) {
                this[FfiConverterTypeHashableOutPoint.read(buf)] =
                    FfiConverterTypeTxOut.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<HashableOutPoint, TxOut>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeHashableOutPoint.allocationSize(k) +
                        FfiConverterTypeTxOut.allocationSize(v)
                }.sum()
        // Four bytes hold the count. The rest is the sum of each entry's key and value sizes.
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<HashableOutPoint, TxOut>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeHashableOutPoint.write(k, buf)
            FfiConverterTypeTxOut.write(v, buf)
        }
    }
}
