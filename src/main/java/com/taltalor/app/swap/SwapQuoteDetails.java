/*
 * Turns a swap quote plus the fee configuration into flat strings, flags and numbers for display
 * and later submission, and recovers the raw platform fee amount from stored quote JSON. from() is
 * the only construction path: it reads the quote's estimate, action and transaction request, sums
 * platform fee entries through extractPlatformFee, and formats fee, price impact, slippage and
 * warning text through the build helpers. Missing quote parts become empty strings, false,
 * "Unknown" or "0" rather than exceptions. extractPlatformFeeAmountRaw first tries the quote model
 * and then falls back to reading a top-level platformFee.amount with extractJupiterFeeAmountRaw.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.FeeCost;
import com.taltalor.app.entity.lifi.Quote;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import unnamed.EditTextUtils;
import unnamed.GsonContext;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.JsonTreeParser;
import unnamed.JsonValue;

/**
 * Read-only display details derived from a swap quote.
 */
public final class SwapQuoteDetails
{
    public final String quoteId;
    public final String provider;
    public final String routerAddress;
    public final String approvalAddress;
    public final boolean approvalRequired;
    public final int platformFeeBps;
    public final String platformFeeRecipient;
    /**
     * One "name: amount symbol" line per platform fee entry, or the configured-label or "0"
     * fallback chosen by buildFeeDisplay.
     */
    public final String platformFeeDisplay;
    public final String platformFeeTokenAddress;
    public final String platformFeeTokenSymbol;
    public final int platformFeeTokenDecimals;
    /**
     * Integer string in the fee token's smallest units, summed across matching fee entries, or ""
     * when no platform fee was found.
     */
    public final String platformFeeAmountRaw;
    public final boolean approvalResetRequired;
    public final boolean permitSkipped;
    public final String integrator;
    public final String priceImpactDisplay;
    public final String slippageDisplay;
    /**
     * "" when nothing is flagged; otherwise the slippage and price-impact warnings joined by " |
     * ".
     */
    public final String warning;

    private SwapQuoteDetails(String quoteId, String provider, String routerAddress, String approvalAddress,
                             boolean approvalRequired, int platformFeeBps, String platformFeeRecipient,
                             String platformFeeDisplay, String platformFeeTokenAddress,
                             String platformFeeTokenSymbol, int platformFeeTokenDecimals,
                             String platformFeeAmountRaw, boolean approvalResetRequired, boolean permitSkipped,
                             String integrator,
                             String priceImpactDisplay, String slippageDisplay, String warning)
    {
        this.quoteId = quoteId;
        this.provider = provider;
        this.routerAddress = routerAddress;
        this.approvalAddress = approvalAddress;
        this.approvalRequired = approvalRequired;
        this.platformFeeBps = platformFeeBps;
        this.platformFeeRecipient = platformFeeRecipient;
        this.platformFeeDisplay = platformFeeDisplay;
        this.platformFeeTokenAddress = platformFeeTokenAddress;
        this.platformFeeTokenSymbol = platformFeeTokenSymbol;
        this.platformFeeTokenDecimals = platformFeeTokenDecimals;
        this.platformFeeAmountRaw = platformFeeAmountRaw;
        this.approvalResetRequired = approvalResetRequired;
        this.permitSkipped = permitSkipped;
        this.integrator = integrator;
        this.priceImpactDisplay = priceImpactDisplay;
        this.slippageDisplay = slippageDisplay;
        this.warning = warning;
    }

