/*
 * Converts AuthParams.RequestParams to and from a JSON object with Moshi. fromJson walks the
 * object's keys, hands each value to the delegate adapter for its field and skips unknown keys,
 * while a bitmask records whether expiry was present. When expiry was present, the plain
 * constructor is called; when it was absent, a reflective constructor that applies Kotlin defaults
 * is looked up once, cached in constructorRef and reused. toJson writes the three fields back in a
 * fixed order.
 */
package com.walletconnect.auth.common.json_rpc

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.auth.common.json_rpc.AuthParams.RequestParams
import com.walletconnect.auth.common.model.PayloadParams
import com.walletconnect.auth.common.model.Requester
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class AuthParams_RequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<RequestParams>() {
    /**
     * Capacity 46 is the exact length of the result: 21 characters of prefix, 24 of type name and
     * 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AuthParams.RequestParams").append(')')
    }

    /**
     * Key order here fixes the indices selectName returns: 0 requester, 1 payloadParams, 2 expiry,
     * -1 for any other key.
     */
    private val options: Options = Options.of("requester", "payloadParams", "expiry")

    private val requesterAdapter: JsonAdapter<Requester> = moshi.adapter<Requester>(Requester::class.java, emptySet(), "requester")

    private val payloadParamsAdapter: JsonAdapter<PayloadParams> = moshi.adapter<PayloadParams>(PayloadParams::class.java, emptySet(),
            "payloadParams")

    private val expiryAdapter: JsonAdapter<Expiry?> = moshi.adapter<Expiry?>(Expiry::class.java, emptySet(), "expiry")

    @Volatile
    private var constructorRef: Constructor<RequestParams>? = null

    override fun fromJson(reader: JsonReader): RequestParams {
        var requester: Requester? = null
        var payloadParams: PayloadParams? = null
        var expiry: Expiry? = null
        // With all bits set, every defaulted parameter takes its default; bit 2 (value 4) belongs
        // to expiry, the third constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requester = requesterAdapter.fromJson(reader) ?: throw unexpectedNull("requester", "requester", reader)
                1 -> payloadParams = payloadParamsAdapter.fromJson(reader) ?: throw unexpectedNull("payloadParams", "payloadParams", reader)
                2 -> {
                    expiry = expiryAdapter.fromJson(reader)
                    // -1 and -5 gives -5, clearing bit 2 so that expiry, even a JSON null, is
                    // passed as read.
                    mask0 = mask0 and -5
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means expiry was seen, so no default is needed and the ordinary constructor suffices.
        if (mask0 == -5) {
            return RequestParams(
                requester = requester ?: throw missingProperty("requester", "requester", reader),
                payloadParams = payloadParams ?: throw missingProperty("payloadParams", "payloadParams", reader),
                expiry = expiry
            )
        } else {
            // Reached when expiry was absent: this constructor takes the values, the Int mask and
            // a marker, and fills expiry from its default of null.
            val localConstructor: Constructor<RequestParams> = this.constructorRef ?:
                    RequestParams::class.java.getDeclaredConstructor(Requester::class.java, PayloadParams::class.java, Expiry::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                requester ?: throw missingProperty("requester", "requester", reader),
                payloadParams ?: throw missingProperty("payloadParams", "payloadParams", reader),
                expiry,
                mask0,
                null
            )
        }
    }

    /**
     * The name expiry is passed to the writer even when its value is null.
     */
    override fun toJson(writer: JsonWriter, value_: RequestParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requester")
        requesterAdapter.toJson(writer, value_.requester)
        writer.name("payloadParams")
        payloadParamsAdapter.toJson(writer, value_.payloadParams)
        writer.name("expiry")
        expiryAdapter.toJson(writer, value_.expiry)
        writer.endObject()
    }
}
