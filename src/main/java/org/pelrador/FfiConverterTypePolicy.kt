/*
 * Maps a Policy to a Long handle and back: lift wraps the handle in a new Policy, and buffer reads
 * and writes carry it as one Long.
 */
package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePolicy: FfiConverter<Policy, Long> {
    override fun lower(value: Policy): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Policy {
        return Policy(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Policy {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: Policy) = 8UL

    override fun write(value: Policy, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
