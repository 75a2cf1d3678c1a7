/*
 * Defines the params body of an auth request: a requester, payload parameters and an optional
 * expiry, each bound to its same-named JSON key.
 */
package com.walletconnect.auth.common.json_rpc

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.android.internal.common.model.type.ClientParams
import com.walletconnect.auth.common.model.PayloadParams
import com.walletconnect.auth.common.model.Requester

internal object AuthParams {

    /**
     * Moshi reads and writes this type through AuthParams_RequestParamsJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    data class RequestParams(
        @Json(name = "requester") val requester: Requester,
        @Json(name = "payloadParams") val payloadParams: PayloadParams,
        @Json(name = "expiry") val expiry: Expiry? = null,
    ) : ClientParams
}
