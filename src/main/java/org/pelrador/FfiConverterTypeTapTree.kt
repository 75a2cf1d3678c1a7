package org.pelrador

import java.nio.ByteBuffer

public object FfiConverterTypeTapTree: FfiConverter<TapTree, Long> {
    override fun lower(value: TapTree): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TapTree {
        return TapTree(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TapTree {
        return lift(buf.getLong())
    }

    /**
     * Only the 64-bit handle goes into the buffer, so the size is always 8 bytes.
     */
    override fun allocationSize(value: TapTree) = 8UL

    override fun write(value: TapTree, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
