package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.QRResult;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.utils.Numeric;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import unnamed.ActivityHostBase;
import unnamed.ActivityInjector;
import unnamed.ClickActionListener2;
import unnamed.GasEstimator;
import unnamed.HiltComponentImpl;
import unnamed.OrderRepository;
import unnamed.TransactionCallback;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;

/**
 * Sends the native coin or an ERC-20 token on an EVM network. Callers pass the wallet, the
 * network ({@code NET_ID}), the token contract ({@code ADDRESS}; empty or the wallet's own address
 * for the native coin), {@code SYMBOL}, {@code DECIMALS} and, from a scanned payment request,
 * {@code AMOUNT} (a {@link QRResult}; with {@code SENDING_TOKENS}, a token request whose address
 * is the token's contract). The gas is estimated before the user confirms; the hash of
 * the sent transaction is returned as {@code tx_hash}.
 */
public class SendActivity extends ActivityHostBase implements TransactionCallback {
    public GasEstimator gasContext;
    public Wallet wallet;
    public long chainId;
    public String tokenAddress;
    public String symbol;
    public int decimals;

    private EditText recipientInput;
    private EditText amountInput;
    private TextView errorText;
    private WalletAlertDialog confirmDialog;
    private OrderRepository sender;
    private ActivityInjector authenticator;

    public SendActivity() {
        super(8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        toolbar();

        Intent intent = getIntent();
        wallet = intent.getParcelableExtra("wallet");
        if (wallet == null) {
            finish();
            return;
        }
        chainId = intent.getLongExtra("NET_ID", 1L);
        tokenAddress = intent.getStringExtra("ADDRESS");
        symbol = intent.getStringExtra("SYMBOL");
        decimals = intent.getIntExtra("DECIMALS", 18);
        setToolbarTitle(getString(R.string.action_send_tkn, symbol == null ? "" : symbol));

        gasContext = new GasEstimator(this);
        gasContext.chainId = chainId;
        sender = new OrderRepository(((HiltComponentImpl) generatedComponent()).singletonComponent.walletConfig.get());
        authenticator = ((HiltComponentImpl) generatedComponent()).singletonComponent.walletAuthenticator.get();

        recipientInput = findViewById(R.id.input_address);
        amountInput = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.text_error);
        QRResult request = intent.getParcelableExtra("AMOUNT");
        // A token request (SENDING_TOKENS) names the token's contract; the tokens go to its recipient.
        boolean sendingTokens = intent.getBooleanExtra("SENDING_TOKENS", false);
        if (request != null && sendingTokens) {
            tokenAddress = request.getAddress();
        }
        String requestedRecipient = request == null ? null : sendingTokens ? request.recipient : request.getAddress();
        if (!TextUtils.isEmpty(requestedRecipient)) {
            recipientInput.setText(requestedRecipient);
        }
        // A request's amount is given in the smallest unit (wei); the field takes whole coins.
        if (request != null && request.weiValue.signum() > 0) {
            amountInput.setText(new BigDecimal(request.weiValue).movePointLeft(decimals).stripTrailingZeros().toPlainString());
        }
        findViewById(R.id.button_next).setOnClickListener(v -> prepare(v));
    }

    /** Sending the native coin: no contract, or the contract slot holds the wallet itself. */
    private boolean isNative() {
        return TextUtils.isEmpty(tokenAddress) || tokenAddress.equalsIgnoreCase(wallet.address);
    }

