package com.taltalor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.EIP1559FeeOracleResult;

import org.web3j.utils.Convert;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import unnamed.DelegatingTextWatcher;
import unnamed.GasSpeedOption;

/**
 * The custom gas panel: a slider from zero to the quickest speed's max fee, and fields for the
 * max fee (in Gwei) and the gas limit. Typing in a field marks the values as the user's own, so
 * later fee updates no longer overwrite them.
 */
public class GasSliderView extends LinearLayout {
    /** Delays the reaction to typing until the user pauses. */
    public final Handler gasEditTextHandler = new Handler(Looper.getMainLooper());
    public final SeekBar gasSlider;
    public final EditText gasPriceInput;
    public final EditText gasLimitInput;
    public boolean userEdited;
    private BigInteger quickestMaxFee = BigInteger.ZERO;

    public GasSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_gas_slider, this, true);
        gasSlider = findViewById(R.id.gas_slider);
        gasPriceInput = findViewById(R.id.gas_price_entry);
        gasLimitInput = findViewById(R.id.gas_limit_entry);
        gasPriceInput.addTextChangedListener(new DelegatingTextWatcher(this, 3));
        gasLimitInput.addTextChangedListener(new DelegatingTextWatcher(this, 3));
        gasSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                userEdited = true;
                BigInteger fee = quickestMaxFee.multiply(BigInteger.valueOf(progress)).divide(BigInteger.valueOf(100));
                gasPriceInput.setText(toGwei(fee));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** The slider's top end follows the quickest speed's current max fee. */
    public void updateQuickestFee(EIP1559FeeOracleResult quickest) {
        if (quickest != null && quickest.maxFeePerGas != null) {
            quickestMaxFee = quickest.maxFeePerGas;
            positionSlider(parseGwei(gasPriceInput.getText().toString()));
        }
    }

    /** Shows the custom speed's fee, unless the user has typed their own. */
    public void setCustomGasSpeed(GasSpeedOption custom) {
        if (userEdited || custom == null || custom.gasPrice == null) return;
        BigInteger fee = custom.gasPrice.maxFeePerGas;
        gasPriceInput.setText(toGwei(fee));
        positionSlider(fee);
    }

    /** Fills the fields with a max fee (wei) and gas limit, as the custom speed last had them. */
    public void setValues(BigInteger gasPrice, BigInteger gasLimit) {
        gasPriceInput.setText(toGwei(gasPrice));
        gasLimitInput.setText(gasLimit.toString());
        positionSlider(gasPrice);
    }

    /** Moves the slider to the max fee the user typed, once typing has paused. */
    public void applyTypedFee() {
        positionSlider(parseGwei(gasPriceInput.getText().toString()));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void positionSlider(BigInteger fee) {
        if (fee == null || quickestMaxFee.signum() <= 0) return;
        int progress = fee.multiply(BigInteger.valueOf(100)).divide(quickestMaxFee).min(BigInteger.valueOf(100)).intValue();
        gasSlider.setProgress(progress);
    }

    private static String toGwei(BigInteger wei) {
        return Convert.fromWei(new BigDecimal(wei), Convert.Unit.GWEI).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static BigInteger parseGwei(String text) {
        try {
            return Convert.toWei(new BigDecimal(text.trim()), Convert.Unit.GWEI).toBigInteger();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
