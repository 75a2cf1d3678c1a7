package org.pelrador

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePreV1MigrationError : FfiConverterRustBuffer<PreV1MigrationException> {
    override fun read(buf: ByteBuffer): PreV1MigrationException {
        
            // Error tags 1 to 4 pair with write below. SqliteOnly carries no payload, so nothing
            // is read after its tag. An unknown tag throws rather than guessing a variant.
            return when(buf.getInt()) {
            1 -> PreV1MigrationException.SqliteOnly()
            2 -> PreV1MigrationException.Sqlite(
                FfiConverterString.read(buf),
                )
            3 -> PreV1MigrationException.InvalidKeychain(
                FfiConverterString.read(buf),
                )
            4 -> PreV1MigrationException.InvalidChecksum(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * SqliteOnly needs only its 4-byte tag, while the other variants add their single string
     * field. Totals must match write byte for byte.
     */
    override fun allocationSize(value: PreV1MigrationException) = when(value) {
        is PreV1MigrationException.SqliteOnly -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is PreV1MigrationException.Sqlite -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.errorMessage)
            )
        }
        is PreV1MigrationException.InvalidKeychain -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.keychain)
            )
        }
        is PreV1MigrationException.InvalidChecksum -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.errorMessage)
            )
        }
    }

    /**
     * Each tag is written before its field so read meets them in the same order. Tag numbers must
     * stay paired with read.
     */
    override fun write(value: PreV1MigrationException, buf: ByteBuffer) {
        when(value) {
            is PreV1MigrationException.SqliteOnly -> {
                buf.putInt(1)
                Unit
            }
            is PreV1MigrationException.Sqlite -> {
                buf.putInt(2)
                FfiConverterString.write(value.errorMessage, buf)
                Unit
            }
            is PreV1MigrationException.InvalidKeychain -> {
                buf.putInt(3)
                FfiConverterString.write(value.keychain, buf)
                Unit
            }
            is PreV1MigrationException.InvalidChecksum -> {
                buf.putInt(4)
                FfiConverterString.write(value.errorMessage, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if new values are added */ }
    }


}
