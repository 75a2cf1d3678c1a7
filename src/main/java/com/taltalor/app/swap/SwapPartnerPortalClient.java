package com.taltalor.app.swap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpRequest;
import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.BlockingSingle;
import unnamed.HttpUrlBuilder;
import unnamed.HttpUrl;
import unnamed.RequestBuilder;
import unnamed.Deferred;
import unnamed.RawHttpResponse;
import unnamed.ResponseBody;

/**
 * Reads Partner Portal fee reports for order reconciliation.
 *
 * <p>Without a configured endpoint and token the client reports a "not configured" state instead of
 * a fee amount.
 */
public final class SwapPartnerPortalClient
{
	private final HttpClient client;

	@Inject
	public SwapPartnerPortalClient()
	{
		ClientBuilder builder = new ClientBuilder();
		TimeUnit unit = TimeUnit.SECONDS;
		// Read and write timeouts are set here. The connect timeout keeps the client's default.
		builder.readTimeout(10L, unit);
		builder.writeTimeout(10L, unit);
		this.client = new HttpClient(builder);
	}
	/** Returns a deferred lookup of the Partner Portal fee report for the order. */
	public Deferred<SwapPartnerFeeReport> getFeeReport(SwapOrder order)
	{
        // The request and JSON parsing are blocking, so they run only when the result is subscribed.
        return new BlockingSingle(() -> fetchFeeReport(order), 3);
	}

	public SwapPartnerFeeReport fetchFeeReport(SwapOrder order) throws IOException, JSONException
	{
		return fetchBlocking(order);
	}
	/** Fetches the fee report for the order's quote ID on the calling thread. */
	private SwapPartnerFeeReport fetchBlocking(SwapOrder order) throws IOException, JSONException
	{
        if (isBlank("") || isBlank("") || order == null || isBlank(order.quoteId))
		{
			return SwapPartnerFeeReport.unavailable(
					"Partner Portal API is not configured; quote/order/on-chain checks remain available.");
		}

        HttpUrl baseUrl = HttpUrl.parse("");
		if (baseUrl == null) return SwapPartnerFeeReport.unavailable("Partner Portal URL is invalid.");

		HttpUrlBuilder urlBuilder = baseUrl.newBuilder();
		// The arguments 0 and 6 cover the whole of "orders", which is six characters.
		urlBuilder.pushSegment("orders", 0, 6, false, false);
		String quoteId = order.quoteId;
		// The quote ID is added as one path segment after "orders".
		urlBuilder.pushSegment(quoteId, 0, quoteId.length(), false, false);
		HttpUrl url = urlBuilder.build();

        RequestBuilder requestBuilder = new RequestBuilder(9);
		requestBuilder.url = url;
		requestBuilder.addHeader("Authorization", "Bearer ");
		requestBuilder.addHeader("Accept", "application/json");
		requestBuilder.get();
		HttpRequest request = requestBuilder.build();

		// Called before every request so SwapApiRequestGuard sees each call.
		SwapApiRequestGuard.beforeRequest();
		// try-with-resources closes the response on every return path.
		try (RawHttpResponse response = client.newCall(request).execute())
		{
			int responseCode = response.code;
			// Retry-After goes to the guard before any status check, so it is seen for 404 and
			// failed responses too.
			SwapApiRequestGuard.onResponse(responseCode, response.headers.get("Retry-After"));
			ResponseBody body = response.body;
			// Checked before isSuccessful so a missing report gets its own message and not the
			// generic HTTP failure.
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
			{
				return SwapPartnerFeeReport.unavailable("Partner Portal has no report for this quote yet.");
			}
			if (!response.isSuccessful() || body == null)
			{
				return SwapPartnerFeeReport.unavailable("Partner Portal request failed with HTTP " + responseCode);
			}

			JSONObject json = new JSONObject(body.string());
			// The first non-blank key wins. For example, with feeAmountRaw "" and feeAmount "12",
			// the amount is "12".
			String amount = firstNonEmpty(json.optString("feeAmountRaw", ""),
					json.optString("feeAmount", ""), json.optString("platformFeeAmountRaw", ""));
			if (isBlank(amount))
			{
				return SwapPartnerFeeReport.unavailable("Partner Portal response did not include a fee amount.");
			}
			// The token may still be empty here, and the report counts as available anyway.
			String token = firstNonEmpty(json.optString("feeTokenAddress", ""),
					json.optString("tokenAddress", ""));
			return SwapPartnerFeeReport.available(amount, token);
		}
	}
	/** Returns the first value that is not blank, or an empty string. */
	private String firstNonEmpty(String... values)
	{
		for (String value : values) if (!isBlank(value)) return value;
		return "";
	}

	private boolean isBlank(String value)
	{
		return value == null || value.trim().isEmpty();
	}
}
