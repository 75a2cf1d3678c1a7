/*
 * Runs one wallet lookup as a Callable, chosen by the mode fixed at construction and applied to
 * the single address string, which may be a mint, signature, transaction id, owner or contract.
 * Modes 0, 1, 4, 5, 6, 7, 8 and 10 use SolanaRpc JSON-RPC calls. Modes 2, 11 to 14 and the default
 * query Tron HTTP endpoints, mode 9 queries a token search service, and mode 3 hands off to
 * TronApi. Each branch returns a different type through Object, so the caller must know which type
 * its mode yields. Single-item lookups mostly throw IOException on missing data, while the
 * list-building modes swallow errors and return whatever rows they collected.
 */
package unnamed;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.SwapFeeSummaryActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Both fields are final, so an instance performs the same lookup each time call runs and can be
 * submitted to an executor more than once.
 */
public final class WalletDataLoader implements Callable<Object> {
    /**
     * Selects the branch in call; any value outside 0 to 14 falls to the default Tron contract
     * metadata lookup rather than failing.
     */
    public final int mode;
    /**
     * Single input for every mode, read under a mode-specific local name: a mint for 0 and 9, a
     * Solana signature for 1, a Tron txid for 2 and 3, an owner for 6 and 14, and so on.
     */
    public final String address;

    /**
     * Always builds mode 0, the SPL mint decimals check; the activity argument is not stored.
     */
    public WalletDataLoader(MultiChainTokenManagementActivity activity, String address) {
        this.mode = 0;
        this.address = address;
    }

    public WalletDataLoader(String address, int mode) {
        this.mode = mode;
        this.address = address;
    }

