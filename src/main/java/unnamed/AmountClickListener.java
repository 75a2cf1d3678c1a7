/*
 * Reacts to a click on an amount field in one of three ways fixed by mode at construction: mode 0
 * hands the click to InputAmount.handleClick, mode 1 calls applyMax(false), and any other mode
 * recomputes the maximum spendable amount. In that last path, a token that passes isEthereum() and
 * has a positive balance first needs a gas price. That price comes from the stored RealmGasSpread
 * for its chain, or is requested asynchronously through web3j, with the reply handed to
 * GasPriceConsumer and any failure to FunctionDispatch.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmGasSpread;
import com.taltalor.app.widget.InputAmount;

import java.math.BigInteger;

public final class AmountClickListener implements View.OnClickListener {

    public final int mode;
    public final InputAmount amountInput;

    public AmountClickListener(InputAmount amountInput, int mode) {
        this.mode = mode;
        this.amountInput = amountInput;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                InputAmount.handleClick(amountInput, view);
                return;
            case 1:
                int defaultDecimals = InputAmount.defaultDecimals;
                amountInput.applyMax(false);
                return;
            default:
                if (amountInput.token.isEthereum() && amountInput.token.hasPositiveBalance()) {
                    RealmGasSpread gasSpread = amountInput.realmProvider.getRealm().where(RealmGasSpread.class).equalTo("chainId", amountInput.token.tokenInfo.chainId).findFirst();

                    // A stored price of zero or less is treated like no record, so the network is
                    // asked instead.
                    if (gasSpread != null && gasSpread.getGasPrice().compareTo(BigInteger.ZERO) > 0) {
                        amountInput.setGasPrice(gasSpread.getGasPrice());
                    } else {
                        amountInput.gasPriceProgress.setVisibility(View.VISIBLE);
                        ChainRepository.getWeb3j(amountInput.token.tokenInfo.chainId).ethGasPrice().sendAsync()
                                .thenAccept(new GasPriceConsumer(amountInput, 0)).exceptionally(new FunctionDispatch(amountInput, 0));
                    }
                } else {
                    amountInput.maxBalance = amountInput.token.balance;
                    amountInput.updateBalance();
                }

                // Posted on every default-mode path, without waiting for the asynchronous request.
                amountInput.handler.post(amountInput.updateRunnable);
        }
    }
}
