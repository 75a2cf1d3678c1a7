/*
 * Collects what happened during one quote request: the route inputs, the provider metadata state,
 * each provider's attempt and an unfiltered probe result. It turns this into either a short
 * user-facing error or a multi-line text report. A reference code made at construction appears in
 * both outputs, so a message can be matched to its report. Addresses are masked and long details
 * cut before they reach the text.
 */
package com.taltalor.app.swap.rango;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** In-memory diagnostic for a single quote attempt. */
public final class RangoQuoteDiagnostic {

    /**
     * Formed as RGQ-, then the local date and time as yyyyMMdd-HHmmss, then the first six
     * characters of a random UUID in upper case; the timestamp uses the device's default time
     * zone.
     */
    public final String code;
    public final String fromApi;
    public final String toApi;
    public final String amountRaw;
    public final String slippage;
    public final String sourceAddress;
    public final String destinationAddress;
    public final String metadataMode;
    public final String metadataError;
    /**
     * Filled through addAttempt in call order, which is the order failureMessage and toCopyText
     * read it in.
     */
    public final List<RangoProviderAttempt> attempts = new ArrayList<>();
    /**
     * Stays not-run, with an empty provider and detail, until setProbe is called.
     */
    public String probeResult = "not-run";
    public String probeProvider = "";
    public String probeDetail = "";

    public RangoQuoteDiagnostic(
            String fromApi,
            String toApi,
            String amountRaw,
            String slippage,
            String sourceAddress,
            String destinationAddress,
            String metadataMode,
            String metadataError
    ) {
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date());
        String nonce = UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.ROOT);
        code = "RGQ-" + stamp + "-" + nonce;
        this.fromApi = value(fromApi);
        this.toApi = value(toApi);
        this.amountRaw = value(amountRaw);
        this.slippage = value(slippage);
        this.sourceAddress = mask(sourceAddress);
        this.destinationAddress = mask(destinationAddress);
        this.metadataMode = value(metadataMode);
        this.metadataError = value(metadataError);
    }

    public void addAttempt(RangoProviderAttempt attempt) {
        if (attempt != null) attempts.add(attempt);
    }

    public void setProbe(String result, String provider, String detail) {
        probeResult = value(result);
        probeProvider = value(provider);
        probeDetail = truncate(value(detail), 500);
    }

    /**
     * Uses only the detail of the first failed attempt that has one, so later failures are left
     * out. Both return paths append the code after a middle dot.
     */
    public String failureMessage() {
        String firstError = "";
        for (RangoProviderAttempt attempt : attempts) {
            if (!attempt.success && !attempt.detail.isEmpty()) {
                firstError = attempt.detail;
                break;
            }
        }
        if (!firstError.isEmpty()) {
            return "No approved Rango provider returned a quote: " + firstError + " · " + code;
        }
        return "No approved Rango provider returned a quote · " + code;
    }

    /**
     * Builds a fixed sectioned report. Endpoints appear only as host names through safeHost, and
     * each attempt detail is cut to 500 characters, the same limit setProbe applies to the probe
     * detail.
     */
    public String toCopyText() {
        StringBuilder output = new StringBuilder()
                .append("Rango Quote Diagnostic\n")
                .append("Code: ").append(code).append('\n')
                .append("Version: 5.6.4 (493)\n")
                .append("API base: ").append(safeHost("https://public-api.rango.exchange")).append('\n')
                .append("Proxy: ").append(safeHost("https://proxy.example/api/rango")).append('\n')
                .append('\n')
                .append("Route\n")
                .append("  from: ").append(fromApi).append('\n')
                .append("  to: ").append(toApi).append('\n')
                .append("  amountRaw: ").append(amountRaw).append('\n')
                .append("  slippage: ").append(slippage).append('\n')
                .append("  source: ").append(sourceAddress).append('\n')
                .append("  destination: ").append(destinationAddress).append('\n')
                .append('\n')
                .append("Provider metadata\n")
                .append("  mode: ").append(metadataMode).append('\n')
                .append("  error: ").append(metadataError).append('\n')
                .append('\n')
                .append("Provider results\n");
        if (attempts.isEmpty()) {
            output.append("  none\n");
        } else {
            for (RangoProviderAttempt attempt : attempts) {
                output.append("  ").append(attempt.providerId).append(": ")
                        .append(attempt.success ? "OK" : "FAILED").append('\n')
                        .append("    resultType: ").append(attempt.resultType).append('\n')
                        .append("    errorCode: ").append(attempt.errorCode).append('\n')
                        .append("    traceId: ").append(attempt.traceId).append('\n')
                        .append("    requestId: ").append(attempt.requestId).append('\n')
                        .append("    detail: ").append(truncate(attempt.detail, 500)).append('\n');
            }
        }
        output.append('\n')
                .append("Unfiltered probe\n")
                .append("  result: ").append(probeResult).append('\n')
                .append("  provider: ").append(probeProvider).append('\n')
                .append("  detail: ").append(probeDetail).append('\n');
        return output.toString();
    }

    private static String value(String value) { return value == null ? "" : value; }

    /**
     * Addresses of 12 characters or fewer are shown whole. Longer ones keep the first 6 and last 4
     * characters, so a 42-character address becomes 13 characters with ... in between.
     */
    private static String mask(String address) {
        String value = value(address);
        if (value.length() <= 12) return value;
        return value.substring(0, 6) + "..." + value.substring(value.length() - 4);
    }

    /**
     * Returns only the host part of a URL: direct when there is none, as for an empty string, and
     * invalid when URI parsing throws.
     */
    private static String safeHost(String value) {
        try {
            String host = URI.create(value == null ? "" : value).getHost();
            return host == null || host.trim().isEmpty() ? "direct" : host;
        } catch (RuntimeException ignored) {
            return "invalid";
        }
    }

    /**
     * Cuts to the first maxLength characters with no marker. The argument must not be null, which
     * value() ensures for the probe detail and the attempt constructor ensures for attempt
     * details.
     */
    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength);
    }
}
