/*
 * Requests a swap quote from the Socket v3 quote endpoint and turns the JSON reply into the app's
 * Quote model. getValidatedQuote converts the user's amount to base units and slippage to a
 * percentage, builds the URL and pairs the request, run through SocketApiClient, with a
 * QuoteRequest that holds the original inputs. parseSocketQuote reads only the first route and
 * fills the action, estimate, gas cost and transaction fields. It wraps the quote with
 * SwapQuoteDetails using a zero fee config. JSON or API failures surface as
 * SwapValidationException.
 */
package com.taltalor.app.swap;

import android.net.Uri;

import com.taltalor.app.entity.lifi.Action;
import com.taltalor.app.entity.lifi.Estimate;
import com.taltalor.app.entity.lifi.GasCost;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.SwapProvider;
import com.taltalor.app.entity.lifi.Token;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlockingSingle;
import unnamed.BranchingEmitter;
import unnamed.Deferred;
import unnamed.QuoteRequest;
import unnamed.SocketApiClient;
import unnamed.UrlBuilderCallable;

public final class SwapQuoteClient {

  private final SocketApiClient socketService;

  @Inject
  public SwapQuoteClient(SocketApiClient socketService) {
    this.socketService = socketService;
  }

  public Deferred getValidatedQuote(
      Token fromToken,
      Token toToken,
      String wallet,
      String amount,
      String slippage,
      String integrator) {
    // Scales the decimal string by the token's decimals. With 6 decimals, "1.5" gives "1500000",
    // while "1.0000001" cannot be made exact and is rejected.
    String fromAmount = toRawAmount(amount, fromToken.decimals);
    // Native coins never need a token approval. This flag travels in QuoteRequest to the parser.
    boolean skipApproval = fromToken.isNativeToken();
    String fromChain = String.valueOf(fromToken.chainId);
    String toChain = String.valueOf(toToken.chainId);
    String fromAddress = fromToken.address;
    String toAddress = toToken.address;
    // The zero address stands for the native coin; the API expects 0xeee...e for it.
    Uri.Builder builder = new Uri.Builder().encodedPath("https://public-backend.socket.tech/v3/swap/quote")
        .appendQueryParameter("userOps", "tx")
        .appendQueryParameter("originChainId", fromChain)
        .appendQueryParameter("destinationChainId", toChain)
        .appendQueryParameter("inputToken",
            fromAddress != null && fromAddress.equalsIgnoreCase("0x0000000000000000000000000000000000000000")
                ? "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee" : fromAddress)
        .appendQueryParameter("inputAmount", fromAmount)
        .appendQueryParameter("outputToken",
            toAddress != null && toAddress.equalsIgnoreCase("0x0000000000000000000000000000000000000000")
                ? "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee" : toAddress)
        .appendQueryParameter("userAddress", wallet)
        .appendQueryParameter("receiverAddress", wallet);
    // Slippage is sent as a percentage; falls back to "3" when it cannot be parsed.
    String slippagePercent = "3";
    try {
      // Slippage arrives as a fraction. For "0.005", moving the point two places gives 0.500, and
      // truncating to three places then stripping zeros gives "0.5". Zero is rebuilt as scale 0 so
      // it prints as "0". A null or non-numeric value throws a RuntimeException and keeps the
      // default.
      BigDecimal percent = new BigDecimal(slippage).movePointRight(2).setScale(3, RoundingMode.DOWN);
      slippagePercent = (percent.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : percent.stripTrailingZeros())
          .toPlainString();
    } catch (RuntimeException e) {
    }
    Uri.Builder url = builder.appendQueryParameter("slippage", slippagePercent);
    // The HTTP call is wrapped together with the URL; the reply is joined with the request data by
    // the emitter below.
    BlockingSingle response = new BlockingSingle(new UrlBuilderCallable(socketService, url, 1), 3);
    // Carries the raw amount, approval flag and original slippage so parsing can rebuild the Quote
    // without the URL.
    QuoteRequest request = new QuoteRequest(fromToken, toToken, wallet, fromAmount, skipApproval, slippage);
    return new BranchingEmitter(response, request, 1);
  }

  /**
   * Public static route into parsing, taking the parser's arguments in request order.
   */
  public static SwapQuoteResult quoteFromSocket(
      Token fromToken,
      Token toToken,
      String wallet,
      String fromAmount,
      boolean skipApproval,
      String slippage,
      String json) {
    return parseValidatedQuote(fromToken, toToken, wallet, fromAmount, skipApproval, slippage, json);
  }

  private static SwapQuoteResult parseValidatedQuote(
      Token fromToken,
      Token toToken,
      String wallet,
      String fromAmount,
      boolean skipApproval,
      String slippage,
      String json) {
    return SwapQuoteClient.parseSocketQuote(json, fromToken, toToken, wallet, fromAmount, skipApproval, slippage);
  }

