package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.RedeemSignatureDisplayActivity;
import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * View model of the ticket redeem screen: finds the token and the wallet holding it, and opens
 * the signature the venue checks for the chosen tickets.
 */
public final class RedeemViewModel extends ViewModelBase {
    public final WalletTokenSync tokenRepository;
    public final DataStore walletSource;
    public final AssetDefinitionService assetDefinitionService;
    /** A message the screen's system view shows over the list; null when there is none. */
    public final MutableLiveData<String> systemStatus = new MutableLiveData<>();

    public RedeemViewModel(WalletTokenSync tokenRepository, DataStore walletSource,
                           AssetDefinitionService assetDefinitionService) {
        this.tokenRepository = tokenRepository;
        this.walletSource = walletSource;
        this.assetDefinitionService = assetDefinitionService;
    }

    /**
     * Redeems with the stored wallet (of the wallets found) that holds the token. No ticket
     * chosen, or no such wallet, is reported on the system view instead.
     */
    public final void redeem(Activity activity, TicketRange range, Token token, Object wallets) {
        Wallet owner = null;
        for (Wallet wallet : (Wallet[]) wallets) {
            if (wallet.address.equalsIgnoreCase(token.getWallet())) {
                owner = wallet;
                break;
            }
        }
        if (owner == null || range.tokenIds.isEmpty()) {
            systemStatus.postValue(owner == null ? "No wallet holds this token" : "No ticket selected");
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (BigInteger id : range.tokenIds) {
            ids.add(id.toString(10));
        }
        Intent intent = new Intent(activity, RedeemSignatureDisplayActivity.class)
                .putExtra("WALLET", owner.address)
                .putExtra("ADDRESS", range.contractAddress)
                .putExtra("CHAIN_ID", token.tokenInfo.chainId)
                .putStringArrayListExtra("TOKEN_IDS", ids);
        activity.startActivity(intent);
    }

    public final void onError(Throwable throwable) {
        progress.postValue(Boolean.FALSE);
        error.postValue(new ErrorEnvelope(throwable.getMessage()));
    }
}
