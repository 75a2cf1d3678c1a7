package unnamed;

import org.web3j.protocol.core.methods.response.EthGasPrice;

import java.util.function.Consumer;
import com.taltalor.app.widget.InputAmount;

/**
 * Receives the node's gas price for the amount input (mode 0): the price is applied and the
 * progress view hidden.
 */
public final class GasPriceConsumer implements Consumer {
    public final InputAmount amountInput;
    public final int mode;

    public GasPriceConsumer(InputAmount amountInput, int mode) {
        this.amountInput = amountInput;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        EthGasPrice gasPrice = (EthGasPrice) value;
        InputAmount input = this.amountInput;
        // The reply arrives on a web3j thread; views may only be touched on the main thread.
        input.gasPriceProgress.post(() -> {
            input.gasPriceProgress.setVisibility(android.view.View.GONE);
            input.setGasPrice(gasPrice.getGasPrice());
        });
    }
}
