package org.pelrador

import java.nio.ByteBuffer

object FfiConverterTypeTxGraphChangeSet : FfiConverterRustBuffer<TxGraphChangeSet> {
    override fun read(buf: ByteBuffer) = TxGraphChangeSet(
        FfiConverterSequenceTypeTransaction.read(buf),
        FfiConverterMapTypeHashableOutPointTypeTxOut.read(buf),
        FfiConverterSequenceTypeAnchor.read(buf),
        FfiConverterMapTypeTxidULong.read(buf),
        FfiConverterMapTypeTxidULong.read(buf),
        FfiConverterMapTypeTxidULong.read(buf),
    )

    override fun allocationSize(value: TxGraphChangeSet) = (
            FfiConverterSequenceTypeTransaction.allocationSize(value.txs) +
            FfiConverterMapTypeHashableOutPointTypeTxOut.allocationSize(value.txouts) +
            FfiConverterSequenceTypeAnchor.allocationSize(value.anchors) +
            FfiConverterMapTypeTxidULong.allocationSize(value.lastSeen) +
            FfiConverterMapTypeTxidULong.allocationSize(value.firstSeen) +
            FfiConverterMapTypeTxidULong.allocationSize(value.lastEvicted)
    )

    override fun write(value: TxGraphChangeSet, buf: ByteBuffer) {
        FfiConverterSequenceTypeTransaction.write(value.txs, buf)
        FfiConverterMapTypeHashableOutPointTypeTxOut.write(value.txouts, buf)
        FfiConverterSequenceTypeAnchor.write(value.anchors, buf)
        // lastSeen, firstSeen and lastEvicted share one map converter, so only their position
        // tells them apart; write, read and allocationSize must keep this order, or the three maps
        // would silently trade values.
        FfiConverterMapTypeTxidULong.write(value.lastSeen, buf)
        FfiConverterMapTypeTxidULong.write(value.firstSeen, buf)
        FfiConverterMapTypeTxidULong.write(value.lastEvicted, buf)
    }
}
