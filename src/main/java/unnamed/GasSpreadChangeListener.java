/*
 * Realm change listener that rebuilds the gas price spread of a GasSettingsActivity when stored
 * fee data changes. Mode 0 reads EIP-1559 fee data, and any other mode reads a legacy gas spread.
 * Both branches build a new spread from the previous one, send its quickest fee to the slider,
 * re-apply the custom fee with a fresh time estimate and refresh the speed list. The listener
 * writes directly into the activity's fields and views.
 */
package unnamed;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.GasPriceSpread;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.repository.entity.Realm1559Gas;
import com.taltalor.app.repository.entity.RealmGasSpread;
import com.taltalor.app.ui.GasSettingsActivity;

import io.realm.RealmChangeListener;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class GasSpreadChangeListener implements RealmChangeListener {
    /**
     * Selects the branch of onChange: 0 for EIP-1559 data, any other value for the legacy spread.
     */
    public final int modeIndex;
    public final GasSettingsActivity activity;

    public GasSpreadChangeListener(GasSettingsActivity gasSettingsActivity, int i) {
        this.modeIndex = i;
        this.activity = gasSettingsActivity;
    }

    @Override
    public final void onChange(Object obj) {
        switch (this.modeIndex) {
            case 0:
                GasSettingsActivity gasSettingsActivity = this.activity;
                // The change is ignored once the activity's realm object is no longer valid, for
                // example after it was deleted or its realm was closed.
                if (gasSettingsActivity.realmGas1559.isValid()) {
                    Realm1559Gas realm1559Gas = (Realm1559Gas) obj;
                    // The new spread is built from the previous spread and the new fee result,
                    // then replaces the previous spread on the activity.
                    GasPriceSpread gasPriceSpread = new GasPriceSpread(gasSettingsActivity, gasSettingsActivity.gasSpread, realm1559Gas.getResult());
                    gasSettingsActivity.gasSpread = gasPriceSpread;
                    gasSettingsActivity.gasSliderView.updateQuickestFee(gasPriceSpread.getQuickestGasSpeed().gasPrice);
                    GasSpeedOption selectedGasFee = gasSettingsActivity.gasSpread.getSelectedGasFee(TXSpeed.CUSTOM);
                    EIP1559FeeOracleResult feeResult = selectedGasFee.gasPrice;
                    BigInteger maxFee = feeResult.maxFeePerGas;
                    BigInteger priorityFee = feeResult.priorityFee;
                    // Converting the limit to a BigInteger and writing it back drops any
                    // fractional part; for example, 21000.5 becomes 21000.
                    BigInteger gasLimit = gasSettingsActivity.customGasLimit.toBigInteger();
                    // The custom entry gets the max fee and priority fee of the currently selected
                    // custom option, plus a time estimate derived from that max fee.
                    gasSettingsActivity.gasSpread.setCustom(maxFee, priorityFee, gasSettingsActivity.estimateCustomTime(maxFee));
                    gasSettingsActivity.customGasLimit = new BigDecimal(gasLimit);
                    gasSettingsActivity.gasSliderView.setCustomGasSpeed(selectedGasFee);
                    // Only the EIP-1559 branch updates the base fee label, using the base fee of
                    // the quickest speed option.
                    gasSettingsActivity.baseFeeText.setText(GasSettingsActivity.formatGasPrice(gasSettingsActivity.gasSpread.getQuickestGasSpeed().gasPrice.baseFee));
                    gasSettingsActivity.speedAdapter.refresh();
                    return;
                }
                return;
            default:
                if (activity.realmGasSpread.isValid()) {
                    RealmGasSpread realmGasSpread = (RealmGasSpread) obj;
                    // The legacy spread is built from the stored timestamp, fee list and locked
                    // flag, together with the previous spread.
                    GasPriceSpread legacySpread = new GasPriceSpread(activity, activity.gasSpread, realmGasSpread.getTimeStamp(), realmGasSpread.getGasFees(), realmGasSpread.isLocked());
                    activity.gasSpread = legacySpread;
                    activity.gasSliderView.updateQuickestFee(legacySpread.getQuickestGasSpeed().gasPrice);
                    GasSpeedOption legacySelectedFee = activity.gasSpread.getSelectedGasFee(TXSpeed.CUSTOM);
                    EIP1559FeeOracleResult legacyFeeResult = legacySelectedFee.gasPrice;
                    BigInteger legacyMaxFee = legacyFeeResult.maxFeePerGas;
                    BigInteger legacyPriorityFee = legacyFeeResult.priorityFee;
                    // Follows the same custom-fee and gas-limit steps as the EIP-1559 branch, but
                    // does not update the base fee label.
                    BigInteger legacyGasLimit = activity.customGasLimit.toBigInteger();
                    activity.gasSpread.setCustom(legacyMaxFee, legacyPriorityFee, activity.estimateCustomTime(legacyMaxFee));
                    activity.customGasLimit = new BigDecimal(legacyGasLimit);
                    activity.gasSliderView.setCustomGasSpeed(legacySelectedFee);
                    activity.speedAdapter.refresh();
                    return;
                }
                return;
        }
    }
}