    /**
     * quote and feeConfig are dereferenced directly, so they must be non-null; everything below
     * them is null-checked. The provider name prefers swapProvider.name, then quote.tool, then "".
     * The four platformFeeToken and amount fields all come from the same FeeValue, so they
     * describe one token, while feeConfig supplies only bps, recipient, integrator and the display
     * fallback.
     */
    public static SwapQuoteDetails from(Quote quote, SwapFeeConfig feeConfig, boolean approvalRequired)
    {
        String provider = quote.swapProvider != null ? quote.swapProvider.name : quote.tool;
        FeeValue platformFee = extractPlatformFee(quote.estimate != null ? quote.estimate.feeCosts : null);
        return new SwapQuoteDetails(
                quote.id,
                provider != null ? provider : "",
                quote.transactionRequest != null ? quote.transactionRequest.to : "",
                quote.estimate != null ? quote.estimate.approvalAddress : "", approvalRequired,
                feeConfig.getFeeBps(),
                feeConfig.getFeeRecipient(),
                buildFeeDisplay(quote.estimate != null ? quote.estimate.feeCosts : null, feeConfig),
                FeeValue.getTokenAddress(platformFee),
                FeeValue.getTokenSymbol(platformFee),
                FeeValue.getTokenDecimals(platformFee),
                FeeValue.getAmountRaw(platformFee),
                quote.estimate != null && quote.estimate.approvalReset,
                quote.estimate != null && quote.estimate.skipPermit,
                feeConfig.getIntegrator(),
                buildPriceImpact(quote),
                buildSlippage(quote),
                buildWarning(quote));
    }

    /**
     * Returns the raw platform fee amount as an integer string, or "" for null or blank input. If
     * the Gson parse into Quote throws, or yields no platform fee, control falls through to the
     * Jupiter-style reader, so JSON of either shape is handled.
     */
    public static String extractPlatformFeeAmountRaw(String quoteJson)
    {
        if (quoteJson == null || quoteJson.trim().isEmpty()) return "";

        try
        {
            Quote quote = new GsonContext().fromJson(Quote.class, quoteJson);
            String lifiFeeAmount = FeeValue.getAmountRaw(
                    extractPlatformFee(quote != null && quote.estimate != null
                            ? quote.estimate.feeCosts
                            : null));
            if (!lifiFeeAmount.isEmpty()) return lifiFeeAmount;
        }
        catch (RuntimeException ignored)
        {
            // Continue with provider-specific quote formats below.
        }
        return extractJupiterFeeAmountRaw(quoteJson);
    }

    /**
     * Sums platform fee entries in one token. An entry counts when isPlatformFee matches its name,
     * it has a token, and it has a non-blank amount, taking feeSplit.integratorFee over amount
     * when present. Example: entries of 300 and 200 in token A followed by 50 in token B give a
     * total of 500 in token A. An amount that is not an integer adds nothing but still fixes the
     * token if it is the first usable entry.
     */
    private static FeeValue extractPlatformFee(java.util.List<FeeCost> feeCosts)
    {
        if (feeCosts == null) return FeeValue.empty();
        BigInteger total = BigInteger.ZERO;
        String tokenAddress = "";
        String tokenSymbol = "";
        int tokenDecimals = 0;
        boolean captured = false;
        for (FeeCost cost : feeCosts)
        {
            if (cost == null || !isPlatformFee(cost) || cost.token == null) continue;

            String fee = cost.feeSplit != null && cost.feeSplit.integratorFee != null
                    && !cost.feeSplit.integratorFee.trim().isEmpty()
                    ? cost.feeSplit.integratorFee
                    : cost.amount;
            if (fee == null || fee.trim().isEmpty()) continue;

            // The first usable entry fixes the token, even when its address is null, and later
            // entries in any other token are skipped.
            if (!captured)
            {
                captured = true;
                tokenAddress = cost.token.address != null ? cost.token.address : "";
                tokenSymbol = cost.token.symbol != null ? cost.token.symbol : "";
                tokenDecimals = (int) cost.token.decimals;
            }
            else if (!tokenAddress.equalsIgnoreCase(cost.token.address != null ? cost.token.address : ""))
            {
                continue;
            }

            try
            {
                total = total.add(new BigInteger(fee));
            }
            catch (NumberFormatException ignored)
            {
            }
        }
        // A captured token with a zero total still yields a FeeValue whose amount is "0"; the
        // shared empty value is returned only when no address was captured either.
        if (total.signum() == 0 && tokenAddress.isEmpty()) return FeeValue.empty();
        return new FeeValue(tokenAddress, tokenSymbol, tokenDecimals, total.toString());
    }

