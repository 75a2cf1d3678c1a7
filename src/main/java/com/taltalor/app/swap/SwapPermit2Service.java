/*
 * Decides whether a quote's source token can be spent through Permit2, checks the wallet's
 * allowance toward the Permit2 contract, and produces a SwapPermit2Plan: either an approval step
 * when allowance is short, or a signed-transfer plan with a nonce read from the proxy, a deadline
 * and EIP-712 typed-data JSON for the wallet to sign. Once that payload is signed,
 * buildWrappedTransaction turns the quote's original calldata, the plan and the 65-byte signature
 * into one transaction to the proxy. Calls therefore run prepare, then signing outside this class,
 * then buildWrappedTransaction. The plan object carries all state between these steps.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.web3.entity.Web3Transaction;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import javax.inject.Inject;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.StaticStruct;
import org.web3j.abi.datatypes.generated.Uint256;

import unnamed.AmountParser;
import unnamed.BlockingSingle;
import unnamed.BranchingEmitter;
import unnamed.Deferred;
import unnamed.JsonObject;
import unnamed.Mapper;
import unnamed.TaskCallable;
import unnamed.ValueList;

public final class SwapPermit2Service {

  /**
   * Lifetime of a signed permit in seconds. With a clock of 1,000,000 seconds the deadline becomes
   * 1,000,600.
   */
  private static final long PERMIT_VALIDITY_SECONDS = 600L;

  private final SwapApprovalService approvalService;

  @Inject
  public SwapPermit2Service(SwapApprovalService approvalService) {
    this.approvalService = approvalService;
  }

  /**
   * Packages this service and the three inputs into a TaskCallable under a BlockingSingle and
   * returns it as a Deferred. preparePlan's validation and chain reads run wherever that task is
   * executed, not in this call.
   */
  public Deferred prepare(Chain chain, Quote quote, String walletAddress) {
    return new BlockingSingle(new TaskCallable(this, chain, quote, walletAddress, 3), 3);
  }

  /**
   * validateSupport runs first because the lines after it dereference quote.action, fromToken and
   * the chain's Permit2 addresses. fromAmount is not checked there, so a value that is not a
   * decimal integer throws NumberFormatException at the BigInteger parse.
   */
  private SwapPermit2Plan preparePlan(Chain chain, Quote quote, String walletAddress) {
    validateSupport(chain, quote, walletAddress);
    BigInteger requiredAmount = new BigInteger(quote.action.fromAmount);
    String tokenAddress = quote.action.fromToken.address;
    String permit2Address = chain.permit2.trim();
    String proxyAddress = chain.permit2Proxy.trim();
    // The allowance is checked with the Permit2 contract, not the proxy, as spender. The last
    // argument flags whether the token is registered as USDT on the source chain; how that changes
    // the result is decided inside checkApproval.
    Deferred approvalCheck = approvalService.checkApproval(
            quote.action.fromChainId,
            tokenAddress,
            walletAddress,
            permit2Address,
            requiredAmount,
            UsdtAssetRegistry.isUsdt(quote.action.fromChainId, tokenAddress));
    // Routes the approval result through the static bridge so the plan is built with the values
    // captured here.
    Mapper toPlan = approval -> SwapPermit2Service.buildPlanFromApproval(
        this, walletAddress, tokenAddress, permit2Address, proxyAddress, requiredAmount, quote,
        (SwapApproval) approval);
    // The cast holds only because toPlan returns a SwapPermit2Plan.
    return (SwapPermit2Plan) new BranchingEmitter(approvalCheck, toPlan, 1).await();
  }

  /**
   * Static entry into the private preparePlan for code that holds a service instance but cannot
   * call private members.
   */
  public static SwapPermit2Plan buildPlan(SwapPermit2Service service, Chain chain, Quote quote, String walletAddress) {
    return service.preparePlan(chain, quote, walletAddress);
  }

  public static SwapPermit2Plan buildPlanFromApproval(
      SwapPermit2Service service,
      String walletAddress,
      String tokenAddress,
      String permit2Address,
      String proxyAddress,
      BigInteger requiredAmount,
      Quote quote,
      SwapApproval approval) {
    return service.buildPlanWithApproval(
        walletAddress, tokenAddress, permit2Address, proxyAddress, requiredAmount, quote, approval);
  }

  private SwapPermit2Plan buildPlanWithApproval(
      String walletAddress,
      String tokenAddress,
      String permit2Address,
      String proxyAddress,
      BigInteger requiredAmount,
      Quote quote,
      SwapApproval approval) {
    // A required approval yields a plan with no nonce, deadline or payload, so nothing is signed
    // yet. An approval not already typed as Permit2 is rebuilt with every field copied and only
    // its type set to PERMIT2_APPROVE, since its spender is the Permit2 contract.
    if (approval.required) {
      SwapApproval convertedApproval = approval.isPermit2()
          ? approval
          : new SwapApproval(
              approval.chainId,
              approval.tokenAddress,
              approval.spender,
              approval.currentAllowance,
              approval.requiredAmount,
              approval.required,
              approval.resetRequired,
              SwapApprovalType.PERMIT2_APPROVE);
      return new SwapPermit2Plan(
          walletAddress, tokenAddress, permit2Address, proxyAddress, requiredAmount, null, null, convertedApproval, "");
    } else {
      // The nonce comes from the proxy, which is also the spender named in the signed message.
      BigInteger nonce = readNextNonce(quote.action.fromChainId, proxyAddress, walletAddress);
      // Unix time in seconds, matching the uint256 deadline in the typed data and the calldata.
      BigInteger deadline = BigInteger.valueOf(System.currentTimeMillis() / 1000L + PERMIT_VALIDITY_SECONDS);
      String payload = buildTypedData(
          quote.action.fromChainId,
          tokenAddress,
          permit2Address,
          proxyAddress,
          requiredAmount,
          nonce,
          deadline);
      return new SwapPermit2Plan(
          walletAddress,
          tokenAddress,
          permit2Address,
          proxyAddress,
          requiredAmount,
          nonce,
          deadline,
          approval,
          payload);
    }
  }

  /**
   * Performs a read-only nextNonce(address) call on the proxy and parses the returned string as a
   * base-10 integer, so a hex string would throw here. A blank answer becomes a
   * SwapValidationException instead of a parse error.
   */
  private BigInteger readNextNonce(long chainId, String proxyAddress, String walletAddress) {
    Function function = new Function(
        "nextNonce",
        Collections.singletonList(new Address(walletAddress)),
        Collections.singletonList(new TypeReference<Uint256>() {
        }));
    String value = ChainRepository.call(chainId, function, proxyAddress, walletAddress);
    if (blank(value)) throw new SwapValidationException("Could not read the Permit2 nonce");
    return new BigInteger(value);
  }

  /**
   * Every failed condition gives the same message. Native coins, a chain id that differs from the
   * quote's source chain, a quote flagged skipApproval or skipPermit, and a Permit2, proxy or
   * token address that is malformed or the zero address all reject the route.
   */
  private void validateSupport(Chain chain, Quote quote, String walletAddress) {
    if (chain == null
        || quote == null
        || quote.action == null
        || chain.id != quote.action.fromChainId
        || quote.action.fromToken == null
        || quote.action.fromToken.address == null
        || quote.action.fromToken.isNativeToken()
        || quote.estimate == null
        || quote.estimate.skipApproval
        || quote.estimate.skipPermit
        || blank(walletAddress)
        || !isContractAddress(chain.permit2)
        || !isContractAddress(chain.permit2Proxy)
        || !isContractAddress(quote.action.fromToken.address)) {
      throw new SwapValidationException("Permit2 is not available for this route");
    }
  }

  /**
   * Builds the JSON form of EIP-712 typed data for a PermitTransferFrom message. The domain has
   * name, chainId and verifyingContract and no version, and the permit2 argument is the verifying
   * contract. chainId is written as a JSON number, while amount, nonce and deadline are decimal
   * strings so values above the range of a long survive.
   */
  public String buildTypedData(
      long chainId,
      String token,
      String permit2,
      String spender,
      BigInteger amount,
      BigInteger nonce,
      BigInteger deadline) {
    JsonObject root = new JsonObject();
    root.putString("primaryType", "PermitTransferFrom");
    JsonObject types = new JsonObject();
    types.put("EIP712Domain", fields(
        field("name", "string"),
        field("chainId", "uint256"),
        field("verifyingContract", "address")));
    types.put("TokenPermissions", fields(
        field("token", "address"),
        field("amount", "uint256")));
    // The permitted field refers to the TokenPermissions type above. EIP-712 needs every
    // referenced struct listed under types for the hash to be computed.
    types.put("PermitTransferFrom", fields(
        field("permitted", "TokenPermissions"),
        field("spender", "address"),
        field("nonce", "uint256"),
        field("deadline", "uint256")));
    root.put("types", types);
    JsonObject domain = new JsonObject();
    domain.putString("name", "Permit2");
    domain.putNumber("chainId", chainId);
    domain.putString("verifyingContract", permit2);
    root.put("domain", domain);
    JsonObject permitted = new JsonObject();
    permitted.putString("token", token);
    permitted.putString("amount", amount.toString());
    JsonObject message = new JsonObject();
    message.put("permitted", permitted);
    message.putString("spender", spender);
    message.putString("nonce", nonce.toString());
    message.putString("deadline", deadline.toString());
    root.put("message", message);
    return root.toString();
  }

  /**
   * Checks run in this order: the plan and quote are complete, the signature is exactly 65 bytes,
   * and the plan has not expired against the current time in seconds. The transaction goes to the
   * proxy rather than the quote's own target. Value, gas price or gas limit that are missing or
   * cannot be parsed become zero.
   */
  public Web3Transaction buildWrappedTransaction(
      Quote quote, SwapPermit2Plan plan, byte[] signature) {
    if (quote == null
        || quote.transactionRequest == null
        || plan == null
        || !plan.isSignatureReady()) {
      throw new SwapValidationException("Permit2 authorization is incomplete");
    }
    if (signature == null || signature.length != 65) {
      throw new SwapValidationException("Permit2 signature is invalid");
    }
    long now = System.currentTimeMillis() / 1000L;
    if (plan.isExpired(now)) {
      throw new SwapValidationException("Permit2 authorization expired");
    }
    String data = encodeWrappedCalldata(
        quote.transactionRequest.data,
        plan.tokenAddress,
        plan.amount,
        plan.nonce,
        plan.deadline,
        signature);
    com.taltalor.app.web3.entity.Address from =
        new com.taltalor.app.web3.entity.Address(quote.transactionRequest.from);
    com.taltalor.app.web3.entity.Address to =
        new com.taltalor.app.web3.entity.Address(plan.permit2ProxyAddress);
    BigInteger value = AmountParser.parseOrNull(quote.transactionRequest.value);
    BigInteger gasPrice = AmountParser.parseOrNull(quote.transactionRequest.gasPrice);
    BigInteger gasLimit = AmountParser.parseOrNull(quote.transactionRequest.gasLimit);
    return new Web3Transaction(
        from,
        to,
        value == null ? BigInteger.ZERO : value,
        gasPrice == null ? BigInteger.ZERO : gasPrice,
        gasLimit == null ? BigInteger.ZERO : gasLimit,
        -1L,
        data);
  }

  /**
   * ABI-encodes callDiamondWithPermit2(bytes, ((address,uint256),uint256,uint256), bytes). The
   * original calldata is the first argument, then the permit, then the raw signature. facetData
   * must carry the 0x prefix, and any null input stops the build before encoding.
   */
  public String encodeWrappedCalldata(
      String facetData,
      String token,
      BigInteger amount,
      BigInteger nonce,
      BigInteger deadline,
      byte[] signature) {
    if (facetData == null
        || !facetData.startsWith("0x")
        || token == null
        || amount == null
        || nonce == null
        || deadline == null
        || signature == null) {
      throw new SwapValidationException("Permit2 transaction data is incomplete");
    }
    // Mirrors PermitTransferFrom without the spender: the nested (token, amount) pair, then nonce
    // and deadline. These values must equal what was signed, or the signature will not match.
    StaticStruct permit = new StaticStruct(
      new StaticStruct(new Address(token), new Uint256(amount)),
      new Uint256(nonce),
      new Uint256(deadline));
    Function function = new Function(
        "callDiamondWithPermit2",
        Arrays.asList(
            new DynamicBytes(NumericHex.hexToBytes(facetData)),
            permit,
            new DynamicBytes(signature)),
        Collections.emptyList());
    return FunctionEncoder.encode(function);
  }

  private JsonObject field(String name, String type) {
    JsonObject field = new JsonObject();
    field.putString("name", name);
    field.putString("type", type);
    return field;
  }

  /**
   * Keeps the field objects in argument order, which is the member order of each EIP-712 type and
   * so feeds the type hash.
   */
  private ValueList fields(JsonObject... fields) {
    ValueList list = new ValueList();
    for (JsonObject field : fields) list.addValue(field);
    return list;
  }

  private boolean blank(String value) {
    return value == null || value.trim().isEmpty();
  }

  /**
   * Requires 0x plus exactly 40 hex digits and rejects the all-zero address. Because matches is
   * applied to the untrimmed value, surrounding spaces fail the check.
   */
  private boolean isContractAddress(String value) {
    return !blank(value)
        && value.matches("0x[a-fA-F0-9]{40}")
        && !value.equalsIgnoreCase("0x0000000000000000000000000000000000000000");
  }

  public static final class NumericHex {
    private NumericHex() {
    }

    /**
     * Strips an optional 0x and left-pads an odd-length string with one zero. For example, "0xabc"
     * becomes "0abc" and then bytes 0x0a and 0xbc. A non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
      String clean = hex.startsWith("0x") ? hex.substring(2) : hex;
      if ((clean.length() & 1) != 0) clean = "0" + clean;
      byte[] bytes = new byte[clean.length() / 2];
      for (int i = 0; i < clean.length(); i += 2) {
        bytes[i / 2] = (byte) Integer.parseInt(clean.substring(i, i + 2), 16);
      }
      return bytes;
    }
  }
}
