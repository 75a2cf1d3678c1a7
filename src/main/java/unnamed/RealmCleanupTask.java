/*
 * Runs one of several chain-scoped jobs picked by mode. As a ThrowingFunction it turns a gas fee
 * map or a search string into a result; as a Realm.Transaction it deletes stored records for the
 * chain, which Realm permits only inside a write transaction.
 */
package unnamed;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmTransfer;
import com.taltalor.app.swap.SocketTokenCatalog;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import org.web3j.protocol.core.methods.response.EthGasPrice;

import java.math.BigInteger;
import java.util.Map;

public final class RealmCleanupTask implements ThrowingFunction, Realm.Transaction {
    public final int mode;
    public final long chain;

    /**
     * The estimator is not kept; this form always runs mode 0.
     */
    public RealmCleanupTask(GasEstimator estimator, long chain) {
        this.mode = 0;
        this.chain = chain;
    }

    public RealmCleanupTask(int mode, long chain) {
        this.mode = mode;
        this.chain = chain;
    }

    @Override
    public Object apply(Object p1) {
        switch(this.mode) {
            case 0: {
                Map<TXSpeed, EIP1559FeeOracleResult> resultMap = (Map<TXSpeed, EIP1559FeeOracleResult>)p1;
                EIP1559FeeOracleResult result = null;
                // A null map or a missing or null STANDARD entry falls back to the gas price
                // fetched below.
                if (resultMap != null && resultMap.containsKey(TXSpeed.STANDARD)) {
                    result = resultMap.get(TXSpeed.STANDARD);
                }

                if (result == null) {
                    GasPriceRequest gasPriceRequest = new GasPriceRequest(0, this.chain);
                    // blockingGet blocks the calling thread until the gas price arrives; the other
                    // two fee fields are set to zero.
                    result = new EIP1559FeeOracleResult(BigInteger.ZERO, BigInteger.ZERO, ((EthGasPrice) new BlockingSingle(gasPriceRequest, 3).blockingGet()).getGasPrice());
                }

                return result;

            }
            default: {
                String str = (String) p1;
                BigInteger GAS_LIMIT = SwapViewModel.GAS_LIMIT;
                return SocketTokenCatalog.parseSearch(str, this.chain);
            }
        }
    }

    @Override
    public void execute(Realm realm) {
        switch (this.mode) {
            case 2:
                RealmResults<RealmTransaction> realmTransactions = realm.where(RealmTransaction.class).equalTo("chainId", this.chain).findAll();
                realmTransactions.deleteAllFromRealm();
                break;
            default:
                // Any mode other than 2 deletes transfers whose hash matches, ignoring case, the
                // pattern built from the chain id and "*-". In a Realm like query, * matches any
                // run of characters.
                RealmResults<RealmTransfer> resultQuery = realm.where(RealmTransfer.class).like("hash", ValueUtils.concatLong(this.chain, "*-"), Case.INSENSITIVE).findAll();
                resultQuery.deleteAllFromRealm();
        }
    }
}
