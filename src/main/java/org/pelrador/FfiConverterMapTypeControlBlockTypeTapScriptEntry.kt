/*
 * Converts a map from ControlBlock to TapScriptEntry to and from a byte buffer. The layout is a
 * four-byte entry count followed by each key and then its value, each encoded by its own
 * converter. allocationSize gives the size that write then fills, so the two must agree entry by
 * entry.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterMapTypeControlBlockTypeTapScriptEntry :
    FfiConverterRustBuffer<Map<ControlBlock, TapScriptEntry>> {
    override fun read(buf: ByteBuffer): Map<ControlBlock, TapScriptEntry> {
        val len = buf.int
        return buildMap<ControlBlock, TapScriptEntry>(len) {
            repeat(len) {
                // The key is read before its value, matching write. A repeated key overwrites the
                // earlier entry and leaves fewer than len entries.
                this[FfiConverterTypeControlBlock.read(buf)] =
                    FfiConverterTypeTapScriptEntry.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<ControlBlock, TapScriptEntry>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren =
            value
                .map { (k, v) ->
                    FfiConverterTypeControlBlock.allocationSize(k) +
                        FfiConverterTypeTapScriptEntry.allocationSize(v)
                }.sum()
        // An empty map needs exactly the 4 count bytes.
        return spaceForMapSize + spaceForChildren
    }

    override fun write(
        value: Map<ControlBlock, TapScriptEntry>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeControlBlock.write(k, buf)
            FfiConverterTypeTapScriptEntry.write(v, buf)
        }
    }
}
