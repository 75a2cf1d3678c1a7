package org.pelrador

import java.nio.ByteBuffer

object FfiConverterTypeTx : FfiConverterRustBuffer<Tx> {
    override fun read(buf: ByteBuffer) = Tx(
        FfiConverterTypeTxid.read(buf),
        FfiConverterInt.read(buf),
        FfiConverterUInt.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterTypeTxStatus.read(buf),
    )

    override fun allocationSize(value: Tx) = (
            FfiConverterTypeTxid.allocationSize(value.txid) +
            FfiConverterInt.allocationSize(value.version) +
            FfiConverterUInt.allocationSize(value.locktime) +
            FfiConverterULong.allocationSize(value.size) +
            FfiConverterULong.allocationSize(value.weight) +
            FfiConverterULong.allocationSize(value.fee) +
            FfiConverterTypeTxStatus.allocationSize(value.status)
    )

    override fun write(value: Tx, buf: ByteBuffer) {
        FfiConverterTypeTxid.write(value.txid, buf)
        FfiConverterInt.write(value.version, buf)
        FfiConverterUInt.write(value.locktime, buf)
        // size, weight and fee are all ULongs, so reordering these three lines would still compile
        // but would mix up the values when they are read back.
        FfiConverterULong.write(value.size, buf)
        FfiConverterULong.write(value.weight, buf)
        FfiConverterULong.write(value.fee, buf)
        FfiConverterTypeTxStatus.write(value.status, buf)
    }
}