    /**
     * Returns the "amount" of a top-level "platformFee" object as a plain integer string only when
     * it is positive. A missing or null field, a non-object platformFee, a zero or negative
     * amount, or any RuntimeException thrown while parsing gives "".
     */
    public static String extractJupiterFeeAmountRaw(String quoteJson)
    {
        try
        {
            JsonObject quote = JsonTreeParser.parse(quoteJson).asJsonObject();
            if (!quote.members.containsKey("platformFee")) return "";
            JsonValue platformFee = quote.getElement("platformFee");
            if (!(platformFee instanceof JsonObject)) return "";

            JsonObject fee = quote.getObject("platformFee");
            if (!fee.members.containsKey("amount") || fee.getElement("amount") instanceof JsonNull) return "";

            // BigInteger accepts only integer text, so a decimal amount such as "1.5" throws and
            // is caught below.
            BigInteger amount = new BigInteger(fee.getElement("amount").asString());
            return amount.signum() > 0 ? amount.toString() : "";
        }
        catch (RuntimeException ignored)
        {
            return "";
        }
    }

    /**
     * Case-insensitive substring test on the entry name; Locale.ROOT keeps lower-casing
     * independent of the device language. Entries with no name never count.
     */
    private static boolean isPlatformFee(FeeCost cost)
    {
        if (cost.name == null) return false;
        String name = cost.name.toLowerCase(java.util.Locale.ROOT);
        return name.contains("lifi") || name.contains("integrator") || name.contains("platform");
    }

    /**
     * Lists each platform fee entry on its own line as "name: formatted amount". When the list is
     * null, empty, or holds no platform entries, shows the configured fee label with " (provider
     * configured)" if fees are enabled, otherwise "0".
     */
    private static String buildFeeDisplay(java.util.List<FeeCost> feeCosts, SwapFeeConfig feeConfig)
    {
        if (feeCosts == null || feeCosts.isEmpty())
        {
            return feeConfig.isFeeEnabled()
                    ? feeConfig.getFeeLabel() + " (provider configured)"
                    : "0";
        }

        StringBuilder sb = new StringBuilder();
        for (FeeCost cost : feeCosts)
        {
            if (cost == null || !isPlatformFee(cost)) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(cost.name != null ? cost.name : "Fee").append(": ").append(formatAmount(cost));
        }
        if (sb.length() > 0) return sb.toString();
        return feeConfig.isFeeEnabled()
                ? feeConfig.getFeeLabel() + " (provider configured)"
                : "0";
    }

    /**
     * Converts the raw amount to whole-token units: divides by 10^decimals, keeps 8 decimal places
     * rounding toward zero, and strips trailing zeros. Example: amount 1500000 with 6 decimals
     * gives 1.50000000, printed as "1.5" followed by the symbol. A missing amount or token, or an
     * unparsable amount, gives "".
     */
    private static String formatAmount(FeeCost cost)
    {
        String amount = cost.feeSplit != null && cost.feeSplit.integratorFee != null && !cost.feeSplit.integratorFee.trim().isEmpty()
                ? cost.feeSplit.integratorFee
                : cost.amount;
        if (amount == null || cost.token == null) return "";
        try
        {
            BigDecimal decimals = BigDecimal.TEN.pow((int) cost.token.decimals);
            BigDecimal value = new BigDecimal(amount).divide(decimals, 8, RoundingMode.DOWN).stripTrailingZeros();
            return value.toPlainString() + " " + cost.token.symbol;
        }
        catch (RuntimeException ignored)
        {
            return "";
        }
    }