    private void showError(int message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /** Checks the input, builds the transaction and has its gas estimated before confirming. */
    private void prepare(View view) {
        errorText.setVisibility(View.GONE);
        // A watched address has no key here to sign with.
        if (wallet.watchOnly()) {
            showError(R.string.error_message_watch_only_wallet);
            return;
        }
        String recipient = recipientInput.getText().toString().trim();
        if (!WalletUtils.isValidAddress(recipient)) {
            showError(R.string.error_invalid_address);
            return;
        }
        BigInteger amount;
        try {
            amount = new BigDecimal(amountInput.getText().toString().trim()).movePointRight(decimals).toBigIntegerExact();
        } catch (RuntimeException e) {
            amount = BigInteger.ZERO;
        }
        if (amount.signum() <= 0) {
            showError(R.string.error_invalid_amount);
            return;
        }
        BigInteger value = amount;
        // The balance and the gas are read from the node off the main thread, which may not wait
        // on the network; what the screen shows goes back to it.
        new Thread(() -> {
            BigInteger balance = balance();
            if (balance != null && value.compareTo(balance) > 0) {
                runOnUiThread(() -> {
                    errorText.setText(getString(R.string.error_insufficient_balance, symbol));
                    errorText.setVisibility(View.VISIBLE);
                });
                return;
            }

            Web3Transaction tx;
            byte[] payload;
            if (isNative()) {
                payload = new byte[0];
                tx = new Web3Transaction(new Address(wallet.address), new Address(recipient), value,
                        BigInteger.ZERO, BigInteger.ZERO, -1, "0x");
            } else {
                Function transfer = new Function("transfer",
                        Arrays.asList(new org.web3j.abi.datatypes.Address(recipient), new Uint256(value)),
                        Collections.emptyList());
                String data = FunctionEncoder.encode(transfer);
                payload = Numeric.hexStringToByteArray(data);
                tx = new Web3Transaction(new Address(wallet.address), new Address(tokenAddress), BigInteger.ZERO,
                        BigInteger.ZERO, BigInteger.ZERO, -1, data);
            }
            new ClickActionListener2(this, tx, payload, recipient, "transfer", 2).onClick(view);
        }).start();
    }

    /** The wallet's balance of what is sent, as the chain node gives it; null when it can't be read. */
    private BigInteger balance() {
        try {
            if (isNative()) {
                return ChainRepository.getWeb3j(chainId).ethGetBalance(wallet.address, DefaultBlockParameterName.LATEST)
                        .send().getBalance();
            }
            String held = ChainRepository.call(chainId, new Function("balanceOf",
                    Collections.singletonList(new org.web3j.abi.datatypes.Address(wallet.address)),
                    Collections.singletonList(new TypeReference<Uint256>() { })), tokenAddress, wallet.address);
            return held == null ? null : new BigInteger(held);
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows what will be sent with the estimated gas; confirming hands it to the sender. */
    public void confirmWithEstimate(GasEstimate estimate, byte[] payload, String address, String method) {
        String recipient = address;
        String amount = amountInput.getText().toString().trim();
        BigInteger gasLimit = estimate.getValue();
        boolean nativeSend = isNative();
        String data = nativeSend ? "0x" : Numeric.toHexString(payload);
        Web3Transaction tx = new Web3Transaction(new Address(wallet.address),
                new Address(nativeSend ? recipient : tokenAddress),
                nativeSend ? new BigDecimal(amount).movePointRight(decimals).toBigInteger() : BigInteger.ZERO,
                BigInteger.ZERO, gasLimit, -1, data);

        confirmDialog = new WalletAlertDialog(this);
        confirmDialog.setTitle(R.string.confirm_transaction);
        confirmDialog.setSubText(getString(R.string.confirm_send_detail, amount, symbol, recipient, gasLimit.toString()));
        confirmDialog.setButton1(R.string.action_confirm, v -> {
            confirmDialog.dismiss();
            findViewById(R.id.button_next).setEnabled(false);
            authenticator.getAuthentication(wallet, this, new SignAuthenticationCallback() {
                @Override
                public void gotAuthorisation(boolean gotAuth) {
                    if (gotAuth) {
                        sender.send(tx, wallet, chainId, SendActivity.this);
                    } else {
                        cancelAuthentication();
                    }
                }

                @Override
                public void cancelAuthentication() {
                    findViewById(R.id.button_next).setEnabled(true);
                }

                @Override
                public void gotSignature(SignatureFromKey result) {
                }
            });
        });
        confirmDialog.setButton2(R.string.action_cancel, v -> confirmDialog.dismiss());
        confirmDialog.show();
    }

    @Override
    public void onTransactionResult(TransactionReturn result) {
        findViewById(R.id.button_next).setEnabled(true);
        if (result == null || result.throwable != null || TextUtils.isEmpty(result.hash)) {
            errorText.setText(result != null && result.throwable != null ? result.throwable.getMessage() : getString(R.string.unknown_error));
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        Intent data = new Intent();
        data.putExtra("tx_hash", result.hash);
        setResult(RESULT_OK, data);
        WalletAlertDialog sent = new WalletAlertDialog(this);
        sent.setTitle(R.string.transaction_submitted);
        sent.setSubText(result.hash);
        sent.setButton1(R.string.action_done, v -> {
            sent.dismiss();
            finish();
        });
        sent.show();
    }
}
