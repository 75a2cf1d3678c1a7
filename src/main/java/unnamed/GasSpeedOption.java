package unnamed;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.TXSpeed;

/**
 * One choice of the gas settings screen: a speed, the fees it pays and about how long it takes to
 * be mined (seconds).
 */
public class GasSpeedOption {
    public final TXSpeed speed;
    public final EIP1559FeeOracleResult gasPrice;
    public final long seconds;

    public GasSpeedOption(TXSpeed speed, EIP1559FeeOracleResult gasPrice, long seconds) {
        this.speed = speed;
        this.gasPrice = gasPrice;
        this.seconds = seconds;
    }
}