    /**
     * Price impact is the share of USD value lost: (from − to) / from, truncated to 6 places,
     * times 100. Example: from 100 and to 97 give 0.030000 × 100, printed "3%"; an output of 101
     * gives "-1%". Missing or non-numeric USD values, or a non-positive input value, give
     * "Unknown".
     */
    private static String buildPriceImpact(Quote quote)
    {
        if (quote.estimate == null || quote.estimate.fromAmountUSD == null || quote.estimate.toAmountUSD == null)
            return "Unknown";
        try
        {
            BigDecimal in = new BigDecimal(quote.estimate.fromAmountUSD);
            BigDecimal out = new BigDecimal(quote.estimate.toAmountUSD);
            if (in.signum() <= 0) return "Unknown";
            BigDecimal impact = in.subtract(out).divide(in, 6, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100));
            return impact.stripTrailingZeros().toPlainString() + "%";
        }
        catch (RuntimeException ignored)
        {
            return "Unknown";
        }
    }

    /**
     * Slippage is held as a fraction; multiplying by 100 gives the percent, so 0.005 shows as
     * "0.5%".
     */
    private static String buildSlippage(Quote quote)
    {
        if (quote.action == null) return "Unknown";
        BigDecimal slippage = BigDecimal.valueOf(quote.action.slippage).multiply(BigDecimal.valueOf(100));
        return slippage.stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * Starts from the slippage warning and adds a price-impact warning computed the same way as
     * buildPriceImpact: 5% or more adds "High price impact", and at least 2% but below 5% adds
     * "Check price impact". Any failure in the USD arithmetic leaves only the slippage warning,
     * which may be "".
     */
    private static String buildWarning(Quote quote)
    {
        String warning = buildSlippageWarning(quote);
        if (quote.estimate == null || quote.estimate.fromAmountUSD == null || quote.estimate.toAmountUSD == null)
        {
            return warning;
        }
        try
        {
            BigDecimal in = new BigDecimal(quote.estimate.fromAmountUSD);
            BigDecimal out = new BigDecimal(quote.estimate.toAmountUSD);
            if (in.signum() <= 0) return warning;
            BigDecimal impact = in.subtract(out).divide(in, 6, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100));
            if (impact.compareTo(BigDecimal.valueOf(5)) >= 0)
                return appendWarning(warning, "High price impact");
            if (impact.compareTo(BigDecimal.valueOf(2)) >= 0)
                return appendWarning(warning, "Check price impact");
        }
        catch (RuntimeException ignored)
        {
        }
        return warning;
    }

    private static String buildSlippageWarning(Quote quote)
    {
        if (quote.action == null) return "";
        // toPlainString hands SlippagePolicy.isHigh a plain decimal string, never exponent
        // notation.
        String slippage = BigDecimal.valueOf(quote.action.slippage).toPlainString();
        return SlippagePolicy.isHigh(slippage) ? "High slippage" : "";
    }

    /**
     * Skips an empty side so no dangling separator appears; otherwise both parts are joined with "
     * | ".
     */
    private static String appendWarning(String current, String next)
    {
        if (current == null || current.isEmpty()) return next;
        if (next == null || next.isEmpty()) return current;
        return EditTextUtils.join(current, " | ", next);
    }

    /**
     * Immutable fee result whose constructor turns null strings into "". The static getters read a
     * FeeValue directly, and extractPlatformFee never returns null.
     */
    public static final class FeeValue
    {
        /**
         * Shared instance meaning "no platform fee": empty strings and zero decimals.
         */
        private static final FeeValue EMPTY = new FeeValue("", "", 0, "");

        private final String tokenAddress;
        private final String tokenSymbol;
        private final int tokenDecimals;
        private final String amountRaw;

        private FeeValue(String tokenAddress, String tokenSymbol, int tokenDecimals, String amountRaw)
        {
            this.tokenAddress = tokenAddress != null ? tokenAddress : "";
            this.tokenSymbol = tokenSymbol != null ? tokenSymbol : "";
            this.tokenDecimals = tokenDecimals;
            this.amountRaw = amountRaw != null ? amountRaw : "";
        }

        public static FeeValue empty()
        {
            return EMPTY;
        }

        public static String getTokenAddress(FeeValue value)
        {
            return value.tokenAddress;
        }

        public static String getTokenSymbol(FeeValue value)
        {
            return value.tokenSymbol;
        }

        public static int getTokenDecimals(FeeValue value)
        {
            return value.tokenDecimals;
        }

        public static String getAmountRaw(FeeValue value)
        {
            return value.amountRaw;
        }
    }
}
