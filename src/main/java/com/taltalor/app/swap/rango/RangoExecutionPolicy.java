/*
 * Checks a Rango quote, and then the unsigned swap transaction returned for it, before anything is
 * signed. Each check throws IllegalArgumentException with a user-facing message at the first rule
 * that fails. validateQuote checks route support, provider approval, both addresses against their
 * chain family, a nonzero amount and a quote age of at most five minutes. validateSwap checks the
 * response envelope, then picks a Bitcoin, Solana or Tron validator from the quote's source asset,
 * or applies the EVM rules inline. Every branch ties the transaction to the given source address
 * and rejects a nonempty response swapperId naming another provider.
 */
package com.taltalor.app.swap.rango;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AbiDecoder;
import unnamed.AddressValidator;
import unnamed.BaseFeature;

public final class RangoExecutionPolicy
{
    private RangoExecutionPolicy()
    {
    }

    /**
     * Null gives false. A trimmed bc1 address must be all lower or all upper case and then pass
     * the Bech32 check with result 1. Any other input must be a Base58 form starting with 1 or 3,
     * with 26 to 35 characters in total.
     */
    public static boolean isBitcoinAddress(String address)
    {
        if (address == null)
        {
            return false;
        }

        String value = address.trim();
        String lower = value.toLowerCase(Locale.ROOT);
        if (lower.startsWith("bc1"))
        {
            // Mixed case is rejected before lowercasing, because comparing only the lowered text
            // would hide it.
            if (!value.equals(lower) && !value.equals(value.toUpperCase(Locale.ROOT)))
            {
                return false;
            }

            return AddressValidator.verifyBech32(lower) == 1;
        }

        // Base58 characters exclude 0, O, I and l.
        return value.matches("^[13][a-km-zA-HJ-NP-Z1-9]{25,34}$")
                && !lower.startsWith("tb1");
    }

    public static boolean isEvmAddress(String address)
    {
        return address != null && address.trim().matches("0x[a-fA-F0-9]{40}");
    }

    public static boolean isSolanaAddress(String address)
    {
        return address != null && address.trim().matches("[1-9A-HJ-NP-Za-km-z]{32,44}");
    }

