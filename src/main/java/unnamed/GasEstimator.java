package unnamed;

import android.content.Context;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.GasPriceSpread;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmGasSpread;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.EnumMap;
import java.util.Map;

import io.realm.Realm;

/**
 * Gas prices and limits for one chain (chainId): keeps the last gas price read from the node,
 * stores the fee spread for the gas settings screen, and estimates the gas a transaction needs.
 */
public class GasEstimator
{
    /** Realm file of the stored fee spreads, one row per chain. */
    public static final String GAS_DB = "gas-db.realm";
    /** Gas of a plain transfer of the chain's currency. */
    private static final BigInteger TRANSFER_GAS = BigInteger.valueOf(21000);

    public final Context context;
    public final HttpClient httpClient;
    public final NetworkLookup networkRepository;
    public final RealmProvider realmProvider;
    public long chainId = 1L;
    /** Last gas price the node gave (wei), and when it was read (ms). */
    public BigInteger gasPrice = BigInteger.ZERO;
    public long gasPriceTime;

    public GasEstimator(Context context)
    {
        this.context = context;
        this.httpClient = new HttpClient(new ClientBuilder());
        this.networkRepository = new NetworkRegistry(context);
        this.realmProvider = new RealmProvider();
    }

    /** Stores the chain's fee spread (legacy prices per speed) for the gas settings screen. */
    public void updateGasSpread(GasPriceSpread spread, long chainId)
    {
        try (Realm realm = realmProvider.getRealmInstance(GAS_DB))
        {
            realm.executeTransaction(r -> {
                RealmGasSpread row = r.where(RealmGasSpread.class).equalTo("chainId", chainId).findFirst();
                if (row == null) row = r.createObject(RealmGasSpread.class, chainId);
                row.setGasFees(spread.getGasFees());
                row.setTimeStamp(spread.timeStamp);
                row.setLocked(spread.locked);
            });
        }
    }

    /**
     * Gas the transaction needs on the estimator's chain, as the node estimates it; the
     * transaction's own limit (or a plain transfer's 21000) when the node cannot tell.
     */
    public static BigInteger estimateGasLimit(GasEstimator estimator, Web3Transaction tx)
    {
        BigInteger fallback = tx.gasLimit != null && tx.gasLimit.signum() > 0 ? tx.gasLimit : TRANSFER_GAS;
        try
        {
            String from = tx.sender == null ? null : tx.sender.toString();
            String to = tx.recipient == null ? null : tx.recipient.toString();
            Transaction call = new Transaction(from, null, null, null, to, tx.value, tx.payload);
            EthEstimateGas response = ChainRepository.getWeb3j(estimator.chainId).ethEstimateGas(call).send();
            return estimate(response, fallback);
        }
        catch (Exception e)
        {
            return fallback;
        }
    }

    /** The node's gas estimate, or the fallback when it answered with an error or nothing. */
    public static BigInteger estimate(Response<?> response, BigInteger fallback)
    {
        if (response == null || response.hasError() || response.getResult() == null) return fallback;
        try
        {
            BigInteger amount = response instanceof EthEstimateGas
                    ? ((EthEstimateGas) response).getAmountUsed()
                    : new BigInteger(response.getResult().toString().replace("0x", ""), 16);
            return amount.signum() > 0 ? amount : fallback;
        }
        catch (RuntimeException e)
        {
            return fallback;
        }
    }

    /**
     * Reads a gas price service answer ("blockPrices"[0]."estimatedPrices", fees in gwei, by
     * confidence) into fees per speed: 99% rapid, 95% fast, 90% standard, 80% slow. Empty when
     * the answer can't be read.
     */
    public static Map<TXSpeed, EIP1559FeeOracleResult> parseResponse(RawHttpResponse response, NetworkInfo network)
    {
        Map<TXSpeed, EIP1559FeeOracleResult> fees = new EnumMap<>(TXSpeed.class);
        try (RawHttpResponse closing = response)
        {
            if (closing == null || !closing.isSuccessful() || closing.body == null) return fees;
            JSONObject block = new JSONObject(closing.body.string()).getJSONArray("blockPrices").getJSONObject(0);
            BigInteger baseFee = gwei(block.optString("baseFeePerGas", "0"));
            JSONArray prices = block.getJSONArray("estimatedPrices");
            for (int i = 0; i < prices.length(); i++)
            {
                JSONObject price = prices.getJSONObject(i);
                TXSpeed speed = speedOf(price.optInt("confidence"));
                if (speed == null) continue;
                fees.put(speed, new EIP1559FeeOracleResult(gwei(price.optString("maxFeePerGas", "0")),
                        gwei(price.optString("maxPriorityFeePerGas", "0")), baseFee));
            }
        }
        catch (Exception e)
        {
            fees.clear();
        }
        return fees;
    }

    /** The speed a fee's chance of inclusion stands for: 99% rapid, 95% fast, 90% standard, 80% slow; else null. */
    public static TXSpeed speedOf(int confidence)
    {
        switch (confidence)
        {
            case 99: return TXSpeed.RAPID;
            case 95: return TXSpeed.FAST;
            case 90: return TXSpeed.STANDARD;
            case 80: return TXSpeed.SLOW;
            default: return null;
        }
    }

    private static BigInteger gwei(String value)
    {
        return new BigDecimal(value).movePointRight(9).toBigInteger();
    }
}
