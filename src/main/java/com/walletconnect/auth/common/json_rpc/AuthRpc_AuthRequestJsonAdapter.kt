/*
 * Converts AuthRpc.AuthRequest to and from a JSON-RPC object with Moshi. fromJson reads id,
 * jsonrpc, method and params through delegate adapters, skips unknown keys, and clears a mask bit
 * for each of the three defaulted fields it finds. When all three are present, it calls the plain
 * constructor; otherwise it reflectively finds, caches and uses the constructor that fills the
 * missing ones from their defaults. params is required on both paths.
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
import com.walletconnect.auth.common.json_rpc.AuthParams.RequestParams
import com.walletconnect.auth.common.json_rpc.AuthRpc.AuthRequest
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class AuthRpc_AuthRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequest>() {
    /**
     * 41 is the exact length of the result: 21 for the prefix, 19 for AuthRpc.AuthRequest and 1
     * for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AuthRpc.AuthRequest").append(')')
    }

    private val options: Options = Options.of("id", "jsonrpc", "method", "params")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * This one string adapter serves both jsonrpc and method.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "jsonrpc")

    private val paramsAdapter: JsonAdapter<RequestParams> = moshi.adapter<RequestParams>(RequestParams::class.java, emptySet(), "params")

    @Volatile
    private var constructorRef: Constructor<AuthRequest>? = null

    override fun fromJson(reader: JsonReader): AuthRequest {
        var id: Long = 0L
        var jsonrpc: String? = null
        var method: String? = null
        var params: RequestParams? = null
        // Bits 0, 1 and 2 stand for id, jsonrpc and method; a set bit means that parameter takes
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    jsonrpc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("jsonrpc", "jsonrpc", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    method = stringAdapter.fromJson(reader) ?: throw unexpectedNull("method", "method", reader)
                    // Example: with all three keys read, -1 becomes -2, then -4, then -8.
                    mask0 = mask0 and -5
                }
                3 -> params = paramsAdapter.fromJson(reader) ?: throw unexpectedNull("params", "params", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 proves that jsonrpc and method were assigned non-null values, so the casts below
        // cannot meet null.
        if (mask0 == -8) {
            return AuthRequest(
                id = id,
                jsonrpc = jsonrpc as String,
                method = method as String,
                params = params ?: throw missingProperty("params", "params", reader)
            )
        } else {
            // Example: JSON with only params leaves mask0 at -1, so this constructor takes id from
            // generateId(), jsonrpc "2.0" and method wc_authRequest.
            val localConstructor: Constructor<AuthRequest> = this.constructorRef ?:
                    AuthRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    RequestParams::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            // The trailing null fills the marker parameter; a missing params still throws here.
            return localConstructor.newInstance(
                id,
                jsonrpc,
                method,
                params ?: throw missingProperty("params", "params", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes the four keys in the same order as options, reusing stringAdapter for both strings.
     */
    override fun toJson(writer: JsonWriter, value_: AuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("jsonrpc")
        stringAdapter.toJson(writer, value_.jsonrpc)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("params")
        paramsAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
