/*
 * Implements several callback interfaces in one class. The int kind given at construction chooses
 * which branch each interface method runs. Arguments are cast differently per branch, so each
 * instance must only receive the call its kind was made for. Five shared instances cover kinds 10
 * to 14, and test ignores kind entirely.
 */
package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.repository.entity.Realm1559Gas;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.repository.entity.RealmNFTAsset;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmTransfer;
import com.taltalor.app.ui.TronSendActivity;
import com.taltalor.app.ui.WalletActionsActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.walletconnect.TransactionDialogBuilder;
import com.taltalor.app.widget.TransactionDetailWidget;
import com.google.firebase.datatransport.TransportRegistrar;

import io.realm.Realm;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

// The unused static reads below only touch the owning classes, which makes sure they are initialised.
public final class MultiActionCallback
        implements ThrowingFunction,
        ThrowingBiFunction,
        SubscribeCallback,
        Realm.Transaction,
        ValueProvider,
        ValueSupplier,
        ClickCallback,
        Realm.Transaction.OnSuccess{
    public static final MultiActionCallback TEN = new MultiActionCallback(10);
    public static final MultiActionCallback ELEVEN = new MultiActionCallback(11);
    public static final MultiActionCallback TWELVE = new MultiActionCallback(12);
    public static final MultiActionCallback THIRTEEN = new MultiActionCallback(13);
    public static final MultiActionCallback FOURTEEN = new MultiActionCallback(14);
    /**
     * Any kind that a method's switch does not list falls to that method's default branch.
     */
    public final int kind;

    public MultiActionCallback(
            int kind) {
        this.kind = kind;
    }

    /**
     * owner is not stored; only kind is kept.
     */
    public MultiActionCallback(Object owner, int kind) {
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Kind 22 touches one activity class, and every other kind touches another.
        switch (kind) {
            case 22: {
                int unused = WalletActionsActivity.initMarker;
                break;
            }
            default: {
                int unused = WalletConnectSessionActivity.initMarker;
                break;
            }
        }
    }

    @Override
    public void accept(Object plugin) {
        // Kinds 3 and 7 pass the argument, cast to Throwable, to a logger or a dialog error
        // handler. Kinds 20 and 6 only read statics. Any other kind logs the argument as a
        // warning.
        switch (kind) {
            case 3: {
                TimberLog.logError((Throwable)plugin);
                break;
            }
            case 20: {
                Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
                break;
            }
            case 7: {
                TransactionDialogBuilder.onError((Throwable)plugin);
                break;
            }
            case 6: {
                int unused = TransactionDetailWidget.initMarker;
                break;
            }
            default: {
                int unused = WalletHomeViewModel.initMarker;
                // The default branch sets the "MultiChain" tag before calling w, and its argument
                // must be a Throwable or the cast fails.
                LogTree logger = TimberLog.logger;
                logger.tag("MultiChain");
                logger.w(((Throwable)plugin), "Portfolio refresh failed");
            }
        }
    }

    @Override
    public Object apply(Object value) {
        // Kinds 0 and 5 stream the elements of a TokenCardMeta or Token array. Kinds 2 and 4
        // return TRUE whatever the input. The default expects a Wallet array and returns its
        // length boxed as an Integer, so three wallets return 3.
        switch (kind) {
            case 5: {
                return ObservableStream.fromArray((Token[])value);
            }
            case 4: {
                ConcurrentHashMap cache = WalletTokenSync.tokenCache;
                return Boolean.TRUE;
            }
            case 2: {
                ConcurrentHashMap cache = WalletTokenSync.tokenCache;
                return Boolean.TRUE;
            }
            case 0: {
                return ObservableStream.fromArray((TokenCardMeta[])value);
            }
            default: {
                Wallet[] wallets = (Wallet[])value;
                int unused = WalletActionsViewModel.initMarker;
                return wallets.length;
            }
        }
    }

    @Override
    public Object provide(ComponentContainer plugin) {
        // Kind 17 maps to TransportRegistrar.b, kind 16 maps to c, and every other kind maps to a.
        switch (kind) {
            case 17: {
                return TransportRegistrar.b(plugin);
            }
            case 16: {
                return TransportRegistrar.c(plugin);
            }
            default: {
                return TransportRegistrar.a(plugin);
            }
        }
    }

    @Override
    public void execute(Realm realm) {
        // Kind 9 clears only these six model classes and leaves any others in the Realm, while
        // every other kind deletes all data.
        switch (kind) {
            case 9: {
                realm.where(RealmToken.class).findAll().deleteAllFromRealm();
                realm.where(RealmTransaction.class).findAll().deleteAllFromRealm();
                realm.where(RealmAuxData.class).findAll().deleteAllFromRealm();
                realm.where(RealmNFTAsset.class).findAll().deleteAllFromRealm();
                realm.where(RealmTransfer.class).findAll().deleteAllFromRealm();
                realm.where(Realm1559Gas.class).findAll().deleteAllFromRealm();
                break;
            }
            default: {
                realm.deleteAll();
            }
        }
    }

    @Override
    public void onSuccess() {
        int unused = WalletHomeViewModel.initMarker;
    }

    @Override
    public boolean test(Object value) {
        // The argument must be a TokenCardMeta; the result is true only when the token is enabled
        // and its type is ERC20.
        TokenCardMeta meta = (TokenCardMeta)value;
        return(((meta.isEnabled) && (meta.type == ContractType.ERC20)));
    }

    @Override
    public Object apply(Object first, Object second) {
        // first is cast before the switch, so it must be a BitcoinFetchResult for every kind. Kind
        // 19 pairs second with first's balance, and the default returns both as a two-element
        // array.
        BitcoinFetchResult item = (BitcoinFetchResult)first;
        switch (kind) {
            case 19: {
                EnergyEstimate detail = (EnergyEstimate)second;
                Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
                return new TronEnergyEstimate(detail, item.balance);
            }
            default: {
                return new BitcoinFetchResult[]{item, (BitcoinFetchResult)second};
            }
        }
    }
}
