/*
 * Requests Rango quotes for a pair of assets. request wraps requestQuoteResult in
 * Deferred.fromCallable. That method converts the amount to raw units, loads swapper metadata (or
 * an empty array on error) and asks each resolved provider in turn, recording every attempt in one
 * diagnostic. If no quote comes back, an unfiltered probe records why. The quotes are returned
 * sorted best first.
 */
package com.taltalor.app.swap.rango;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Deferred;
import timber.log.Timber;

public final class RangoQuoteService {
    private RangoQuoteService() {
    }

    /**
     * Errors with the diagnostic's failure message when no provider returned a quote. Slippage
     * and recipient are passed as empty strings.
     */
    public static Deferred<List<RangoQuote>> quotes(
            RangoAsset from, RangoAsset to, String decimalAmount, String fromAddress) {
        return request(from, to, decimalAmount, "", fromAddress, "")
                .map(result -> requireQuotes(result));
    }

    public static Deferred<RangoProviderLimits> loadLimits(RangoAsset from, RangoAsset to) {
        // Performs the same computation as resolveProviderLimits, but wrapped in
        // Deferred.fromCallable instead of run at once.
        return Deferred.fromCallable(() ->
                RangoProviderLimits.from(RangoSwapperPolicy.resolve(
                        RangoApiClient.getSwappers(), from, to)));
    }

    /** The providers' limits for the pair, read from the swapper list; blocks on the network. */
    public static RangoProviderLimits resolveProviderLimits(RangoAsset from, RangoAsset to) throws IOException {
        return RangoProviderLimits.from(RangoSwapperPolicy.resolve(RangoApiClient.getSwappers(), from, to));
    }

    public static Deferred<RangoQuoteResult> request(
            RangoAsset from, RangoAsset to, String decimalAmount,
            String slippage, String fromAddress, String toAddress) {
        return Deferred.fromCallable(() -> requestQuoteResult(from, to, decimalAmount,
                slippage, fromAddress, toAddress));
    }

    private static RangoQuoteResult requestQuoteResult(RangoAsset from, RangoAsset to,
            String decimalAmount, String slippage, String fromAddress, String toAddress)
            throws Exception {
        // The amount is converted first, so every provider call, the probe and the diagnostic
        // share one raw amount; a conversion error is thrown before any network call.
        String rawAmount = RangoAmountCodec.toRaw(from, decimalAmount);
        JSONArray swappers;
        String metadataSource;
        String metadataError = "";
        // A metadata failure is not fatal. resolve is still called, with an empty array, and the
        // source "fallback" plus the error text go into the diagnostic, where
        // RangoQuoteFailureKind later scans them.
        try {
            swappers = RangoApiClient.getSwappers();
            metadataSource = "metadata";
        } catch (Exception error) {
            swappers = new JSONArray();
            metadataSource = "fallback";
            metadataError = message(error);
            Timber.w(error, "Rango swapper metadata unavailable; using fallback ids");
        }
        RangoQuoteDiagnostic diagnostic = new RangoQuoteDiagnostic(
                from.apiValue(), to.apiValue(), rawAmount, slippage, fromAddress,
                toAddress, metadataSource, metadataError);

        List<RangoSwapperPolicy.RangoSwapper> providers =
                RangoSwapperPolicy.resolve(swappers, from, to);
        List<RangoQuote> quotes = new ArrayList<>();
        // Providers are queried one after another. A failure is recorded and logged, and the loop
        // moves on, so one failing provider does not stop the rest.
        for (RangoSwapperPolicy.RangoSwapper provider : providers) {
            try {
                JSONObject json = RangoApiClient.quote(
                        from, to, rawAmount, fromAddress, provider.id);
                RangoQuote quote = RangoQuote.parse(json, from, to, rawAmount);
                quotes.add(quote);
                // The attempt is recorded as a success only after parse returns, so a parse error
                // counts as a failure for that provider.
                diagnostic.addAttempt(RangoProviderAttempt.success(
                        provider.id, quote.requestId));
            } catch (Exception error) {
                diagnostic.addAttempt(RangoProviderAttempt.failure(provider.id, error));
                Timber.w(error, "Rango quote failed for provider %s", provider.id);
            }
        }

        // The probe runs only when every provider failed or none was resolved; it fills the probe
        // fields that the failure classification reads first.
        if (quotes.isEmpty()) {
            runUnfilteredProbe(from, to, rawAmount, fromAddress, diagnostic);
        }
        return new RangoQuoteResult(sort(quotes), diagnostic);
    }

