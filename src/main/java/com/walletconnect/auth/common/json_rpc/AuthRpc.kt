/*
 * Describes the JSON-RPC 2.0 message for an auth request, wrapping RequestParams; only params must
 * be supplied, since id comes from generateId() and method defaults to wc_authRequest.
 */
package com.walletconnect.auth.common.json_rpc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.walletconnect.android.internal.common.model.type.JsonRpcClientSync
import com.walletconnect.auth.common.json_rpc.AuthParams.RequestParams
import com.walletconnect.util.generateId

internal object AuthRpc {

    /**
     * Handled by Moshi through AuthRpc_AuthRequestJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    data class AuthRequest(
        @Json(name = "id") override val id: Long = generateId(),
        @Json(name = "jsonrpc") override val jsonrpc: String = "2.0",
        @Json(name = "method") override val method: String = "wc_authRequest",
        @Json(name = "params") override val params: RequestParams,
    ) : JsonRpcClientSync<RequestParams>

}
