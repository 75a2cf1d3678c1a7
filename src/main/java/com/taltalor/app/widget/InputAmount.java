package com.taltalor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import io.realm.Realm;
import unnamed.AmountClickListener;
import unnamed.AmountReadyCallback;
import unnamed.DelegatingTextWatcher;
import unnamed.InputAmountTask;
import unnamed.MultiFocusListener;
import unnamed.RealmProvider;
import unnamed.WalletTokenSync;

/**
 * An amount field for one token: the user types in whole tokens, "max" fills in the balance
 * (less the gas of a plain transfer for the chain's own coin), and the screen hears the amount
 * in the token's smallest unit through its {@link AmountReadyCallback}.
 */
public class InputAmount extends LinearLayout {
    /** Decimals shown when the token has none set. */
    public static int defaultDecimals = 18;
    /** The sentinel of "no amount typed". */
    public static int DEFAULT_VALUE = 0;
    /** Gas of a plain transfer, held back from "max" of the chain's own coin. */
    public static final BigInteger TRANSFER_GAS_LIMIT = BigInteger.valueOf(21000);

    public final EditText editText;
    public final TextView symbolText;
    public final TextView balanceText;
    public final TextView statusView;
    public final View maxButton;
    public final View gasPriceProgress;
    public final View loadingIndicator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable = new InputAmountTask(this, 0);
    public final GasRealm realmProvider = new GasRealm();

    public Token token;
    public WalletTokenSync tokensService;
    public AmountReadyCallback amountCallback;
    /** The spendable balance in the token's smallest unit. */
    public BigDecimal maxBalance = BigDecimal.ZERO;
    /** An amount set exactly by "max", in whole tokens; zero once the user types. */
    public BigDecimal exactAmount = BigDecimal.ZERO;
    public boolean allFunds;
    public BigInteger gasPrice = BigInteger.ZERO;
    /** Set when a settled amount waits for the next display refresh to be delivered. */
    public boolean callbackPending;
    public BigDecimal pendingAmount = BigDecimal.ZERO;
    public String pendingValue = "0";

    public InputAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_input_amount, this, true);
        editText = findViewById(R.id.amount_entry);
        symbolText = findViewById(R.id.text_token_symbol);
        balanceText = findViewById(R.id.text_balance);
        statusView = findViewById(R.id.text_status);
        maxButton = findViewById(R.id.text_max);
        gasPriceProgress = findViewById(R.id.progress_gas_price);
        loadingIndicator = findViewById(R.id.progress_balance);
        editText.addTextChangedListener(new DelegatingTextWatcher(this, 4));
        editText.setOnFocusChangeListener(new MultiFocusListener(this, 4));
        editText.setOnClickListener(new AmountClickListener(this, 0));
        maxButton.setOnClickListener(new AmountClickListener(this, 2));
    }

    /** Binds the field to a token; the balance is shown at once. */
    public void setupToken(Token token, WalletTokenSync tokensService, AmountReadyCallback callback) {
        this.token = token;
        this.tokensService = tokensService;
        this.amountCallback = callback;
        symbolText.setText(token != null ? token.getSymbol() : "");
        maxBalance = token != null ? token.balance : BigDecimal.ZERO;
        showBalance();
    }

    public void setAmount(String amount) {
        exactAmount = BigDecimal.ZERO;
        allFunds = false;
        editText.setText(amount);
        handler.post(new InputAmountTask(this, 1));
    }

    /** Drops the screen's callback and any pending update when the screen lets the field go. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        amountCallback = null;
        token = null;
    }

    /** A tap on the field gives it focus and puts the caret at the end. */
    public static void handleClick(InputAmount input, View view) {
        input.editText.requestFocus();
        input.handler.post(new InputAmountTask(input, 1));
    }

    /** Fills in the whole spendable balance; {@code keepFocus} leaves the keyboard up. */
    public void applyMax(boolean keepFocus) {
        int decimals = decimals();
        exactAmount = maxBalance.movePointLeft(decimals).setScale(decimals, RoundingMode.DOWN);
        setAllFunds(true);
        editText.setText(exactAmount.stripTrailingZeros().toPlainString());
        if (!keepFocus) editText.clearFocus();
        settle();
    }

    /** The gas price of the chain: "max" of its own coin keeps back one transfer's gas. */
    public void setGasPrice(BigInteger price) {
        gasPrice = price == null ? BigInteger.ZERO : price;
        gasPriceProgress.setVisibility(GONE);
        BigDecimal reserve = new BigDecimal(gasPrice.multiply(TRANSFER_GAS_LIMIT));
        BigDecimal balance = token != null ? token.balance : BigDecimal.ZERO;
        maxBalance = balance.subtract(reserve).max(BigDecimal.ZERO);
        updateBalance();
    }

    /** "Max" worked out the spendable balance: the field takes all of it. */
    public void updateBalance() {
        setAllFunds(true);
        showBalance();
    }

    private void showBalance() {
        loadingIndicator.setVisibility(GONE);
        int decimals = decimals();
        String shown = maxBalance.movePointLeft(decimals).setScale(Math.min(decimals, 6), RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
        String symbol = token != null ? token.getSymbol() : "";
        balanceText.setText(getContext().getString(R.string.input_amount_balance, shown, symbol));
        if (allFunds) applyMax(true);
    }

    /** Shows whether the typed amount exceeds the balance. */
    public void refreshDisplay() {
        BigDecimal typed = typedAmount();
        boolean tooMuch = typed.movePointRight(decimals()).compareTo(maxBalance) > 0;
        statusView.setVisibility(tooMuch ? VISIBLE : GONE);
        if (tooMuch) statusView.setText(R.string.error_insufficient_funds);
    }

    /** The text of the field, or "0" when empty. */
    public static String currentAmount(InputAmount input) {
        String text = input.editText.getText() == null ? "" : input.editText.getText().toString().trim();
        return TextUtils.isEmpty(text) ? String.valueOf(DEFAULT_VALUE) : text;
    }

    public void setAllFunds(boolean allFunds) {
        this.allFunds = allFunds;
    }

    /** Focus came or went: a settled amount is delivered once focus is lost. */
    public void updateFocusState(boolean keepPending) {
        if (!keepPending) settle();
    }

    private void settle() {
        BigDecimal value = exactAmount.signum() > 0 ? exactAmount : typedAmount();
        pendingAmount = value.movePointRight(decimals()).setScale(0, RoundingMode.DOWN);
        pendingValue = allFunds ? TRANSFER_GAS_LIMIT.toString() : "0";
        callbackPending = amountCallback != null;
        handler.post(updateRunnable);
    }

    private BigDecimal typedAmount() {
        try {
            return new BigDecimal(currentAmount(this));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private int decimals() {
        return token != null && token.tokenInfo != null ? token.tokenInfo.decimals : defaultDecimals;
    }

    /** Opens the store that keeps each chain's last gas prices. */
    public static final class GasRealm {
        public static final String GAS_DB = "GasData-db.realm";

        public Realm getRealm() {
            return new RealmProvider().getRealmInstance(GAS_DB);
        }
    }
}
