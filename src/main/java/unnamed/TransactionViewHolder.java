/*
 * Fills one transaction row: bind fetches the full Transaction for a TransactionMeta, resolves its
 * Token and sets the text views and icon from that token's formatting methods. onClick reuses the
 * transaction and wallet address that bind stored to open TransactionDetailActivity. getToken
 * serves both paths and may register an unknown contract. Error, rejection and pending states are
 * applied last, so they override the normal status.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import androidx.collection.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.TransactionDetailActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.TokenIcon;
import com.taltalor.token.entity.ContractAddress;
import com.evmusdt.wallet.R;

/**
 * Shows a single transaction row.
 *
 */
public final class TransactionViewHolder extends BaseViewHolder implements View.OnClickListener
{
    public final TextView timeView;
    public final TextView typeView;
    public final TextView addressView;
    public final TextView supplementalView;
    public final TextView valueView;
    public final TokenIcon tokenIcon;

    public final WalletTokenSync tokenRepository;
    /**
     * Written by bind and read by onClick and getToken, so they always describe the row bound most
     * recently.
     */
    public Transaction transaction;
    public String walletAddress;
    public final BalanceRepository transactionRepository;

    /**
     * Caches the child views once and registers the holder as the row's click listener.
     */
    public TransactionViewHolder(ViewGroup parent,
				 WalletTokenSync tokenRepository, BalanceRepository transactionRepository)
    {
        super(parent, R.layout.item_transaction);

        timeView = (TextView) itemView.findViewById(R.id.text_tx_time);
        tokenIcon = (TokenIcon) itemView.findViewById(R.id.token_icon);
        addressView = (TextView) itemView.findViewById(R.id.address);
        typeView = (TextView) itemView.findViewById(R.id.type);
        valueView = (TextView) itemView.findViewById(R.id.value);
        supplementalView = (TextView) itemView.findViewById(R.id.supplimental);
        this.tokenRepository = tokenRepository;
	this.transactionRepository = transactionRepository;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Does nothing unless bind stored a transaction and its token is known; getToken runs
        // once for both extras.
        if (transaction == null) return;
        // If the token address is still unknown, this lookup calls addContract again.
        Token token = getToken();
        if (token == null) return;
        Intent intent = new Intent(itemView.getContext(), TransactionDetailActivity.class);
        intent.putExtra("_TXHASH", transaction.hash);
        intent.putExtra("CHAIN_ID", token.tokenInfo.chainId);
        intent.putExtra("ADDRESS", token.getAddress());
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        itemView.getContext().startActivity(intent);
    }

    @Override
    public void bind(Object data, Bundle addition)
    {
        // data must be a TransactionMeta and addition must be non-null, since both are used
        // without checks.
        TransactionMeta currentTrans = (TransactionMeta) data;
        walletAddress = addition.getString("default_address");
        // Cleared before the early returns so a row with a missing transaction or token does not
        // keep text from an earlier bind.
        supplementalView.setText("");

        transaction = transactionRepository.fetchTransaction(walletAddress, currentTrans.hash);
        // Returning here leaves value, type, address, time and icon showing what the previous bind
        // set.
        if (transaction == null) return;

        valueView.setVisibility(View.VISIBLE);
        Token currentToken = getToken();
	if (currentToken == null)
	{
	    return;
	}

        String value = currentToken.getTransactionResultValue(transaction, 4);
        String operationName = currentToken.getOperationName(transaction, itemView.getContext());
        boolean showToken = currentToken.shouldShowSymbol(transaction);
        Token symbolToken = currentToken;
        String transactionDetail = currentToken.getTransactionDetail(itemView.getContext(), transaction, tokenRepository);
        String supplementText;

        // Passing null to buildTypeLabel drops the symbol from the type label.
        if (!showToken)
        {
            symbolToken = null;
        }

        valueView.setText(value);
        typeView.setText(AddressUtils.buildTypeLabel(symbolToken, operationName));
        addressView.setText(transactionDetail);

        // The status icon set from getTxStatus below can be replaced by the error, rejected or
        // pending branches at the end.
        tokenIcon.bindToken(currentToken);

        //set tokens icon
        tokenIcon.bindData(currentToken);
        //set token status
        tokenIcon.setStatusIcon(currentToken.getTxStatus(transaction));
        tokenIcon.setChainIcon(currentToken.tokenInfo.chainId);

        // fall back to the main network's symbol when the chain is unknown
        LongSparseArray networks = NetworkRegistry.networks;
        NetworkInfo networkInfo = (NetworkInfo) networks.get(currentToken.tokenInfo.chainId);
        supplementText = transaction.getSupplementalInfo(currentToken.getWallet(),
                networkInfo != null ? networkInfo.symbol : ((NetworkInfo) networks.get(1L)).symbol);
        supplementalView.setText(supplementText);

        supplementalView.setTextColor(itemView.getContext().getColor(transaction.getSupplementalColour(supplementText)));

        timeView.setText(AddressUtils.formatTimestamp(transaction.timeStamp, itemView.getContext()));
        timeView.setVisibility(View.VISIBLE);

        String blockNumber = transaction.blockNumber;
        String error = transaction.error;
        boolean isPending = transaction.isPending();

        // The two checks are independent: with error "1" and blockNumber "-1" the icon ends as
        // REJECTED, and with error "1" on a pending transaction it ends as PENDING while the
        // supplemental text keeps the failed message.
        if (error != null && error.equals("1"))
        {
            showFailedStatus();
            tokenIcon.setStatusIcon(TransactionStatus.FAILED);
        }

        // blockNumber is dereferenced, so it must not be null.
        if (blockNumber.equals("-1"))
        {
            showFailedStatus();
            tokenIcon.setStatusIcon(TransactionStatus.REJECTED);
            addressView.setText(R.string.tx_rejected);
        }
        else if (isPending)
        {
            tokenIcon.setStatusIcon(TransactionStatus.PENDING);
            typeView.setText(R.string.pending_transaction);
        }
    }

    /**
     * Requires a stored transaction. On a miss it falls back to the token keyed by the wallet
     * address and registers the operation address as a contract, and the result can still be null.
     */
    public final Token getToken()
    {
        Token currentToken = null;
        String tokenAddress = transaction.getOperationTokenAddress();
	currentToken = tokenRepository.getToken(transaction.chainId, tokenAddress);
        if (currentToken == null)
        {
            //unknown contract: fall back to the wallet's own token and register the contract
            currentToken = tokenRepository.getToken(transaction.chainId, walletAddress);
            tokenRepository.addContract(new ContractAddress(transaction.chainId, tokenAddress));
        }

        return currentToken;
    }

    /**
     * Replaces the supplemental text and colour that bind set with the failed label plus one
     * symbol; setMarginStart takes 10 as pixels.
     */
    public final void showFailedStatus() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) supplementalView.getLayoutParams();
        lp.setMarginStart(10);
        String errStr = "\u2639";
        supplementalView.setText(getString(R.string.failed) + " " + errStr);
        supplementalView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.error));
    }
}
