/*
 * Serializes a TapScriptSigKey as two strings back to back, xonlyPubkey then tapLeafHash, into a
 * shared ByteBuffer, and read rebuilds it from those two strings in the same order.
 */
package org.pelrador

import java.nio.ByteBuffer

object FfiConverterTypeTapScriptSigKey : FfiConverterRustBuffer<TapScriptSigKey> {
    override fun read(buf: ByteBuffer) = TapScriptSigKey(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: TapScriptSigKey) = (
            FfiConverterString.allocationSize(value.xonlyPubkey) +
            FfiConverterString.allocationSize(value.tapLeafHash)
    )

    /**
     * Both fields are strings, so if this order stopped matching read, the code would still
     * compile but the two values would come back swapped.
     */
    override fun write(value: TapScriptSigKey, buf: ByteBuffer) {
        FfiConverterString.write(value.xonlyPubkey, buf)
        FfiConverterString.write(value.tapLeafHash, buf)
    }
}
