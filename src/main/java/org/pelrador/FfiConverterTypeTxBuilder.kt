package org.pelrador

import java.nio.ByteBuffer

public object FfiConverterTypeTxBuilder: FfiConverter<TxBuilder, Long> {
    override fun lower(value: TxBuilder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TxBuilder {
        return TxBuilder(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TxBuilder {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TxBuilder) = 8UL

    override fun write(value: TxBuilder, buf: ByteBuffer) {
        // Stores just the 8-byte handle from lower, matching the fixed size allocationSize
        // reports.
        buf.putLong(lower(value))
    }
}
