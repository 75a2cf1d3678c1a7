package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.ChainRepository;

import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.ArrayList;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.ContractEventHandler;
import unnamed.EnsResolver;
import unnamed.ServiceLocator;
import unnamed.SignInstance;
import unnamed.TaskCallable2;
import unnamed.WalletEventHandler;
import unnamed.WalletTokenViewModel;

/**
 * Shows the signature that lets a ticket holder redeem tickets at the venue: the wallet signs the
 * chosen ids with the current time window, again each time the window's timer runs out. The
 * signatures made here are listed on the signed transactions screen.
 */
public class RedeemSignatureDisplayActivity extends BaseActivity {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int displayState = 0;

    /** Read by the listeners only to make sure this class is loaded. */
    public static int DEFAULT_MODE = 0;

    public WalletTokenViewModel viewModel;
    /** What was signed on this screen, oldest first. */
    public final ArrayList<SignInstance> signed = new ArrayList<>();

    public RedeemSignatureDisplayActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 9));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_signature_display);
        toolbar();
        viewModel = new ViewModelProvider(this).get(WalletTokenViewModel.class);
        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        viewModel.contractAddress = getIntent().getStringExtra("ADDRESS");
        viewModel.token = viewModel.tokenSync.getToken(chainId, viewModel.contractAddress);
        viewModel.tokenIds.clear();
        for (String id : getIntent().getStringArrayListExtra("TOKEN_IDS")) {
            viewModel.tokenIds.add(new BigInteger(id));
        }
        // The wallet's key signs through the key service the screens' sends use.
        ServiceLocator signer = viewModel.orderRepository.transactions;
        if (signer.ensResolver == null) {
            signer.ensResolver = new EnsResolver(ChainRepository.getWeb3j(chainId), getApplicationContext());
        }
        viewModel.serviceHolder.locator = signer;
        Wallet wallet = new Wallet(getIntent().getStringExtra("WALLET"));

        TextView signatureText = findViewById(R.id.text_signature);
        // A key that could not sign shows the key service's message instead.
        viewModel.signatureData.observe(this, pair -> {
            if (pair.signature.signature == null) {
                signatureText.setText(pair.signature.message);
                return;
            }
            signatureText.setText(pair.message + "\n" + Numeric.toHexString(pair.signature.signature));
            int count = viewModel.tokenIds.size();
            signed.add(new SignInstance(getString(R.string.lbl_button_redeem) + " " + count + " "
                    + getString(count > 1 ? R.string.tickets : R.string.ticket),
                    System.currentTimeMillis(), signatureText.getText().toString()));
        });
        viewModel.timerFinished.observe(this, finished -> new ContractEventHandler(3, viewModel, wallet).accept(
                new TaskCallable2(viewModel.token.getInterfaceSpec(), viewModel.tokenIds, wallet.address, 17).call()));
        new WalletEventHandler(viewModel, 5).accept(wallet);

        findViewById(R.id.button_signed_transactions).setOnClickListener(v -> startActivity(
                new Intent(this, SignDetailActivity.class).putParcelableArrayListExtra("TRANSFER_STATE", signed)));
    }
}
