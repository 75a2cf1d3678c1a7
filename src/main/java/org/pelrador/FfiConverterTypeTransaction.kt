package org.pelrador

import java.nio.ByteBuffer

public object FfiConverterTypeTransaction: FfiConverter<Transaction, Long> {
    override fun lower(value: Transaction): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Transaction {
        return Transaction(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Transaction {
        return lift(buf.getLong())
    }

    /**
     * Eight bytes is the width of the long that putLong writes.
     */
    override fun allocationSize(value: Transaction) = 8UL

    override fun write(value: Transaction, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
