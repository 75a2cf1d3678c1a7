/*
 * Converts a Persister to and from a Long handle, and in a ByteBuffer stores that handle as one
 * eight-byte Long, so read and write go through lift and lower.
 */
package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePersister: FfiConverter<Persister, Long> {
    override fun lower(value: Persister): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Persister {
        return Persister(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Persister {
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes, the size of the one Long handle.
     */
    override fun allocationSize(value: Persister) = 8UL

    override fun write(value: Persister, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
