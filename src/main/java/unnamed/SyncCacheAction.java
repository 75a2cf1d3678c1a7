/*
 * Serves as two callbacks tied to a context and a name. accept stores a LongPair's two values
 * through SnapshotStore under that name. apply collects addresses from the current and previous
 * token lists and builds a loading pipeline from them. It then attaches two SyncResultHandlers,
 * the one built with 0 through BranchingEmitter and the one built with 1 through ChainedSingle.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class SyncCacheAction implements ThrowingConsumer, ThrowingFunction {
    public final Context context;
    public final String name;

    public SyncCacheAction(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void accept(Object pair) {
        LongPair p = (LongPair) pair;
        SnapshotStore.save(this.context, this.name, p.first, p.second);
    }

    @Override
    public Object apply(Object input) {
        TokenListPair pair = (TokenListPair) input;
        ArrayList newTokens = PortfolioHelper.collectAddresses(pair.current);
        ArrayList oldTokens = PortfolioHelper.collectAddresses(pair.previous);
        ConcurrentHashMap hostStates = TokenPriceApi.hostStates;
        Context ctx = this.context;
        // The loader gets the application context, while both handlers keep the context as given.
        Context appCtx = ctx.getApplicationContext();
        TaskCallable2 load = new TaskCallable2(appCtx, newTokens, oldTokens, 12);
        BlockingSingle single = new BlockingSingle(load, 3);
        SyncResultHandler onSuccess = new SyncResultHandler(ctx, this.name, pair, 0);
        BranchingEmitter branch = new BranchingEmitter(single, onSuccess, 1);
        SyncResultHandler onError = new SyncResultHandler(ctx, this.name, pair, 1);
        return new ChainedSingle(branch, onError, null);
    }
}
