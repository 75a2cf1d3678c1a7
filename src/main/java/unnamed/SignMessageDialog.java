package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.ui.ApiV1Activity;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.token.entity.EthereumMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.web3j.crypto.Hash;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * The kind field picks the role: 10 carries a dapp's personal-message request with the ApiV1
 * screen that answers it, 18 receives the unlocked secret for signing an external PSBT, and 19
 * compares the adapter's current bitcoin transaction rows with a new list for the Myers diff.
 */
public final class SignMessageDialog implements MultiChainMnemonicCallback {
    /** The screen (kinds 10 and 18) or the adapter (kind 19) the role works for. */
    public final Object host;
    /** The same object as host; the diff reads it as the adapter holding the old list. */
    public final Object adapter;
    /** The message (10), the PSBT text (18) or the new list (19). */
    public final Object items;
    public final int kind;
    public final boolean flag;

    public SignMessageDialog(Object host, Object items, int kind, boolean flag) {
        this.host = host;
        this.adapter = host;
        this.items = items;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onMnemonic(String mnemonic) {
        if (kind == 10) {
            // The EIP-191 prehash of the message is signed with the wallet's Ethereum key; the
            // screen's hub hands the signature on to the screen.
            byte[] prehash = ((EthereumMessage) items).getPrehash();
            byte[] signature = new HDWallet(mnemonic, "").getKeyForCoin(CoinType.ETHEREUM).signSecp256k1(Hash.sha3(prehash));
            new WalletCallbackHandler(((ApiV1Activity) host).transitionHub, 2).accept(new SignatureFromKey(signature));
        }
        if (kind == 18) {
            // Posted so the activity's liveness is checked on the main thread before signing
            // moves to its executor.
            BitcoinExternalPsbtActivity activity = (BitcoinExternalPsbtActivity) host;
            activity.mainHandler.post(new TaskRunnable(this, mnemonic, (String) items, 3));
        }
    }

    @Override
    public void onError(String error) {
        if (kind == 18) {
            BitcoinExternalPsbtActivity activity = (BitcoinExternalPsbtActivity) host;
            activity.mainHandler.post(new PsbtParseTask(activity, error == null ? "" : error, 1));
        }
    }

    /** Rows stand for the same transaction when their ids match. */
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        TimedResult oldRow = oldRow(oldPosition);
        TimedResult newRow = newRow(newPosition);
        return Objects.equals(oldRow.request.txId, newRow.request.txId);
    }

    /** A row is redrawn when its time, flag, reason or transaction changed. */
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        TimedResult oldRow = oldRow(oldPosition);
        TimedResult newRow = newRow(newPosition);
        return oldRow.timestamp == newRow.timestamp
                && oldRow.flagged == newRow.flagged
                && oldRow.reason.equals(newRow.reason)
                && Objects.equals(oldRow.request, newRow.request);
    }

    private TimedResult oldRow(int position) {
        return (TimedResult) ((ArrayList) ((MultiTypeListAdapter) adapter).items).get(position);
    }

    private TimedResult newRow(int position) {
        return (TimedResult) ((List) items).get(position);
    }

    /**
     * Hands the intent to the app's own service by binding to it, for when starting the service
     * was refused (status 402); the binding ends once the service is up. The task's value is -1.
     */
    public static Task open(Context context, Intent intent, boolean highPriority) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return new Task(bound ? -1 : 500, null, null);
    }
}
