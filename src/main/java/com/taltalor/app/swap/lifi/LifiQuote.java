/*
 * Parsed LI.FI quote holding the asset pair, raw and USD amounts, approval details, the
 * transaction to execute and a fee breakdown. parse rejects error responses and quotes lacking
 * action, estimate or transaction data, then reads amounts from those parts and builds LifiFeeCost
 * entries. The integrator helper methods work only from those fee entries. String fields are never
 * null, USD values may be null, and the fee list is read-only.
 */
package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LifiQuote
{
    public final String id;
    public final String tool;
    public final String type;
    public final LifiAsset from;
    public final LifiAsset to;
    /**
     * Raw amounts are kept exactly as the JSON strings and are "" when missing.
     */
    public final String fromAmountRaw;
    public final String toAmountRaw;
    public final String toAmountMinRaw;
    public final BigDecimal fromAmountUsd;
    public final BigDecimal toAmountUsd;
    /**
     * parse sets this to the sum of amountUSD over all fee costs, which is 0 when there are none.
     */
    public final BigDecimal feeUsd;
    public final String approvalAddress;
    public final boolean approvalResetRequired;
    public final long executionDurationSeconds;
    public final LifiTransactionRequest transactionRequest;
    /**
     * The whole quote JSON as parse received it, rendered by object.toString().
     */
    public final String rawJson;
    public final List<LifiFeeCost> feeCosts;

    public LifiQuote(
            String id,
            String tool,
            String type,
            LifiAsset from,
            LifiAsset to,
            String fromAmountRaw,
            String toAmountRaw,
            String toAmountMinRaw,
            BigDecimal fromAmountUsd,
            BigDecimal toAmountUsd,
            BigDecimal feeUsd,
            String approvalAddress,
            boolean approvalResetRequired,
            long executionDurationSeconds,
            LifiTransactionRequest transactionRequest,
            String rawJson,
            List<LifiFeeCost> feeCosts)
    {
        this.id = value(id);
        this.tool = value(tool);
        this.type = value(type);
        this.from = from;
        this.to = to;
        this.fromAmountRaw = value(fromAmountRaw);
        this.toAmountRaw = value(toAmountRaw);
        this.toAmountMinRaw = value(toAmountMinRaw);
        this.fromAmountUsd = fromAmountUsd;
        this.toAmountUsd = toAmountUsd;
        this.feeUsd = feeUsd;
        this.approvalAddress = value(approvalAddress);
        this.approvalResetRequired = approvalResetRequired;
        this.executionDurationSeconds = executionDurationSeconds;
        this.transactionRequest = transactionRequest;
        this.rawJson = value(rawJson);
        // The list is copied and wrapped read-only; null becomes an empty list.
        this.feeCosts = feeCosts == null
                ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(feeCosts));
    }

    public static LifiQuote parse(JSONObject object, LifiAsset from, LifiAsset to)
    {
        if (object == null) throw new IllegalArgumentException("Empty LI.FI quote");
        // A non-empty message field marks an error response and is thrown as LifiApiException
        // without a checked declaration.
        String message = object.optString("message", "");
        if (!message.isEmpty())
        {
            throw sneakyThrow(new LifiApiException(0, object.optInt("code", 0), message));
        }
        JSONObject action = object.optJSONObject("action");
        JSONObject estimate = object.optJSONObject("estimate");
        LifiTransactionRequest transactionRequest = LifiTransactionRequest.parse(
                object.optJSONObject("transactionRequest"));
        // A missing action or estimate, or a transactionRequest that LifiTransactionRequest.parse
        // returns as null, rejects the quote.
        if (action == null || estimate == null || transactionRequest == null)
        {
            throw new IllegalArgumentException("LI.FI quote has no executable transaction");
        }

        // The fee array is read twice: once here for detailed entries and once by sumUsd for the
        // total.
        List<LifiFeeCost> feeCosts = parseFeeCosts(estimate.optJSONArray("feeCosts"));

        return new LifiQuote(
                object.optString("id", ""),
                object.optString("tool", ""),
                object.optString("type", ""),
                from,
                to,
                action.optString("fromAmount", ""),
                estimate.optString("toAmount", ""),
                estimate.optString("toAmountMin", ""),
                decimal(estimate, "fromAmountUSD"),
                decimal(estimate, "toAmountUSD"),
                sumUsd(estimate.optJSONArray("feeCosts")),
                estimate.optString("approvalAddress", ""),
                estimate.optBoolean("approvalReset", false),
                estimate.optLong("executionDuration", 0L),
                transactionRequest,
                object.toString(),
                feeCosts);
    }

    private static List<LifiFeeCost> parseFeeCosts(JSONArray feeCostsArray)
    {
        List<LifiFeeCost> feeCosts = new ArrayList<>();
        if (feeCostsArray == null) return feeCosts;

        for (int i = 0; i < feeCostsArray.length(); i++)
        {
            JSONObject item = feeCostsArray.optJSONObject(i);
            if (item == null) continue;
            JSONObject token = item.optJSONObject("token");
            JSONObject feeSplit = item.optJSONObject("feeSplit");
            String name = item.optString("name", "");
            String amount = item.optString("amount", "");
            String integratorFee = feeSplit == null ? "" : feeSplit.optString("integratorFee", "");
            if (integratorFee.isEmpty() && name.toLowerCase(Locale.ROOT).contains("integrator"))
            {
                // Without a fee split, a cost named as an integrator fee counts in full.
                integratorFee = amount;
            }
            String recipient = "";
            // The first recipient marked INTEGRATOR by type or name wins; otherwise the first with
            // any wallet address is used. For example, [A typed LIFI, B typed INTEGRATOR] gives B,
            // and [A, C] with neither marked gives A.
            JSONArray recipients = feeSplit == null ? null : feeSplit.optJSONArray("recipients");
            if (recipients != null)
            {
                String defaultRecipient = "";
                for (int r = 0; r < recipients.length(); r++)
                {
                    JSONObject candidate = recipients.optJSONObject(r);
                    if (candidate == null) continue;
                    String walletAddress = candidate.optString("walletAddress", "");
                    // A recipient without its own address falls back to config.defaultWallet; with
                    // neither, it is skipped entirely.
                    if (walletAddress.isEmpty())
                    {
                        JSONObject recipientConfig = candidate.optJSONObject("config");
                        walletAddress = recipientConfig == null
                                ? ""
                                : recipientConfig.optString("defaultWallet", "");
                    }
                    if (walletAddress.isEmpty()) continue;
                    if (defaultRecipient.isEmpty()) defaultRecipient = walletAddress;

                    String recipientType = candidate.optString("type", "");
                    String recipientName = candidate.optString("name", "");
                    if ("INTEGRATOR".equalsIgnoreCase(recipientType)
                            || recipientName.toLowerCase(Locale.ROOT).contains("integrator"))
                    {
                        recipient = walletAddress;
                        break;
                    }
                }
                if (recipient.isEmpty()) recipient = defaultRecipient;
            }
            // Missing token data gives an empty address and symbol and 0 decimals, and included
            // defaults to true.
            feeCosts.add(new LifiFeeCost(
                    name,
                    amount,
                    decimal(item, "amountUSD"),
                    token == null ? "" : token.optString("address", ""),
                    token == null ? "" : token.optString("symbol", ""),
                    token == null ? 0 : token.optInt("decimals", 0),
                    integratorFee,
                    feeSplit == null ? "" : feeSplit.optString("lifiFee", ""),
                    recipient,
                    item.optBoolean("included", true)));
        }

        return feeCosts;
    }

    private static BigDecimal decimal(JSONObject object, String key)
    {
        // Absent, JSON null or unparsable values give null. Because the value goes through
        // toString, both the number 1.5 and the string "1.5" become 1.5.
        if (object == null || !object.has(key) || object.isNull(key)) return null;
        try
        {
            return new BigDecimal(object.opt(key).toString());
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }

    private static BigDecimal sumUsd(JSONArray costs)
    {
        if (costs == null) return BigDecimal.ZERO;
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < costs.length(); i++)
        {
            // Null entries and fees without a readable amountUSD are skipped instead of failing
            // the sum.
            BigDecimal value = decimal(costs.optJSONObject(i), "amountUSD");
            if (value != null) sum = sum.add(value);
        }
        return sum;
    }

    private static String value(String value)
    {
        return value == null ? "" : value;
    }

    public BigDecimal executionDurationMinutes()
    {
        // Converts seconds to minutes with one decimal, rounded half up; 95 s gives 1.6 and 90 s
        // gives 1.5.
        return BigDecimal.valueOf(executionDurationSeconds)
                .divide(BigDecimal.valueOf(60), 1, RoundingMode.HALF_UP);
    }

    public boolean hasIntegratorFee()
    {
        for (LifiFeeCost feeCost : feeCosts)
        {
            if (feeCost.hasIntegratorFee()) return true;
        }
        return false;
    }

    public String integratorFeeDisplay()
    {
        // Each integrator fee is scaled by its token decimals, and the fees are joined with " + ".
        // For example, raw 1500000 with 6 decimals and symbol TOK becomes "1.5 TOK", while raw
        // text that is not a number is shown unscaled.
        StringBuilder display = new StringBuilder();
        for (LifiFeeCost feeCost : feeCosts)
        {
            if (!feeCost.hasIntegratorFee()) continue;
            if (display.length() > 0) display.append(" + ");
            try
            {
                BigDecimal units = new BigDecimal(feeCost.integratorFeeRaw)
                        .movePointLeft(feeCost.tokenDecimals);
                // Zero is replaced by BigDecimal.ZERO so it prints as 0 whatever its scale.
                BigDecimal formatted = units.signum() == 0
                        ? BigDecimal.ZERO
                        : units.stripTrailingZeros();
                display.append(formatted.toPlainString()).append(' ').append(feeCost.tokenSymbol);
            }
            catch (RuntimeException ignored)
            {
                display.append(feeCost.integratorFeeRaw).append(' ').append(feeCost.tokenSymbol);
            }
        }
        return display.toString();
    }

    public String integratorFeeRecipient()
    {
        for (LifiFeeCost feeCost : feeCosts)
        {
            // Returns the first integrator fee recipient that is known, or "" when none has one.
            if (feeCost.hasIntegratorFee() && !feeCost.recipient.isEmpty())
                return feeCost.recipient;
        }
        return "";
    }

    public long integratorFeeSats()
    {
        // Applies only to a Bitcoin source asset: raw fee strings are summed as whole numbers, so
        // "500" and "250" give 750. One unparsable fee makes the whole result 0, and a negative
        // total is clamped to 0.
        if (from == null || !from.isBitcoin()) return 0L;
        long sats = 0L;
        for (LifiFeeCost feeCost : feeCosts)
        {
            if (!feeCost.hasIntegratorFee()) continue;
            try
            {
                sats += Long.parseLong(feeCost.integratorFeeRaw);
            }
            catch (RuntimeException ignored)
            {
                return 0L;
            }
        }
        return Math.max(0L, sats);
    }

    // Throws the given error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T
    {
        throw (T) error;
    }
}