  public static SwapQuoteResult parseSocketQuote(
      String json,
      Token fromToken,
      Token toToken,
      String wallet,
      String fromAmount,
      boolean skipApproval,
      String slippage) {
    try {
      JSONObject root = new JSONObject(json);
      // A missing or false success field fails with the API's message if present, else a fixed
      // one.
      if (!root.optBoolean("success", false)) {
        throw new SwapValidationException(root.optString("message", "Socket API could not return a quote"));
      }
      JSONObject result = root.getJSONObject("result");
      JSONArray routes = result.optJSONArray("routes");
      if (routes == null || routes.length() == 0) {
        throw new SwapValidationException("Socket API returned no routes");
      }
      // Only the first route is used; any others in the array are ignored.
      JSONObject route = routes.getJSONObject(0);
      JSONObject input = result.getJSONObject("input");
      JSONObject output = route.getJSONObject("output");
      JSONObject inputToken = input.getJSONObject("token");
      JSONObject outputToken = output.getJSONObject("token");
      JSONObject tx = route.getJSONObject("txData").getJSONObject("object");
      JSONObject gas = route.getJSONObject("gasFee");
      JSONObject approval = route.optJSONObject("approval");
      JSONObject routeDetails = route.getJSONObject("routeDetails");
      JSONObject dex = routeDetails.optJSONObject("dexDetails");
      JSONObject bridge = routeDetails.optJSONObject("bridgeDetails");
      // Provider info comes from dex details, else bridge details, else an empty object. A null
      // protocol is replaced too, so the optString defaults below name the tool "socket".
      JSONObject protocol = dex != null
          ? dex.optJSONObject("protocol")
          : bridge != null ? bridge.optJSONObject("protocol") : new JSONObject();
      if (protocol == null) {
        protocol = new JSONObject();
      }

      Quote quote = new Quote();
      quote.id = route.getString("quoteId");
      quote.type = "socket";
      quote.tool = protocol.optString("name", "socket");
      quote.swapProvider = new SwapProvider();
      quote.swapProvider.key = quote.tool;
      quote.swapProvider.name = protocol.optString("displayName", quote.tool);
      quote.swapProvider.logoURI = protocol.optString("icon", "");
      quote.action = new Action();
      quote.action.fromChainId = result.getLong("originChainId");
      quote.action.toChainId = result.getLong("destinationChainId");
      quote.action.fromToken = mapSocketToken(inputToken, quote.action.fromChainId);
      quote.action.toToken = mapSocketToken(outputToken, quote.action.toChainId);
      quote.action.fromAmount = input.getString("amount");
      quote.action.fromAddress = result.getString("userAddress");
      quote.action.toAddress = result.getString("receiverAddress");
      // The API gives slippage as a percentage; dividing by 100 stores a fraction, so 0.5 becomes
      // 0.005.
      quote.action.slippage = route.getDouble("slippage") / 100.0;
      quote.estimate = new Estimate();
      quote.estimate.fromAmount = quote.action.fromAmount;
      quote.estimate.toAmount = output.getString("amount");
      quote.estimate.toAmountMin = output.getString("minAmountOut");
      quote.estimate.approvalAddress = approval == null ? "" : approval.optString("spenderAddress", "");
      // Approval is skipped for native input, or when the route carries no approval object.
      quote.estimate.skipApproval = skipApproval || approval == null;
      // Every quote parsed here is marked skipPermit, so SwapPermit2Service.validateSupport
      // rejects it.
      quote.estimate.skipPermit = true;
      quote.estimate.approvalReset = false;
      // The input's worth (amount times price), as toAmountUSD is the output's.
      quote.estimate.fromAmountUSD = input.optString("valueInUsd", "");
      quote.estimate.toAmountUSD = output.optString("valueInUsd", "");
      quote.estimate.gasCosts = new ArrayList<>();
      GasCost gasCost = new GasCost();
      gasCost.amount = gas.getString("estimatedFee");
      gasCost.amountUSD = gas.optString("feeInUsd", "");
      gasCost.token = mapSocketToken(gas.getJSONObject("gasToken"), quote.action.fromChainId);
      quote.estimate.gasCosts.add(gasCost);
      quote.estimate.feeCosts = new ArrayList<>();
      quote.transactionRequest = new Quote.TransactionRequest();
      quote.transactionRequest.from = wallet;
      quote.transactionRequest.to = tx.getString("to");
      quote.transactionRequest.chainId = tx.getLong("chainId");
      quote.transactionRequest.data = tx.getString("data");
      quote.transactionRequest.value = tx.getString("value");
      // Gas limit and price come from the gasFee object, not from the transaction data.
      quote.transactionRequest.gasLimit = gas.getString("gasLimit");
      quote.transactionRequest.gasPrice = gas.getString("gasPrice");
      // Equals the negation of skipApproval above and is passed to SwapQuoteDetails with a fee
      // config of zero and empty strings.
      boolean needsApproval = !skipApproval && approval != null;
      return new SwapQuoteResult(
          quote,
          SwapQuoteDetails.from(
              quote,
              new SwapFeeConfig(0, "", "", false),
              needsApproval));
    } catch (JSONException e) {
      // Any missing required key or wrong type lands here, with the JSON library's message
      // appended.
      throw new SwapValidationException("Could not parse Socket quote: " + e.getMessage());
    }
  }

  /**
   * Fills missing fields with defaults: decimals 18, name falls back to symbol, logo to icon and
   * then empty, price "0". The result then passes through TokenVerificationRegistry.apply before
   * it is returned.
   */
  private static Token mapSocketToken(JSONObject json, long chainId) {
    Token token = new Token();
    token.chainId = chainId;
    token.address = json.optString("address", "");
    token.symbol = json.optString("symbol", "");
    token.decimals = json.optLong("decimals", 18L);
    token.name = json.optString("name", token.symbol);
    token.logoURI = json.optString("logoURI", json.optString("icon", ""));
    token.priceUSD = json.optString("priceInUsd", "0");
    TokenVerificationRegistry.apply(token);
    return token;
  }

  /**
   * decimals is cast to int for movePointRight. Any input that is not a number, including null, or
   * that leaves a fraction after scaling, becomes "Invalid swap amount".
   */
  private static String toRawAmount(String amount, long decimals) {
    try {
      return new java.math.BigDecimal(amount)
          .movePointRight((int) decimals)
          .toBigIntegerExact()
          .toString();
    } catch (RuntimeException e) {
      throw new SwapValidationException("Invalid swap amount");
    }
  }
}