    /**
     * Decodes Base58 and requires 21 bytes whose first byte is 0x41. Any RuntimeException from
     * decoding yields false instead of propagating.
     */
    public static boolean isTronAddress(String address)
    {
        try
        {
            byte[] raw = BaseFeature.decodeBase58(address);
            return raw.length == 21 && (raw[0] & 0xFF) == 0x41;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    /**
     * The checks run in order, and the first failure decides the message the user sees. Nothing is
     * returned; passing means the quote may proceed to a swap request.
     */
    public static void validateQuote(RangoQuote quote, String sourceAddress, String destinationAddress)
    {
        if (quote == null)
        {
            throw new IllegalArgumentException("Select a Rango quote first");
        }

        if (!RangoRouteCapability.isExecutable(quote.from, quote.to))
        {
            throw new IllegalArgumentException("Unsupported Rango source or destination route");
        }

        if (!RangoSwapperPolicy.isApproved(quote.swapperId, quote.from, quote.to))
        {
            throw new IllegalArgumentException("Rango provider is not approved");
        }

        RangoRouteCapability.Family sourceFamily = RangoRouteCapability.family(quote.from);
        RangoRouteCapability.Family destinationFamily = RangoRouteCapability.family(quote.to);
        if (!RangoRouteCapability.isValidAddress(RangoRouteCapability.addressType(sourceFamily), sourceAddress))
        {
            throw new IllegalArgumentException("Invalid source address");
        }

        if (!RangoRouteCapability.isValidAddress(RangoRouteCapability.addressType(destinationFamily), destinationAddress))
        {
            throw new IllegalArgumentException("Invalid destination address");
        }

        // An EVM source also needs a positive chain id from the catalog, and validateSwap later
        // compares that id with the transaction's chain.
        if (sourceFamily == RangoRouteCapability.Family.EVM
                && RangoAssetCatalog.chainIdForBlockchain(quote.from.blockchain) <= 0)
        {
            throw new IllegalArgumentException("Unsupported EVM source chain");
        }

        // Only the literal string "0" is treated as zero here; other spellings of zero pass this
        // check.
        if (quote.fromAmountRaw == null || quote.fromAmountRaw.trim().isEmpty() || "0".equals(quote.fromAmountRaw))
        {
            throw new IllegalArgumentException("Rango quote amount is missing");
        }

        // createdAt is compared as epoch milliseconds. A quote created 300,001 ms ago fails, and
        // one created 300,000 ms ago still passes.
        if (System.currentTimeMillis() - quote.createdAt > TimeUnit.MINUTES.toMillis(5))
        {
            throw new IllegalArgumentException("Rango quote has expired");
        }
    }

    /**
     * An empty destination makes the Bitcoin memo check skip itself.
     */
    public static void validateSwap(RangoQuote quote, RangoSwapResponse response, String sourceAddress)
    {
        validateSwap(quote, response, sourceAddress, "");
    }

    /**
     * Any source asset that is not Bitcoin, Solana or Tron falls through to the EVM checks below.
     */
    public static void validateSwap(RangoQuote quote, RangoSwapResponse response, String sourceAddress,
                                    String destinationAddress)
    {
        if (response == null || response.transaction == null)
        {
            throw new IllegalArgumentException("Rango transaction is missing");
        }

        if (response.requestId == null || response.requestId.trim().isEmpty())
        {
            throw new IllegalArgumentException("Rango request ID is missing");
        }

        RangoSwapTransaction transaction = response.transaction;
        if (quote.from.isBitcoin())
        {
            validateBitcoinSwap(quote, response, sourceAddress, destinationAddress);
            return;
        }

        if (quote.from.isSolana())
        {
            validateSolanaSwap(quote, response, sourceAddress);
            return;
        }

        if (quote.from.isTron())
        {
            validateTronSwap(quote, response, sourceAddress);
            return;
        }

        // The transaction chain must be positive and equal to the catalog id, so a catalog id of
        // zero or less can never match.
        long expectedChainId = RangoAssetCatalog.chainIdForBlockchain(quote.from.blockchain);
        if (!transaction.isEvm() || transaction.chainId <= 0 || transaction.chainId != expectedChainId)
        {
            throw new IllegalArgumentException("Rango transaction chain mismatch");
        }

        // The sender comparison ignores case, so checksummed and lowercase hex forms of the same
        // EVM address are treated as equal.
        if (!transaction.from.equalsIgnoreCase(sourceAddress))
        {
            throw new IllegalArgumentException("Rango transaction sender mismatch");
        }

        if (!isEvmAddress(transaction.txTo))
        {
            throw new IllegalArgumentException("Rango router address is invalid");
        }

        // The approval target is checked only when the transaction says an approval is needed.
        if (transaction.requiresApproval() && !isEvmAddress(transaction.approveTo))
        {
            throw new IllegalArgumentException("Rango approval address is invalid");
        }

        // An empty swapperId in the response is accepted. A nonempty one must be the same provider
        // as the quote's.
        if (!response.swapperId.isEmpty() && !RangoSwapperPolicy.sameProvider(response.swapperId, quote.swapperId))
        {
            throw new IllegalArgumentException("Rango provider changed");
        }
    }

    private static void validateBitcoinSwap(RangoQuote quote, RangoSwapResponse response, String sourceAddress,
                                            String destinationAddress)
    {
        RangoSwapTransaction transaction = response.transaction;
        if (!transaction.isBitcoinTransfer())
        {
            throw new IllegalArgumentException("Rango did not return a Bitcoin transfer transaction");
        }

        if (!transaction.fromWalletAddress.equalsIgnoreCase(sourceAddress))
        {
            throw new IllegalArgumentException("Rango Bitcoin source address mismatch");
        }

        if (!isBitcoinAddress(transaction.recipientAddress))
        {
            throw new IllegalArgumentException("Rango Bitcoin bridge address is invalid");
        }

        try
        {
            // Both amounts are parsed as integers, so "0100" and "100" match. Non-numeric text on
            // either side is reported as invalid rather than as a mismatch.
            if (new BigInteger(quote.fromAmountRaw).compareTo(new BigInteger(transaction.amount)) != 0)
            {
                throw new IllegalArgumentException("Rango Bitcoin amount mismatch");
            }
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Rango Bitcoin amount is invalid");
        }

        if (transaction.decimals != quote.from.decimals)
        {
            throw new IllegalArgumentException("Rango Bitcoin decimals mismatch");
        }

        if (transaction.unsignedPsbtBase64 == null
                || transaction.unsignedPsbtBase64.trim().isEmpty())
        {
            throw new IllegalArgumentException("Rango Bitcoin PSBT is missing");
        }

        // The memo check applies only when a destination was passed and the memo is not blank. It
        // then requires the memo to contain the destination, ignoring case.
        if (!destinationAddress.isEmpty()
                && transaction.memo != null
                && !transaction.memo.trim().isEmpty()
                && !transaction.memo.toLowerCase(Locale.ROOT)
                .contains(destinationAddress.toLowerCase(Locale.ROOT)))
        {
            throw new IllegalArgumentException("Rango Bitcoin memo does not contain the destination");
        }

        if (!response.swapperId.isEmpty()
                && !RangoSwapperPolicy.sameProvider(response.swapperId, quote.swapperId))
        {
            throw new IllegalArgumentException("Rango provider changed");
        }
    }

    private static void validateSolanaSwap(RangoQuote quote, RangoSwapResponse response, String sourceAddress)
    {
        RangoSwapTransaction transaction = response.transaction;
        if (!transaction.isSolana())
        {
            throw new IllegalArgumentException("Rango did not return a Solana transaction");
        }

        // Only the VERSIONED type is accepted, compared without regard to case.
        if (!"VERSIONED".equalsIgnoreCase(transaction.solanaTxType))
        {
            throw new IllegalArgumentException("Only Rango Solana VERSIONED transactions are supported");
        }

        // The comparison is exact, because Base58 addresses are case-sensitive.
        if (!transaction.from.equals(sourceAddress))
        {
            throw new IllegalArgumentException("Rango Solana source address mismatch");
        }

        if (transaction.serializedMessageBase64 == null
                || transaction.serializedMessageBase64.trim().isEmpty())
        {
            throw new IllegalArgumentException("Rango Solana serialized message is missing");
        }

        if (!response.swapperId.isEmpty()
                && !RangoSwapperPolicy.sameProvider(response.swapperId, quote.swapperId))
        {
            throw new IllegalArgumentException("Rango provider changed");
        }
    }

    /**
     * The swap transaction is validated and bound to the quoted amount first. An approval, when
     * one is required, gets the same raw checks plus token-contract and spender checks.
     */
    private static void validateTronSwap(RangoQuote quote, RangoSwapResponse response, String sourceAddress)
    {
        RangoSwapTransaction transaction = response.transaction;
        if (!transaction.isTron() || transaction.tronTransaction == null)
        {
            throw new IllegalArgumentException("Rango did not return a Tron transaction");
        }

        validateTronRawTransaction(transaction.tronTransaction, sourceAddress, false);
        validateTronAmountBinding(quote, transaction.tronTransaction);
        if (transaction.requiresTronApproval())
        {
            validateTronRawTransaction(transaction.tronApproval, sourceAddress, true);
            // A blank token address marks a native TRX route, for which an approval request is
            // refused.
            if (quote.from.address == null || quote.from.address.trim().isEmpty())
            {
                throw new IllegalArgumentException("Native TRX routes must not require token approval");
            }
            // The approval must call the quoted token contract, after that address is converted to
            // hex form.
            if (!transaction.tronApproval.contractAddressHex
                    .equalsIgnoreCase(BaseFeature.toHexAddress(quote.from.address)))
            {
                throw new IllegalArgumentException("Rango Tron approval targets the wrong token contract");
            }
            validateTronApprovalScope(transaction.tronApproval, transaction.tronTransaction);
        }

        if (!response.swapperId.isEmpty()
                && !RangoSwapperPolicy.sameProvider(response.swapperId, quote.swapperId))
        {
            throw new IllegalArgumentException("Rango provider changed");
        }
    }

    /**
     * The calldata is read as an 8-hex selector followed by two 64-hex words, spender then amount,
     * so at least 8 + 64 + 64 = 136 hex characters are needed.
     */
    private static void validateTronApprovalScope(RangoTronTransaction approval,
                                                  RangoTronTransaction swap)
    {
        String data = approval.dataHex == null ? "" : approval.dataHex.trim().toLowerCase(Locale.ROOT);
        if (data.startsWith("0x"))
        {
            data = data.substring(2);
        }
        // When there is no data hex, the parameter string is treated as the argument words and the
        // fixed selector is prepended.
        if (data.isEmpty() && approval.parameter != null)
        {
            data = ("095ea7b3" + approval.parameter).toLowerCase(Locale.ROOT);
        }
        if (data.length() < 136)
        {
            throw new IllegalArgumentException("Rango Tron approval calldata is incomplete");
        }
        // Both checks are always evaluated, so the function selector is always read.
        boolean functionMatches = "095ea7b3".equals(data.substring(0, 8))
                | approval.functionSelector.toLowerCase(Locale.ROOT).startsWith("approve");
        if (!functionMatches)
        {
            throw new IllegalArgumentException("Rango Tron approval is not an approve call");
        }
        String argumentData = data.substring(8);
        // The spender is the last 40 hex characters of the first word, after 24 padding
        // characters. The router's leading 41 is dropped so that both sides compare the same 20
        // bytes.
        String spender = argumentData.substring(24, 64);
        String router = swap.contractAddressHex.toLowerCase(Locale.ROOT);
        if (!spender.equalsIgnoreCase(router.startsWith("41") ? router.substring(2) : router))
        {
            throw new IllegalArgumentException("Rango Tron approval spender does not match the router");
        }
        String amountWord = argumentData.substring(64, 128);
        try
        {
            // Parsing 64 hex digits in radix 16 never gives a negative value, so the signum check
            // only rejects an all-zero word.
            BigInteger amount = new BigInteger(amountWord, 16);
            if (amount.signum() <= 0)
            {
                throw new IllegalArgumentException("Rango Tron approval amount is zero");
            }
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Rango Tron approval amount is invalid", e);
        }
    }

    private static void validateTronRawTransaction(RangoTronTransaction unsignedTransaction,
                                                   String sourceAddress, boolean approval)
    {
        if (!unsignedTransaction.isComplete())
        {
            throw new IllegalArgumentException(approval
                    ? "Rango Tron approval is incomplete"
                    : "Rango Tron transaction is incomplete");
        }
        // The owner must be the source address in hex form, compared without regard to case.
        if (!BaseFeature.toHexAddress(sourceAddress).equalsIgnoreCase(unsignedTransaction.ownerAddressHex))
        {
            throw new IllegalArgumentException("Rango Tron owner address mismatch");
        }
        if (unsignedTransaction.isNativeTransfer())
        {
            if (!isTronHexAddress(unsignedTransaction.transferToHex))
            {
                throw new IllegalArgumentException("Rango Tron recipient address is invalid");
            }
        }
        else if (!isTronHexAddress(unsignedTransaction.contractAddressHex))
        {
            throw new IllegalArgumentException("Rango Tron contract address is invalid");
        }

        // An expiration of zero or less is treated as unset. Otherwise it must be more than one
        // second ahead of now.
        if (unsignedTransaction.expirationMs > 0
                && unsignedTransaction.expirationMs <= System.currentTimeMillis() + 1000L)
        {
            throw new IllegalArgumentException("Rango Tron transaction has expired");
        }

        // The fee limit must lie between 0 and 1,500,000,000 inclusive.
        if (unsignedTransaction.feeLimitSun < 0
                || unsignedTransaction.feeLimitSun > 1_500_000_000L)
        {
            throw new IllegalArgumentException("Rango Tron fee limit exceeds the safety cap");
        }

        // The txId must equal the SHA-256 of the decoded raw data, and "0x" is added before
        // decoding when it is missing. Any exception in this block, the mismatch included,
        // surfaces as the hash-invalid error with the cause attached.
        try
        {
            String rawDataHex = unsignedTransaction.rawDataHex;
            byte[] rawData = AbiDecoder.decodeHex(!rawDataHex.startsWith("0x")
                    ? "0x".concat(rawDataHex) : rawDataHex);
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(rawData);
            String digest = AbiDecoder.toHexString(hash.length, hash, false);
            if (!digest.equalsIgnoreCase(unsignedTransaction.txId))
            {
                throw new IllegalArgumentException("Rango Tron txID does not match raw_data_hex");
            }
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Rango Tron raw transaction hash is invalid", e);
        }
    }

    /**
     * Accepts 41 followed by 40 hex digits, which is 42 characters, the hex form of the 21-byte
     * address that isTronAddress decodes.
     */
    private static boolean isTronHexAddress(String address)
    {
        return address != null && address.matches("41[0-9a-fA-F]{40}");
    }

    private static void validateTronAmountBinding(RangoQuote quote, RangoTronTransaction transaction)
    {
        try
        {
            BigInteger amount = new BigInteger(quote.fromAmountRaw);
            if (amount.signum() <= 0)
            {
                throw new IllegalArgumentException("Rango Tron amount is invalid");
            }
            // For token routes, the calldata arguments must contain the amount as one 64-hex word.
            // The parameter is used if present, otherwise dataHex without its first 8 characters.
            if (quote.from.address != null && !quote.from.address.trim().isEmpty())
            {
                String data = transaction.parameter == null
                        ? "" : transaction.parameter.toLowerCase(Locale.ROOT);
                if (data.isEmpty())
                {
                    String fullData = transaction.dataHex == null
                            ? "" : transaction.dataHex.toLowerCase(Locale.ROOT);
                    data = fullData.length() > 8 ? fullData.substring(8) : "";
                }
                // For example, an amount of 1000 becomes 61 zeros followed by 3e8.
                String expectedWord = String.format(Locale.ROOT, "%064x", amount);
                if (data.isEmpty() || !data.contains(expectedWord))
                {
                    throw new IllegalArgumentException("Rango Tron calldata does not contain the quoted amount");
                }
            }
            else
            {
                // For native TRX, a plain transfer must move exactly the quoted sun. A contract
                // call is compared only when its callValue is positive.
                if (transaction.isNativeTransfer())
                {
                    if (BigInteger.valueOf(transaction.nativeAmountSun).compareTo(amount) != 0)
                    {
                        throw new IllegalArgumentException("Rango Tron native amount does not match the quote");
                    }
                }
                else if (transaction.callValue > 0
                        && BigInteger.valueOf(transaction.callValue).compareTo(amount) != 0)
                {
                    throw new IllegalArgumentException("Rango Tron call value does not match the quoted amount");
                }
            }
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Rango Tron amount is invalid", e);
        }
    }
}
