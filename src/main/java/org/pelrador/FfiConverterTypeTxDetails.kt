package org.pelrador

import java.nio.ByteBuffer

object FfiConverterTypeTxDetails : FfiConverterRustBuffer<TxDetails> {
    override fun read(buf: ByteBuffer) = TxDetails(
        FfiConverterTypeTxid.read(buf),
        FfiConverterTypeAmount.read(buf),
        FfiConverterTypeAmount.read(buf),
        FfiConverterOptionalTypeAmount.read(buf),
        FfiConverterOptionalTypeFeeRate.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterTypeChainPosition.read(buf),
        FfiConverterTypeTransaction.read(buf),
    )

    /**
     * The total is the sum of the field sizes; the final tx term is always 8 bytes, the width of
     * the handle.
     */
    override fun allocationSize(value: TxDetails) = (
            FfiConverterTypeTxid.allocationSize(value.txid) +
            FfiConverterTypeAmount.allocationSize(value.sent) +
            FfiConverterTypeAmount.allocationSize(value.received) +
            FfiConverterOptionalTypeAmount.allocationSize(value.fee) +
            FfiConverterOptionalTypeFeeRate.allocationSize(value.feeRate) +
            FfiConverterLong.allocationSize(value.balanceDelta) +
            FfiConverterTypeChainPosition.allocationSize(value.chainPosition) +
            FfiConverterTypeTransaction.allocationSize(value.tx)
    )

    override fun write(value: TxDetails, buf: ByteBuffer) {
        FfiConverterTypeTxid.write(value.txid, buf)
        // sent and received use the same Amount converter, so only matching read order keeps them
        // apart.
        FfiConverterTypeAmount.write(value.sent, buf)
        FfiConverterTypeAmount.write(value.received, buf)
        FfiConverterOptionalTypeAmount.write(value.fee, buf)
        FfiConverterOptionalTypeFeeRate.write(value.feeRate, buf)
        FfiConverterLong.write(value.balanceDelta, buf)
        FfiConverterTypeChainPosition.write(value.chainPosition, buf)
        FfiConverterTypeTransaction.write(value.tx, buf)
    }
}
