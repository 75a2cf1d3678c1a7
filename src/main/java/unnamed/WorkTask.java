/*
 * Packages one background job as a Callable whose mode selects which branch call() runs. Each
 * branch reuses the generic target, extra, input and value fields through its own casts, so a
 * WorkTask must be built with objects matching its mode or call() fails with ClassCastException.
 * The branches build and post a claim request, verify and cache a script file's signature, sign
 * typed data, prepare a Bitcoin send preview, estimate a token transfer's energy cost, run a swap
 * simulation, backfill and reload a chain's transactions, or list stored transactions capped per
 * chain.
 */
package unnamed;

import android.util.LongSparseArray;

import com.taltalor.app.entity.ActivityMeta;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.SwapSimulationService;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.MagicLinkData;
import com.taltalor.token.entity.SigReturnType;
import com.taltalor.token.entity.XMLDsigDescriptor;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkTask implements Callable {

    public final Object extra;
    public final int mode;
    public final Object target;
    public final long value;
    public final Object input;

    /**
     * General constructor; the caller chooses mode and must supply field types that the matching
     * call() branch casts to.
     */
    public WorkTask(
            Object target,
            Object extra,
            long value,
            Object input,
            int mode
    ) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.value = value;
        this.input = input;
    }

    /**
     * Sets mode 4: value is the transfer amount, input the recipient, target the owner address and
     * extra the contract address.
     */
    public WorkTask(long value, String input, String target, String extra) {
        this.mode = 4;
        this.input = input;
        this.value = value;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Sets mode 0, the claim request, with value as the chain id.
     */
    public WorkTask(ClaimService target, MagicLinkData extra, String input, long value) {
        this.mode = 0;
        this.target = target;
        this.extra = extra;
        this.input = input;
        this.value = value;
    }

    /**
     * Sets mode 3; value is passed to selectUtxos as the lock time.
     */
    public WorkTask(LifiQuoteActivity target, String input, CancelableJob extra, long value) {
        this.mode = 3;
        this.target = target;
        this.input = input;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public final Object call() throws java.io.IOException {
        switch (mode) {
            case 0:
                ClaimService this1 = (ClaimService)target;
                MagicLinkData MLinkdata = (MagicLinkData)extra;
                String recipientAddress = (String) input;
                long chainId = value;
                StringBuilder contractBuilder = new StringBuilder();
                contractBuilder.append("https://paymaster.example/api/claimFreeCurrency");
                HashMap<String, String> data = new HashMap<>();
                char[] HEX_CHARS = AbiDecoder.HEX_CHARS;
                // The prefix bytes go in as hex. Amount and nonce below are written in base 10,
                // and expiry and chain id as plain decimals.
                data.put("prefix", AbiDecoder.encodeHex(MLinkdata.prefix.length, MLinkdata.prefix, true));
                data.put("recipient", recipientAddress);
                data.put("amount", MLinkdata.amount.toString(10));
                data.put("expiry", String.valueOf(MLinkdata.expiry));
                data.put("nonce", MLinkdata.nonce.toString(10));
                data.put("networkId", String.valueOf(chainId));
                // Signature fields are added by ClaimService.addSignature; postClaim then receives
                // the endpoint builder and the completed map.
                ClaimService.addSignature(data, MLinkdata.signature);
                data.put("contractAddress", MLinkdata.contractAddress);
                return this1.postClaim(contractBuilder, data);
            case 1:
                AssetDefinitionService this2 = (AssetDefinitionService)target;
                TokenScriptFile tsFile = (TokenScriptFile)extra;
                String originContext = (String) input;
                long chainId1 = value;
                XMLDsigDescriptor result1 = new XMLDsigDescriptor();
                result1.result = "fail";
                result1.type = SigReturnType.NO_TOKENSCRIPT;

                // A null or missing file returns the preset failure descriptor without touching
                // the cache.
                if (tsFile == null || !tsFile.exists()) return result1;
                String fileHash = tsFile.calcMD5();
                result1 = this2.loadCachedSignature(fileHash);
                // The file's MD5 keys the cache. A cached entry is reused unless it is null, has a
                // result of fail in any letter case, or has type NO_TOKENSCRIPT; a null result
                // string counts as reusable.
                if (result1 != null && (result1.result == null || !result1.result.equalsIgnoreCase("fail")) && result1.type != SigReturnType.NO_TOKENSCRIPT)
                {
                    return result1;
                }

                String originName = this2.resolveName(chainId1, originContext);
                // Fresh verification runs on the file stream. determineSignatureType then updates
                // the file from the result before it is cached under the same hash.
                result1 = this2.signatureVerifier.verify(tsFile.getInputStream(), chainId1, originContext, originName);
                tsFile.determineSignatureType(result1);
                this2.cacheSignature(fileHash, result1);
                return result1;
            case 2:
                EnsResolver this3 = (EnsResolver)target;
                TypedMessage message = (TypedMessage)extra;
                Wallet wallet = (Wallet)input;
                long chainId2 = value;
                byte[] data1 = TypedDataEncoder.encode(message, chainId2);

                SignatureFromKey result2 = this3.signer.sign(wallet, data1);

                // A signature that sigFromByteArray cannot parse is still returned, marked with
                // status 4 and a message, rather than thrown.
                if (CryptoFunctions.sigFromByteArray(result2.signature) == null)
                {
                    result2.status = 4;
                    result2.message = "Incorrect signature length";
                }

                return result2;
            case 3:
                LifiQuoteActivity this4 = (LifiQuoteActivity)target;
                String toAddress1 = (String) input;
                CancelableJob quote = (CancelableJob)extra;
                long lockTime = value;
                int accountIndex = AddressUtils.getAccountIndex(this4, this4.wallet.address);
                TokenCacheEntry btcTx = BaseFeature.selectUtxos(lockTime, toAddress1, BitcoinOrderFactory.create(this4, this4.bitcoinDescriptor, accountIndex, toAddress1, quote), this4.lockedBitcoinAddresses);
                long feeSats = 0;
                // A fee rate is fetched only when the built transaction's name is empty; otherwise
                // feeSats stays 0.
                if (btcTx.name.isEmpty())
                {
                    feeSats = FeeRatesProvider.getFeeRates(this4).feeRate;
                }

                // The last argument is true when a pending send is stored for this wallet address.
                return new TimedEntry(btcTx, feeSats, PendingBitcoinSend.load(this4, this4.wallet.address) != null);
            case 4:
                String recipient = (String) input;
                String ownerAddress = (String) target;
                String contractAddress = (String) extra;
                long amount1 = value;
                String encodedAddr = ChainApi.encodeAddress(recipient);
                // The amount goes in as lowercase hex, so 1000000 becomes f4240. The padded
                // address and amount are then joined in that order as the call parameter.
                String encodedAmt = BigInteger.valueOf(amount1).toString(16);
                String param = ChainApi.padHex(encodedAddr) + ChainApi.padHex(encodedAmt);
                JsonObject body = new JsonObject();
                body.putString("owner_address",     ownerAddress);
                body.putString("contract_address", contractAddress);
                body.putString("function_selector", "transfer(address,uint256)");
                body.putString("parameter",         param);
                body.putNumber("call_value",        0);
                body.putBoolean("visible",          true);
                String estimateResponse = ChainApi.post("https://api.trongrid.io/wallet/triggerconstantcontract", body.toString());
                JsonObject estimateResult = JsonTreeParser.parse(estimateResponse).asJsonObject();

                // An absent or JSON-null energy_used field raises IOException instead of returning
                // a zero estimate.
                if (!estimateResult.members.containsKey("energy_used") || estimateResult.getElement("energy_used") instanceof JsonNull) {
                    throw new IOException("Tron energy estimate unavailable");
                }

                long energyUsed = estimateResult.getElement("energy_used").asLong();
                // The second value is energy times 210, so 30000 energy gives 6300000.
                return new EnergyEstimate(energyUsed, energyUsed * 210);

            case 5:

                SwapSimulationService this6 = (SwapSimulationService) target;
                Web3Transaction tx = (Web3Transaction) extra;
                long chainId4 = value;
                String rpcUrl = (String) input;
                // Delegates wholly to runSimulation, with value as the chain id and input as the
                // RPC URL.
                return SwapSimulationService.runSimulation(this6, tx, chainId4, rpcUrl);
            case 6:

                TransactionFetcher this5 = (TransactionFetcher)target;
                WalletTokenSync syncStatus = (WalletTokenSync)extra;
                NetworkInfo info = (NetworkInfo) input;
                long firstBlockTime = (long) value;

                String currentAddress = syncStatus.walletAddress;
                ArrayList<TransactionMeta> completeTransactions = this5.getTransactions(firstBlockTime, info.chainId, currentAddress);
                // Only a result below 800 entries triggers the backfill; 800 or more is returned
                // as first fetched.
                boolean containsTransactionsNearInterval = (completeTransactions.size() < 800);
                if (containsTransactionsNearInterval)
                {
                    if (completeTransactions.size() > 0)
                    {
                        ((TransactionMeta) EditTextUtils.getItem(completeTransactions, 1)).getTimeStampSeconds();
                    }

                    // The wallet's Realm is closed by try-with-resources. Any exception in this
                    // block is swallowed, leaving the first query's list as the result.
                    try (Realm realm = this5.realmProvider.getRealm(new Wallet(syncStatus.walletAddress)))
                    {
                        //Check if we have the required value here: If not, fetch.
                        long earliestTransactionBlock = TransactionFetcher.getEarliestBlock(realm, info.chainId);
                        long obtainedGenesisBlock = 0;
                        try
                        {
                            RealmToken token = realm.where(RealmToken.class).equalTo("address", RealmProvider.getTokenKey(info.chainId, syncStatus.walletAddress)).findFirst();
                            // A missing token or a failed lookup leaves the stored earliest block
                            // at 0.
                            if (token != null) obtainedGenesisBlock = token.getEarliestTransactionBlock();
                        }
                        catch (Exception ignored) { }

                        // Backfill runs only when the chain's earliest block is known and differs
                        // from the token's. For example, 1200 against 0 calls fetchTransactions
                        // with 0 and 1200, then saves a non-empty result with SaveTransactions
                        // mode 5 in one Realm transaction.
                        if (earliestTransactionBlock > 0 && earliestTransactionBlock != obtainedGenesisBlock)
                        {
                            //fetch earliest transactions
                            ArrayList<TransactionMeta> earliest = this5.fetchTransactions(syncStatus, info, syncStatus.walletAddress, 0, earliestTransactionBlock);
                            if (earliest.size() != 0)
                            {
                                realm.executeTransaction(new SaveTransactions(earliest, 5));
                            }
                        }

                        // The list is queried again so rows saved by the backfill are included.
                        completeTransactions = this5.getTransactions(firstBlockTime, info.chainId, syncStatus.walletAddress);
                    }
                    catch (Exception ex)
                    {
                    }
                }

                return completeTransactions.toArray(new TransactionMeta[0]);
            default:
                TransactionMapper this7 = (TransactionMapper) target;
                Wallet wallet1 = (Wallet) extra;
                List<Long> chainsFilter = (List<Long>) input;
                long startTime2 = value;
                ArrayList<ActivityMeta> txs2 = new ArrayList<>();
                LongSparseArray<Integer> resultCounter2 = new LongSparseArray<>();
                try (Realm realm = this7.realmProvider.getRealm(wallet1)) {
                    // A positive startTime2 keeps only transactions strictly older than it; zero
                    // or below takes all. Both queries sort newest first.
                    RealmQuery<RealmTransaction> query = startTime2 > 0 ?
                            realm.where(RealmTransaction.class).sort("timeStamp", Sort.DESCENDING).beginGroup()
                                    .lessThan("timeStamp", startTime2).endGroup() :
                            realm.where(RealmTransaction.class).sort("timeStamp", Sort.DESCENDING);
                    RealmResults<RealmTransaction> timeFilteredTxs = query.findAll();
                    LogTree logger = TimberLog.logger;
                    logger.tag("TRC");
                    logger.log("Found %s TX Results", timeFilteredTxs.size());

                    for (RealmTransaction tx1 : timeFilteredTxs) {
                        // Each chain's count lives in resultCounter2. A transaction is kept only
                        // if its chain is in chainsFilter and fewer than 150 have been kept for
                        // it, so with descending order a chain with 200 matches yields its newest
                        // 150.
                        int chainCount = resultCounter2.get(tx1.getChainId(), 0);
                        if (chainsFilter.contains(tx1.getChainId()) &&
                                chainCount < 150 &&
                                (startTime2 > 0 || tx1.getTimeStamp() > startTime2)) {
                            txs2.add(new TransactionMeta(tx1.getHash(), tx1.getTimeStamp(), tx1.getTo(), tx1.getChainId(), tx1.getBlockNumber()));
                            resultCounter2.put(tx1.getChainId(), ++chainCount);
                        }
                    }
                } catch (Exception ex) {
                }
                // An exception while reading returns whatever was collected before it.
                return txs2.toArray(new ActivityMeta[0]);
        }
    }
}
