package org.pelrador

import java.nio.ByteBuffer

object FfiConverterTypeTransactionError : FfiConverterRustBuffer<TransactionException> {
    override fun read(buf: ByteBuffer): TransactionException {
        // The tag is read first, which moves the buffer past it; a tag outside 1 to 7 throws a
        // RuntimeException instead of returning a variant.
        return when(buf.getInt()) {
            1 -> TransactionException.Io(
                )
            2 -> TransactionException.OversizedVectorAllocation(
                )
            // Fields are read as expected then actual, the same order write uses after tag 3.
            3 -> TransactionException.InvalidChecksum(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            4 -> TransactionException.NonMinimalVarInt(
                )
            5 -> TransactionException.ParseFailed(
                )
            6 -> TransactionException.UnsupportedSegwitFlag(
                FfiConverterUByte.read(buf),
                )
            7 -> TransactionException.OtherTransactionErr(
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs 4 bytes for its tag, and only InvalidChecksum and UnsupportedSegwitFlag
     * add field sizes; for example, InvalidChecksum totals 4 plus the sizes of both strings.
     */
    override fun allocationSize(value: TransactionException): ULong {
        return when(value) {
             is TransactionException.Io -> (
                4UL
                )
             is TransactionException.OversizedVectorAllocation -> (
                4UL
                )
             is TransactionException.InvalidChecksum -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.expected)
                    + FfiConverterString.allocationSize(value.actual)
                )
                )
             is TransactionException.NonMinimalVarInt -> (
                4UL
                )
             is TransactionException.ParseFailed -> (
                4UL
                )
             is TransactionException.UnsupportedSegwitFlag -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterUByte.allocationSize(value.flag)
                )
                )
             is TransactionException.OtherTransactionErr -> (
                4UL
                )
        }
    }

    override fun write(value: TransactionException, buf: ByteBuffer) {
        // Each branch writes its tag first and then its fields in the order read expects; the
        // trailing Unit gives every branch the same result value.
        when(value) {
            is TransactionException.Io -> {
                buf.putInt(1)
                Unit
            }
            is TransactionException.OversizedVectorAllocation -> {
                buf.putInt(2)
                Unit
            }
            is TransactionException.InvalidChecksum -> {
                buf.putInt(3)
                FfiConverterString.write(value.expected, buf)
                FfiConverterString.write(value.actual, buf)
                Unit
            }
            is TransactionException.NonMinimalVarInt -> {
                buf.putInt(4)
                Unit
            }
            is TransactionException.ParseFailed -> {
                buf.putInt(5)
                Unit
            }
            is TransactionException.UnsupportedSegwitFlag -> {
                buf.putInt(6)
                // The flag follows tag 6 and is read back with FfiConverterUByte.
                FfiConverterUByte.write(value.flag, buf)
                Unit
            }
            is TransactionException.OtherTransactionErr -> {
                buf.putInt(7)
                Unit
            }
        }
    }

}
