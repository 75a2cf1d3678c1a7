package com.taltalor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ContractType;

import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.WalletUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sends NFTs of one contract to another address: the ids in TID, with the units of each in AMOUNTS
 * (same order; one each when absent). An ERC-1155 token goes in one safeTransferFrom, or one
 * safeBatchTransferFrom for several ids; an ERC-721 token by its safeTransferFrom.
 */
public class TransferNFTActivity extends TokenTransferActivity {
    public final List<Uint256> tokenIds = new ArrayList<>();
    public final List<Uint256> amounts = new ArrayList<>();
    private EditText recipientInput;
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransferScreen(R.layout.activity_transfer_nft);
        String[] ids = getIntent().getStringExtra("TID").split(",");
        String amountList = getIntent().getStringExtra("AMOUNTS");
        String[] units = amountList == null ? new String[0] : amountList.split(",");
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            tokenIds.add(new Uint256(new BigInteger(ids[i])));
            amounts.add(new Uint256(i < units.length ? new BigInteger(units[i]) : BigInteger.ONE));
            summary.append(summary.length() == 0 ? "" : ", ").append('#').append(ids[i]).append(" × ").append(amounts.get(i).getValue());
        }
        if (token != null) setToolbarTitle(token.tokenInfo.name);
        ((TextView) findViewById(R.id.text_summary)).setText(summary);
        recipientInput = findViewById(R.id.input_address);
        errorText = findViewById(R.id.text_error);
        findViewById(R.id.button_next).setOnClickListener(this::transfer);
    }

    /** Builds the transfer call for the typed recipient and has its gas estimated before the sheet. */
    private void transfer(View view) {
        String recipient = recipientInput.getText().toString().trim();
        if (!WalletUtils.isValidAddress(recipient)) {
            errorText.setText(R.string.error_invalid_address);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        List<Type> args = new ArrayList<>(Arrays.asList(new org.web3j.abi.datatypes.Address(wallet.address),
                new org.web3j.abi.datatypes.Address(recipient)));
        String method = "safeTransferFrom";
        if (token.getInterfaceSpec() != ContractType.ERC1155) {
            args.add(tokenIds.get(0));
        } else if (tokenIds.size() == 1) {
            args.addAll(Arrays.asList(tokenIds.get(0), amounts.get(0), new DynamicBytes(new byte[0])));
        } else {
            method = "safeBatchTransferFrom";
            args.addAll(Arrays.asList(new DynamicArray<>(Uint256.class, tokenIds),
                    new DynamicArray<>(Uint256.class, amounts), new DynamicBytes(new byte[0])));
        }
        sendTransferCall(view, new Function(method, args, Collections.emptyList()), recipient, method, 3);
    }

    /** The sheet closed on a sent transfer: its hash goes back to the screen that opened this one. */
    @Override
    public void dismissed(String txData, long callbackId, boolean actionCompleted) {
        if (actionCompleted) TokenScriptScreens.finishWithTxHash(this, txData);
    }
}
