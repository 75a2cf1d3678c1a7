/*
 * Converts a Psbt to and from its Long handle, and in a ByteBuffer stores that handle as one
 * eight-byte Long, which matches allocationSize.
 */
package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePsbt: FfiConverter<Psbt, Long> {
    override fun lower(value: Psbt): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Psbt {
        return Psbt(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Psbt {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: Psbt) = 8UL

    override fun write(value: Psbt, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
