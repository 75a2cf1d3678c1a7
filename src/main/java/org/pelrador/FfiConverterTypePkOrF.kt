package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePkOrF : FfiConverterRustBuffer<PkOrF> {
    override fun read(buf: ByteBuffer): PkOrF {
        
            // Tags 1 to 3 must match the ones write uses. Any other tag means the buffer is out of
            // step, so reading stops with an exception instead of picking a variant.
            return when (buf.getInt()) {
            1 -> PkOrF.Pubkey(
                FfiConverterString.read(buf),
                )
            2 -> PkOrF.XOnlyPubkey(
                FfiConverterString.read(buf),
                )
            3 -> PkOrF.Fingerprint(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * Every variant costs a 4-byte tag plus its one string field. This must agree with what write
     * produces, or the buffer is sized wrong.
     */
    override fun allocationSize(value: PkOrF) = when(value) {
        is PkOrF.Pubkey -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.value)
            )
        }
        is PkOrF.XOnlyPubkey -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.value)
            )
        }
        is PkOrF.Fingerprint -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.value)
            )
        }
    }

    /**
     * The tag goes first, then the string, in the same order read consumes them.
     */
    override fun write(value: PkOrF, buf: ByteBuffer) {
        when(value) {
            is PkOrF.Pubkey -> {
                buf.putInt(1)
                FfiConverterString.write(value.value, buf)
                Unit
            }
            is PkOrF.XOnlyPubkey -> {
                buf.putInt(2)
                FfiConverterString.write(value.value, buf)
                Unit
            }
            is PkOrF.Fingerprint -> {
                buf.putInt(3)
                FfiConverterString.write(value.value, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if new values are added */ }
    }


}
