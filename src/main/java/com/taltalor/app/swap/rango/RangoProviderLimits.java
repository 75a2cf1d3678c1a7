/*
 * Combines the input limits of several swappers into one minimum and one maximum that every
 * swapper accepts, kept as raw integer strings. from keeps the largest minimum and the smallest
 * maximum. belowMinimum and aboveMaximum compare an amount against them through
 * RangoAmountCodec.positive, and an empty string means no usable limit.
 */
package com.taltalor.app.swap.rango;

import java.math.BigInteger;
import java.util.List;

/** Conservative input limits aggregated across Rango swappers. */
public final class RangoProviderLimits {

    /**
     * Shared instance with all fields empty, returned for a null or empty swapper list; hasLimits
     * is false for it.
     */
    public static final RangoProviderLimits UNKNOWN = new RangoProviderLimits("", "", "");

    public final String minInputRaw;
    public final String maxInputRaw;
    public final String providerTitles;

    public RangoProviderLimits(String minInputRaw, String maxInputRaw, String providerTitles) {
        this.minInputRaw = value(minInputRaw);
        this.maxInputRaw = value(maxInputRaw);
        this.providerTitles = value(providerTitles);
    }

    public static RangoProviderLimits from(List<RangoSwapperPolicy.RangoSwapper> swappers) {
        if (swappers == null || swappers.isEmpty()) return UNKNOWN;
        BigInteger minimum = null;
        boolean minimumComparable = true;
        BigInteger maximum = null;
        boolean maximumComparable = true;
        StringBuilder titles = new StringBuilder();
        for (RangoSwapperPolicy.RangoSwapper swapper : swappers) {
            BigInteger swapperMinimum = RangoAmountCodec.positive(swapper.minInputAmountRaw);
            BigInteger swapperMaximum = RangoAmountCodec.positive(swapper.maxInputAmountRaw);
            // One swapper without a positive minimum clears the combined minimum: minimums 10, 25
            // and none give an empty result, while 10 and 25 alone give 25.
            if (swapperMinimum.signum() <= 0) minimumComparable = false;
            else if (minimum == null || swapperMinimum.compareTo(minimum) > 0) {
                minimum = swapperMinimum;
            }
            // Maximums keep the smallest value, so 1000 and 500 give 500; one non-positive maximum
            // leaves the combined maximum empty.
            if (swapperMaximum.signum() <= 0) maximumComparable = false;
            else if (maximum == null || swapperMaximum.compareTo(maximum) < 0) {
                maximum = swapperMaximum;
            }
            if (!swapper.title.isEmpty()) {
                if (titles.length() > 0) titles.append(", ");
                titles.append(swapper.title);
            }
        }
        return new RangoProviderLimits(
                minimumComparable && minimum != null ? minimum.toString() : "",
                maximumComparable && maximum != null ? maximum.toString() : "",
                titles.toString()
        );
    }

    /**
     * Checks only for non-empty strings, while belowMinimum and aboveMaximum also require the
     * limit to be positive, so a limit of 0 passed to the constructor counts here but is never
     * applied.
     */
    public boolean hasLimits() {
        return !minInputRaw.isEmpty() || !maxInputRaw.isEmpty();
    }

    public boolean belowMinimum(String amountRaw) {
        return hasValue(minInputRaw) &&
                RangoAmountCodec.positive(amountRaw).compareTo(RangoAmountCodec.positive(minInputRaw)) < 0;
    }

    public boolean aboveMaximum(String amountRaw) {
        return hasValue(maxInputRaw) &&
                RangoAmountCodec.positive(amountRaw).compareTo(RangoAmountCodec.positive(maxInputRaw)) > 0;
    }

    private static boolean hasValue(String value) {
        return value != null && !value.trim().isEmpty() &&
                RangoAmountCodec.positive(value).signum() > 0;
    }

    private static String value(String value) {
        return value == null ? "" : value.trim();
    }
}