    @Override
    public final Object call() throws IOException {
        switch (mode) {
            case 0: {
                String mintAddress = address;
                // Reads of static state keep the owning classes initialised.
                int requestCode = MultiChainTokenManagementActivity.INITIAL_MODE;
                Object client = SolanaRpc.HTTP_CLIENT;
                // Params are [mint, {encoding: jsonParsed}]; the jsonParsed encoding is what makes
                // the node return data.parsed.info, which the nested lookup below walks.
                ValueList params = new ValueList();
                params.addString(mintAddress);
                JsonObject options = new JsonObject();
                options.putString("encoding", "jsonParsed");
                params.addValue(options);
                JsonObject response = SolanaRpc.callWithFallback(SolanaRpc.buildRequest(params, "getAccountInfo"));
                // -1 means the decimals were not found; any failed check on the path
                // result.value.owner/data.parsed.info.decimals leaves it at -1 and leads to the
                // IOException below.
                int decimals = -1;
                if (response.members.containsKey("result") && response.getElement("result") instanceof JsonObject) {
                    JsonObject result = response.getObject("result");
                    if (result.members.containsKey("value") && result.getElement("value") instanceof JsonObject) {
                        JsonObject value = result.getObject("value");
                        String owner = value.members.containsKey("owner") ? value.getElement("owner").asString() : "";
                        // Only accounts owned by one of these two program addresses are accepted;
                        // a missing owner reads as an empty string and, like any other owner,
                        // rejects the account as a mint.
                        if (("TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA".equals(owner)
                                || "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb".equals(owner))
                                && value.members.containsKey("data") && value.getElement("data") instanceof JsonObject) {
                            JsonObject data = value.getObject("data");
                            if (data.members.containsKey("parsed") && data.getElement("parsed") instanceof JsonObject) {
                                JsonObject parsed = data.getObject("parsed");
                                if (parsed.members.containsKey("info") && parsed.getElement("info") instanceof JsonObject) {
                                    JsonObject info = parsed.getObject("info");
                                    if (info.members.containsKey("decimals")) {
                                        decimals = info.getElement("decimals").asInt();
                                    }
                                }
                            }
                        }
                    }
                }
                if (decimals < 0) {
                    throw new IOException("Invalid SPL mint");
                }
                // No metadata is fetched here, so symbol and name are both the shortened mint
                // address and the last field is left empty.
                return new SolanaTokenInfo(MultiChainTokenManagementActivity.shortenAddress(mintAddress),
                        MultiChainTokenManagementActivity.shortenAddress(mintAddress), decimals, "");
            }
            case 1: {
                String signature = address;
                // The first entry of result.value holds this signature's status; a missing or
                // empty array or a JSON null entry means the node has no record yet, reported as
                // processing rather than an error.
                JsonObject response = SolanaRpc.fetchSignatureStatuses(signature);
                ValueList value = response.getObject("result").getArray("value");
                if (value == null || value.elements.size() == 0 || value.getElement(0) instanceof JsonNull) {
                    return new TransactionLink(signature, "processing", "");
                }
                JsonObject status = value.getElement(0).asJsonObject();
                // A present, non-null err overrides any confirmation level, and its JSON text
                // becomes the error message of the failed link.
                if (status.members.containsKey("err") && !(status.getElement("err") instanceof JsonNull)) {
                    String errorText = status.getElement("err").toString();
                    return new TransactionLink(signature, "failed", errorText);
                }
                // The comparisons ignore case. Only finalized and confirmed are passed through;
                // any other level, or a missing field, maps to processing.
                String confirmationStatus = status.members.containsKey("confirmationStatus")
                        ? status.getElement("confirmationStatus").asString()
                        : "processing";
                if ("finalized".equalsIgnoreCase(confirmationStatus)) {
                    return new TransactionLink(signature, "finalized", "");
                }
                if ("confirmed".equalsIgnoreCase(confirmationStatus)) {
                    return new TransactionLink(signature, "confirmed", "");
                }
                return new TransactionLink(signature, "processing", "");
            }
            case 2: {
                String txid = address;
                JsonObject body = new JsonObject();
                body.putString("value", txid);
                // An empty body or a bare {} means the transaction is not indexed yet, so it is
                // pending rather than failed.
                String responseBody = ChainApi.post("https://api.trongrid.io/wallet/gettransactioninfobyid", body.toString());
                if (responseBody.trim().isEmpty() || "{}".equals(responseBody.trim())) {
                    return new PendingStatus(txid, "pending", "");
                }
                JsonObject response = JsonTreeParser.parse(responseBody).asJsonObject();
                // The checks run in order: an Error field means failed, then a receipt whose
                // result is not SUCCESS means failed, then blockNumber or id means confirmed, and
                // anything else is pending.
                if (response.members.containsKey("Error")) {
                    String errorText = response.getElement("Error").asString();
                    return new PendingStatus(txid, "failed", errorText);
                }
                // An absent or JSON null receipt skips the result check, so such a transaction can
                // still be confirmed by blockNumber or id.
                if (response.members.containsKey("receipt") && !(response.getElement("receipt") instanceof JsonNull)) {
                    JsonObject receipt = response.getObject("receipt");
                    String result = receipt.members.containsKey("result") ? receipt.getElement("result").asString() : "";
                    // A receipt without a result field gives an empty string, which is not
                    // SUCCESS, so it is reported as failed with the prefix and nothing after it.
                    if (!"SUCCESS".equalsIgnoreCase(result)) {
                        String errorText = StringConcatUtils.joinMessage("Tron receipt result: ", result);
                        return new PendingStatus(txid, "failed", errorText);
                    }
                }
                if (response.members.containsKey("blockNumber") || response.members.containsKey("id")) {
                    return new PendingStatus(txid, "confirmed", "");
                }
                return new PendingStatus(txid, "pending", "");
            }
            case 3: {
                String tronTxid = address;
                int confirmations = RangoSwapViewModel.DEFAULT_CODE;
                // The whole lookup is handed to TronApi, and its return value is passed back
                // unchanged.
                return TronApi.getTransactionInfo(tronTxid);
            }
            case 4: {
                // Derives the account from the fixed address and the given address; an empty
                // string signals that derivation failed.
                String usdcAta = SolanaAddressUtils.deriveAssociatedAddress("2z11YAKQtaqar2vrMmNUNoDit2hwJG3zx7hn3m3TSxXR", address);
                if (usdcAta.isEmpty()) {
                    throw new IOException("Unable to derive Solana fee account");
                }
                // An underivable or absent account is an error in this mode, while mode 5 below
                // runs the same two checks and returns an empty string instead of throwing.
                if (!SolanaRpc.accountExists(usdcAta)) {
                    throw new IOException("Solana fee account not created: " + usdcAta);
                }
                return usdcAta;
            }
            case 5: {
                String checkedUsdcAta = SolanaAddressUtils.deriveAssociatedAddress("2z11YAKQtaqar2vrMmNUNoDit2hwJG3zx7hn3m3TSxXR", address);
                if (!checkedUsdcAta.isEmpty() && SolanaRpc.accountExists(checkedUsdcAta)) {
                    return checkedUsdcAta;
                }
                // An empty string means no derivable or existing account, so callers test isEmpty
                // rather than catching an exception.
                return "";
            }
            case 6: {
                String owner = address;
                final ArrayList<ChainOption> balances = new ArrayList<>();
                List<SolanaTokenInfo> stockTokens = TokenRegistry.XSTOCK_TOKENS;
                // Starts from the registry lists so that every known token gets a row even when
                // the owner holds none; extra tokens are added only when their mint is not already
                // a key in BY_MINT.
                List<SolanaTokenInfo> knownTokens = new ArrayList<>(TokenRegistry.SOLANA_TOKENS);
                knownTokens.addAll(TokenRegistry.XSTOCK_TOKENS);
                for (Map.Entry<String, SolanaTokenInfo> entry : TokenRegistry.extraTokens.entrySet()) {
                    if (!TokenRegistry.BY_MINT.containsKey(entry.getKey())) {
                        knownTokens.add(entry.getValue());
                    }
                }
                for (SolanaTokenInfo token : knownTokens) {
                    // Placeholder rows carry raw and display balances of "0", and their boolean
                    // argument is true, the value that fetched rows get only for mints found in
                    // the registry. Fetched rows are appended after them, and deduplicateBalances
                    // reconciles the two.
                    balances.add(new ChainOption(NetworkType.SOLANA, token.address, token.symbol, token.name, token.decimals, "0", "0", token.logo, true, ""));
                }
                // Any failure, from the RPC call to walking account.data.parsed.info or parsing an
                // amount, ends the loop silently; rows added before it are kept, and the
                // placeholders are still returned.
                try {
                    JsonObject response = SolanaRpc.fetchTokenAccounts(owner);
                    ValueList value = response.getObject("result").getArray("value");
                    for (int i = 0; i < value.elements.size(); i++) {
                        JsonObject parsed = value.getElement(i).asJsonObject()
                                .getObject("account")
                                .getObject("data")
                                .getObject("parsed")
                                .getObject("info");
                        String mint = TokenBalanceParser.getStringOrEmpty(parsed, "mint");
                        if (mint.isEmpty()) continue;
                        JsonObject tokenAmount = parsed.getObject("tokenAmount");
                        String tokenBalance = TokenBalanceParser.getStringOrEmpty(tokenAmount, "amount");
                        // amount is the raw base-unit string; a missing amount is treated as "0",
                        // and decimals default to 0 when absent.
                        if (tokenBalance.isEmpty()) tokenBalance = "0";
                        int tokenDecimals = TokenBalanceParser.getIntOrDefault(tokenAmount, "decimals", 0);
                        SolanaTokenInfo knownToken = TokenRegistry.getTokenByAddress(mint);
                        // Mints missing from the registry get the symbol SPL and the name "SPL "
                        // plus the shortened mint, with no logo and false as the boolean argument.
                        String symbol = knownToken == null ? "SPL" : knownToken.symbol;
                        String name = knownToken == null ? "SPL " + TokenBalanceParser.shortenAddress(mint) : knownToken.name;
                        String logo = knownToken == null ? "" : knownToken.logo;
                        // new BigDecimal throws on non-numeric text; the outer catch turns that
                        // into the end of the loop, not a skipped row.
                        String balanceDisplay = TokenBalanceParser.formatAmount(new BigDecimal(tokenBalance), tokenDecimals);
                        balances.add(new ChainOption(NetworkType.SOLANA, mint, symbol, name, tokenDecimals, tokenBalance, balanceDisplay, logo, knownToken != null, ""));
                    }
                } catch (Exception ignored) {
                }
                return TokenBalanceParser.deduplicateBalances(balances);
            }
            case 7: {
                String account = address;
                final List<ExplorerLinkData> transfers = new ArrayList<>();
                try {
                    JsonObject response = SolanaRpc.fetchSignaturesForAddress(account);
                    // A missing result array returns the still-empty list.
                    ValueList signatures = response.getArray("result");
                    if (signatures == null) {
                        return transfers;
                    }
                    for (int i = 0; i < signatures.elements.size(); i++) {
                        JsonObject signatureInfo = signatures.getElement(i).asJsonObject();
                        String signature = TokenBalanceParser.getStringOrEmpty(signatureInfo, "signature");
                        // An err field that is present and not JSON null marks the entry failed,
                        // whatever its confirmationStatus says.
                        boolean failed = signatureInfo.members.containsKey("err") && !(signatureInfo.getElement("err") instanceof JsonNull);
                        String confirmation = TokenBalanceParser.getStringOrEmpty(signatureInfo, "confirmationStatus");
                        long blockTime;
                        // A missing, null or non-numeric blockTime becomes 0. Otherwise it is in
                        // seconds and is scaled to milliseconds below, so 1000 becomes 1000000.
                        if (signatureInfo.members.containsKey("blockTime") && !(signatureInfo.getElement("blockTime") instanceof JsonNull)) {
                            try {
                                blockTime = signatureInfo.getElement("blockTime").asLong();
                            } catch (RuntimeException e) {
                                blockTime = 0L;
                            }
                        } else {
                            blockTime = 0L;
                        }
                        // Direction, amount and counterpart fields are passed empty; the row
                        // actually stored is whatever resolveTokenTransfer returns for this
                        // account and this row.
                        ExplorerLinkData transfer = new ExplorerLinkData(
                                NetworkType.SOLANA,
                                signature,
                                blockTime * 1000L,
                                failed ? "failed" : confirmation,
                                "",
                                "",
                                "",
                                "",
                                "https://solscan.io/tx/" + signature,
                                ""
                        );
                        transfers.add(TokenBalanceParser.resolveTokenTransfer(account, transfer));
                    }
                } catch (Exception ignored) {
                }
                return transfers;
            }
            case 8: {
                String account = address;
                try {
                    Object client = SolanaRpc.HTTP_CLIENT;
                    ValueList params = new ValueList();
                    params.addString(account);
                    JsonObject options = new JsonObject();
                    options.putString("encoding", "base58");
                    params.addValue(options);
                    // result.value is the native balance in the smallest unit, displayed with 9
                    // decimals.
                    long lamports = SolanaRpc.callWithFallback(SolanaRpc.buildRequest(params, "getBalance"))
                            .getObject("result").getElement("value").asLong();
                    return new BitcoinFetchResult(NetworkType.SOLANA, account,
                            TokenBalanceParser.formatAmount(BigDecimal.valueOf(lamports), 9), "");
                } catch (Exception e) {
                    // Any failure, including a missing result, yields balance "0" with the
                    // exception message as the error, so a failed fetch is told apart from a real
                    // zero by the error field.
                    return new BitcoinFetchResult(NetworkType.SOLANA, account, "0", e.getMessage());
                }
            }
            case 9: {
                String mintAddress = address;
                RequestBuilder builder = new RequestBuilder(9);
                builder.url("https://lite-api.jup.ag/tokens/v2/search?query=" + URLEncoder.encode(mintAddress, "UTF-8"));
                builder.header("Accept", "application/json");
                builder.header("User-Agent", "DemoClient");
                builder.get();
                HttpRequest request = builder.build();
                // try-with-resources closes the response on every path. A non-success status or
                // missing body throws, and findTokenInfo, given the whole body and the mint,
                // returning null is also treated as no metadata.
                try (RawHttpResponse response = TokenInfoLoader.CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body == null) {
                        throw new IOException("Solana token metadata request failed");
                    }
                    SolanaTokenInfo info = TokenInfoLoader.findTokenInfo(response.body.string(), mintAddress);
                    if (info == null) {
                        throw new IOException("Solana token metadata unavailable");
                    }
                    return info;
                }
            }
            case 10: {
                String normalizedAddress = address;
                int chainIndex = SwapFeeSummaryActivity.DEFAULT_INDEX;
                Object client = SolanaRpc.HTTP_CLIENT;
                ValueList params = new ValueList();
                params.addString(normalizedAddress);
                // This RPC call is outside the try block, so its IOException reaches the caller;
                // only the parsing that follows is guarded.
                JsonObject response = SolanaRpc.callWithFallback(SolanaRpc.buildRequest(params, "getTokenAccountBalance"));
                // -1.0 stands for an unreadable balance, returned when result.value or its amount
                // field is missing or its text is not a number.
                double balance = -1.0;
                try {
                    JsonObject tokenAmount = response.getObject("result").getObject("value");
                    // uiAmountString is preferred, and uiAmount is read as text only when it is
                    // absent, so BigDecimal parses the decimal exactly as sent.
                    String amount = tokenAmount.members.containsKey("uiAmountString")
                            ? tokenAmount.getElement("uiAmountString").asString()
                            : tokenAmount.getElement("uiAmount").asString();
                    balance = new BigDecimal(amount).doubleValue();
                } catch (RuntimeException ignored) {
                }
                return balance;
            }
            case 11: {
                String accountAddress = address;
                final List<ExplorerLinkData> transactions = new ArrayList<>();
                RequestBuilder builder = new RequestBuilder(9);
                // Asks for the 20 most recent transactions, newest first by block timestamp.
                builder.url("https://api.trongrid.io/v1/accounts/" + accountAddress + "/transactions?limit=20&order_by=block_timestamp,desc");
                builder.get();
                HttpRequest request = builder.build();
                try (RawHttpResponse response = TokenUtils.httpConfig.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body != null) {
                        JsonObject json = JsonTreeParser.parse(response.body.string()).asJsonObject();
                        ValueList data = json.getArray("data");
                        if (data != null) {
                            // Direction is decided by comparing to_address with this converted
                            // form of the account, not with the address as given.
                            final String addressHex = ChainApi.getHexAddress(accountAddress);
                            for (int i = 0; i < data.elements.size(); i++) {
                                JsonObject item = data.getElement(i).asJsonObject();
                                JsonObject rawData = item.getObject("raw_data");
                                ValueList contracts = rawData == null ? null : rawData.getArray("contract");
                                // Only the first contract of each transaction is read; entries
                                // lacking raw_data, a contract array or parameter.value are
                                // skipped.
                                if (contracts == null || contracts.elements.size() == 0) {
                                    continue;
                                }
                                JsonObject contract = contracts.getElement(0).asJsonObject();
                                JsonObject params = contract.getObject("parameter");
                                JsonObject value = params == null ? null : params.getObject("value");
                                if (value == null) {
                                    continue;
                                }
                                String from = TokenUtils.getStringField(value, "owner_address");
                                String to = TokenUtils.getStringField(value, "to_address");
                                // For incoming rows the counterpart is the sender and for outgoing
                                // rows it is the recipient.
                                boolean incoming = addressHex.equalsIgnoreCase(to);
                                String hash = TokenUtils.getStringField(item, "txID");
                                ValueList retValues = item.getArray("ret");
                                // The row is failed only when ret has a first entry whose
                                // contractRet is not SUCCESS; a missing or empty ret counts as
                                // confirmed.
                                String status = retValues != null && retValues.elements.size() != 0
                                        && !"SUCCESS".equalsIgnoreCase(TokenUtils.getStringField(retValues.getElement(0).asJsonObject(), "contractRet"))
                                        ? "failed"
                                        : "confirmed";
                                long timestamp;
                                if (item.members.containsKey("block_timestamp") && !(item.getElement("block_timestamp") instanceof JsonNull)) {
                                    try {
                                        timestamp = item.getElement("block_timestamp").asLong();
                                    } catch (RuntimeException e) {
                                        timestamp = 0L;
                                    }
                                } else {
                                    timestamp = 0L;
                                }
                                // Every row here is labelled TRX with its amount formatted at 6
                                // decimals; a missing or non-numeric block_timestamp becomes 0.
                                transactions.add(new ExplorerLinkData(NetworkType.TRON, hash, timestamp, status,
                                        incoming ? "in" : "out", "TRX",
                                        TokenUtils.formatUnits(6, TokenUtils.getStringField(value, "amount")),
                                        incoming ? from : to,
                                        "https://tronscan.org/#/transaction/" + hash, ""));
                            }
                        }
                    }
                } catch (RuntimeException | IOException ignored) {
                }
                return transactions;
            }
            case 12: {
                String internalAddress = address;
                RequestBuilder builder = new RequestBuilder(9);
                builder.url("https://api.trongrid.io/v1/accounts/" + internalAddress);
                builder.get();
                HttpRequest request = builder.build();
                // Nothing is caught in this mode, so IOException from the call and JSON errors
                // reach the caller.
                try (RawHttpResponse response = TokenUtils.httpConfig.newCall(request).execute()) {
                    // A failed request returns "0" with an error message, whereas a missing or
                    // empty data array returns "0" with an empty error.
                    if (!response.isSuccessful() || response.body == null) {
                        return new BitcoinFetchResult(NetworkType.TRON, internalAddress, "0", "Tron balance request failed");
                    }
                    JsonObject json = JsonTreeParser.parse(response.body.string()).asJsonObject();
                    ValueList data = json.getArray("data");
                    if (data == null || data.elements.size() == 0) {
                        return new BitcoinFetchResult(NetworkType.TRON, internalAddress, "0", "");
                    }
                    // A missing balance field counts as 0; the value is in the smallest unit and
                    // is formatted with 6 decimals.
                    long balance = data.getElement(0).asJsonObject().members.containsKey("balance")
                            ? data.getElement(0).asJsonObject().getElement("balance").asLong()
                            : 0L;
                    return new BitcoinFetchResult(NetworkType.TRON, internalAddress, TokenUtils.formatUnits(6, String.valueOf(balance)), "");
                }
            }
            case 13: {
                String addr = address;
                final List<ExplorerLinkData> transfers = new ArrayList<>();
                RequestBuilder builder = new RequestBuilder(9);
                // Asks for the 20 most recent TRC-20 transfers, newest first.
                builder.url("https://api.trongrid.io/v1/accounts/" + addr + "/transactions/trc20?limit=20&order_by=block_timestamp,desc");
                builder.get();
                HttpRequest request = builder.build();
                try (RawHttpResponse response = TokenUtils.httpConfig.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body != null) {
                        JsonObject json = JsonTreeParser.parse(response.body.string()).asJsonObject();
                        ValueList data = json.getArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.elements.size(); i++) {
                                JsonObject item = data.getElement(i).asJsonObject();
                                JsonObject tokenInfo = item.getObject("token_info");
                                String from = TokenUtils.getStringField(item, "from");
                                String to = TokenUtils.getStringField(item, "to");
                                // Direction compares the given address with the to field as text,
                                // ignoring case, with no address conversion.
                                boolean incoming = addr.equalsIgnoreCase(to);
                                String hash = TokenUtils.getStringField(item, "transaction_id");
                                long timestamp;
                                if (item.members.containsKey("block_timestamp") && !(item.getElement("block_timestamp") instanceof JsonNull)) {
                                    try {
                                        timestamp = item.getElement("block_timestamp").asLong();
                                    } catch (RuntimeException e) {
                                        timestamp = 0L;
                                    }
                                } else {
                                    timestamp = 0L;
                                }
                                // Symbols are upper-cased; when token_info lacks decimals, 0 is
                                // used, so the raw value is formatted unscaled. Every row is
                                // marked confirmed, and the token's contract address fills the
                                // last field.
                                String symbol = TokenUtils.getStringField(tokenInfo, "symbol").toUpperCase();
                                String rawAmount = TokenUtils.getStringField(item, "value");
                                int decimals = TokenUtils.getIntField(tokenInfo, "decimals", 0);
                                String amount = TokenUtils.formatUnits(decimals, rawAmount);
                                transfers.add(new ExplorerLinkData(NetworkType.TRON, hash, timestamp, "confirmed",
                                        incoming ? "in" : "out", symbol, amount,
                                        incoming ? from : to,
                                        "https://tronscan.org/#/transaction/" + hash,
                                        TokenUtils.getStringField(tokenInfo, "address")));
                            }
                        }
                    }
                } catch (RuntimeException | IOException ignored) {
                }
                return transfers;
            }
            case 14: {
                String owner = address;
                final ArrayList<ChainOption> balances = new ArrayList<>();
                RequestBuilder builder = new RequestBuilder(9);
                // Each entry of data describes one asset held by the owner.
                builder.url("https://apilist.tronscanapi.com/api/account/token_asset_overview?address=" + owner);
                builder.get();
                HttpRequest request = builder.build();
                try (RawHttpResponse response = TokenUtils.httpConfig.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body != null) {
                        JsonObject json = JsonTreeParser.parse(response.body.string()).asJsonObject();
                        ValueList data = json.getArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.elements.size(); i++) {
                                JsonObject item = data.getElement(i).asJsonObject();
                                // Only trc20 assets are kept, and an entry with neither a symbol
                                // nor a tokenId is dropped.
                                if (!"trc20".equalsIgnoreCase(TokenUtils.getStringField(item, "tokenType"))) {
                                    continue;
                                }
                                String symbol = TokenUtils.getStringField(item, "tokenAbbr").trim().toUpperCase();
                                String token = TokenUtils.getStringField(item, "tokenId");
                                if (symbol.isEmpty() && token.isEmpty()) {
                                    continue;
                                }
                                String balance = TokenUtils.getStringField(item, "balance");
                                if (balance.isEmpty()) {
                                    balance = "0";
                                }
                                int decimals = TokenUtils.getIntField(item, "tokenDecimal", 0);
                                String name = TokenUtils.getStringField(item, "tokenName");
                                String balanceDisplay = TokenUtils.formatUnits(decimals, balance);
                                String logo = TokenUtils.getStringField(item, "tokenLogo");
                                boolean vip;
                                // A missing, null or non-boolean vip value becomes false.
                                if (item.members.containsKey("vip") && !(item.getElement("vip") instanceof JsonNull)) {
                                    try {
                                        vip = item.getElement("vip").asBoolean();
                                    } catch (RuntimeException e) {
                                        vip = false;
                                    }
                                } else {
                                    vip = false;
                                }
                                balances.add(new ChainOption(NetworkType.TRON, token, symbol,
                                        name, decimals, balance,
                                        balanceDisplay,
                                        logo,
                                        vip,
                                        TokenUtils.getStringField(item, "assetInUsd")));
                            }
                        }
                    }
                } catch (RuntimeException | IOException ignored) {
                }
                // Runs even when the request failed, so the result can still list these two
                // tokens; addTokenIfAbsent decides whether a matching row already exists.
                TokenUtils.addTokenIfAbsent(balances, "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t", "USDT", "Tether USD",
                        "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/tron/assets/TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t/logo.png");
                TokenUtils.addTokenIfAbsent(balances, "TEkxiTehnzSmSe2XqrBj4w32RUN966rdz8", "USDC", "USD Coin",
                        "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/tron/assets/TEkxiTehnzSmSe2XqrBj4w32RUN966rdz8/logo.png");
                // Rows are keyed by address, or by symbol:decimals when the address is blank (USDT
                // with 6 decimals keys as "USDT:6"). The LinkedHashMap keeps first-seen order, and
                // replacing a value does not move its key.
                LinkedHashMap<String, ChainOption> unique = new LinkedHashMap<>();
                for (ChainOption balance : balances) {
                    String key = balance.address == null || balance.address.trim().isEmpty()
                            ? balance.symbol + ":" + balance.decimals
                            : balance.address;
                    ChainOption existing = unique.get(key);
                    // An unparsable existing balance is treated as zero and may be replaced, while
                    // an unparsable new balance is always skipped. For example, existing "0" and
                    // new "250" gives 250, but existing "5" and new "9" keeps 5.
                    if (existing != null) {
                        // A duplicate only replaces an entry whose balance is zero, and only with a non-zero balance.
                        try {
                            if (new BigDecimal(existing.balance).signum() != 0) {
                                continue;
                            }
                        } catch (RuntimeException ignored) {
                        }
                        try {
                            if (new BigDecimal(balance.balance).signum() == 0) {
                                continue;
                            }
                        } catch (RuntimeException e) {
                            continue;
                        }
                    }
                    unique.put(key, balance);
                }
                return new ArrayList<>(unique.values());
            }
            default: {
                // Contract metadata lookup for every mode above 14 or below 0. A failed request, a
                // missing body, or fetchTokenInfo returning null raises IOException.
                String contractAddress = address;
                RequestBuilder builder = new RequestBuilder(9);
                builder.url("https://apilist.tronscanapi.com/api/token_trc20?contract=".concat(contractAddress));
                builder.get();
                HttpRequest request = builder.build();
                try (RawHttpResponse response = TokenUtils.httpConfig.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body == null) {
                        throw new IOException("Tron token metadata request failed");
                    }
                    TokenMetadata info = TokenUtils.fetchTokenInfo(response.body.string(), contractAddress);
                    if (info == null) {
                        throw new IOException("Tron token metadata unavailable");
                    }
                    return info;
                }
            }
        }
    }
}
