package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.GasPriceSpread;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.repository.entity.Realm1559Gas;
import com.taltalor.app.repository.entity.RealmGasSpread;
import com.taltalor.app.widget.GasSliderView;

import org.web3j.utils.Convert;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import io.realm.Realm;
import unnamed.ActivityHostBase;
import unnamed.ConfirmDialogOwner;
import unnamed.GasEstimator;
import unnamed.GasSpeedAdapter;
import unnamed.GasSpeedOption;
import unnamed.GasSpreadChangeListener;
import unnamed.RealmProvider;

/**
 * Picks the gas speed of a transaction: one row per speed with the chain's stored fees, and a
 * custom panel for the user's own max fee and gas limit. The chosen speed goes back to the
 * confirmation sheet as its row index (EXTRA_GAS_INDEX).
 */
public class GasSettingsActivity extends ActivityHostBase {
    /** The speeds in row order. */
    public final GasSpeedAdapter.SpeedList speedList = new GasSpeedAdapter.SpeedList();
    public GasSpeedAdapter speedAdapter;
    public TXSpeed currentGasSpeed = TXSpeed.STANDARD;
    /** The fees of each speed, rebuilt whenever the chain's stored fees change. */
    public GasPriceSpread gasSpread;
    /** The stored EIP-1559 fees of the chain, or null on a legacy chain. */
    public Realm1559Gas realmGas1559;
    /** The stored legacy prices of the chain, or null. */
    public RealmGasSpread realmGasSpread;
    public GasSliderView gasSliderView;
    /** The custom panel; shown only while CUSTOM is the chosen speed. */
    public GasSliderView customGasSettings;
    /** The custom max fee (wei) and gas limit. */
    public BigDecimal customGasPrice = BigDecimal.ZERO;
    public BigDecimal customGasLimit = new BigDecimal(21000);
    public TextView baseFeeText;
    public Realm realm;

    public GasSettingsActivity() {
        super(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_settings);
        toolbar();
        Intent intent = getIntent();
        long chainId = intent.getLongExtra("CHAIN_ID", 1L);
        int gasIndex = intent.getIntExtra(ConfirmDialogOwner.EXTRA_GAS_INDEX, -1);
        if (gasIndex >= 0 && gasIndex < speedList.size()) currentGasSpeed = speedList.get(gasIndex);

        baseFeeText = findViewById(R.id.text_base_fee);
        gasSliderView = findViewById(R.id.layout_custom_gas);
        customGasSettings = gasSliderView;
        speedAdapter = new GasSpeedAdapter(this);
        RecyclerView list = findViewById(R.id.list_speeds);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(speedAdapter);

        gasSpread = new GasPriceSpread(BigInteger.ZERO, false);
        realm = new RealmProvider().getRealmInstance(GasEstimator.GAS_DB);
        realmGas1559 = realm.where(Realm1559Gas.class).equalTo("chainId", chainId).findFirst();
        realmGasSpread = realm.where(RealmGasSpread.class).equalTo("chainId", chainId).findFirst();
        if (realmGas1559 != null) {
            GasSpreadChangeListener listener1559 = new GasSpreadChangeListener(this, 0);
            listener1559.onChange(realmGas1559);
            realmGas1559.addChangeListener(listener1559);
        } else if (realmGasSpread != null) {
            GasSpreadChangeListener listenerSpread = new GasSpreadChangeListener(this, 1);
            listenerSpread.onChange(realmGasSpread);
            realmGasSpread.addChangeListener(listenerSpread);
        }
        GasSpeedOption custom = gasSpread.getSelectedGasFee(TXSpeed.CUSTOM);
        if (custom != null) customGasPrice = new BigDecimal(custom.gasPrice.maxFeePerGas);
        if (currentGasSpeed == TXSpeed.CUSTOM) {
            customGasSettings.setValues(customGasPrice.toBigInteger(), customGasLimit.toBigInteger());
            customGasSettings.show();
        } else {
            hideCustomGasSettings();
        }
    }

    public void hideCustomGasSettings() {
        customGasSettings.setVisibility(View.GONE);
    }

    /**
     * About how long a max fee (wei) takes to be mined: the time of the fastest speed it reaches,
     * or the slow speed's time when it reaches none.
     */
    public long estimateCustomTime(BigInteger maxFeePerGas) {
        long seconds = 0;
        for (TXSpeed speed : new TXSpeed[] { TXSpeed.SLOW, TXSpeed.STANDARD, TXSpeed.FAST, TXSpeed.RAPID }) {
            GasSpeedOption option = gasSpread.getSelectedGasFee(speed);
            if (option == null) continue;
            if (seconds == 0 || option.gasPrice.maxFeePerGas.compareTo(maxFeePerGas) <= 0) seconds = option.seconds;
        }
        return seconds;
    }

    /** A fee in wei as Gwei with up to two decimals, e.g. "12.5 Gwei". */
    public static String formatGasPrice(BigInteger wei) {
        if (wei == null) wei = BigInteger.ZERO;
        return Convert.fromWei(new BigDecimal(wei), Convert.Unit.GWEI).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + " Gwei";
    }

    /** The chosen speed goes back to the sheet that opened this screen. */
    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra(ConfirmDialogOwner.EXTRA_GAS_INDEX, speedList.findItem(currentGasSpeed));
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (realmGas1559 != null) realmGas1559.removeAllChangeListeners();
        if (realmGasSpread != null) realmGasSpread.removeAllChangeListeners();
        if (realm != null) realm.close();
        super.onDestroy();
    }
}