    private static void runUnfilteredProbe(RangoAsset from, RangoAsset to, String rawAmount,
            String fromAddress, RangoQuoteDiagnostic diagnostic) {
        // Requests a quote without the provider filter. When resultType is OK and a route is
        // present, the probe is "route-found" and names the swapper if it has an id. Otherwise it
        // is "no-route", with the error text (or resultType when that is absent) plus trace
        // details. Any exception becomes "probe-failed", so this method never throws.
        try {
            JSONObject json = RangoApiClient.quoteUnfiltered(from, to, rawAmount, fromAddress);
            String resultType = json.optString("resultType", "");
            JSONObject route = json.optJSONObject("route");
            JSONObject swapper = route == null ? null : route.optJSONObject("swapper");
            String swapperId = swapper == null ? "" : swapper.optString("id", "");
            if ("OK".equalsIgnoreCase(resultType) && route != null) {
                diagnostic.setProbe("route-found", swapperId,
                        swapperId.isEmpty()
                                ? "Rango found a route outside the approved provider list"
                                : "Rango requires unapproved provider " + swapperId);
            } else {
                diagnostic.setProbe("no-route", swapperId,
                        json.optString("error", resultType) + traceSuffix(json));
            }
        } catch (Exception error) {
            diagnostic.setProbe("probe-failed", "", message(error));
        }
    }

    public static List<RangoQuote> requireQuotes(RangoQuoteResult result) {
        if (!result.isSuccess()) {
            throw new IllegalStateException(result.diagnostic.failureMessage());
        }
        return result.quotes;
    }

    private static String message(Throwable error) {
        // A null error and a null message both give an empty string, so no null reaches the
        // diagnostic from here.
        return error == null || error.getMessage() == null ? "" : error.getMessage();
    }

    /**
     * Builds " traceId=… errorCode=…" from only the non-empty parts; for example, traceId "a1"
     * alone gives " traceId=a1", and two empty parts give "".
     */
    private static String traceSuffix(JSONObject json) {
        String traceId = json.optString("traceId", "");
        String errorCode = json.optString("errorCode", "");
        StringBuilder builder = new StringBuilder();
        if (!traceId.isEmpty()) builder.append(" traceId=").append(traceId);
        if (!errorCode.isEmpty()) builder.append(" errorCode=").append(errorCode);
        return builder.toString();
    }

    private static List<RangoQuote> sort(List<RangoQuote> quotes) {
        List<RangoQuote> sorted = new ArrayList<>(quotes);
        // The largest raw output comes first, and ties go to the lower USD fee. For example, with
        // two outputs of 500 and fees of 2 and null, the fee-2 quote leads, because a null fee
        // sorts as Long.MAX_VALUE.
        sorted.sort(Comparator
                .comparing((RangoQuote quote) -> parseOutputAmount(quote), Comparator.reverseOrder())
                .thenComparing(quote -> feeUsdForSort(quote)));
        return sorted;
    }

    public static BigDecimal parseOutputAmount(RangoQuote quote) {
        try {
            // A null or unparsable output amount sorts as zero, behind any positive amount,
            // instead of failing the whole sort.
            return new BigDecimal(quote.outputAmountRaw);
        } catch (RuntimeException ignored) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal feeUsdForSort(RangoQuote quote) {
        return quote.feeUsd == null ? BigDecimal.valueOf(Long.MAX_VALUE) : quote.feeUsd;
    }
}
