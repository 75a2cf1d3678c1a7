/*
 * One consumer whose caseId picks how it reacts to a value for a WalletTokenViewModel: errors,
 * signatures, token balances, polling ticks, the loaded wallet or transfer events. Handlers chain
 * into each other. Case 5 stores the wallet, starts a 600-second timer (case 6) and starts a
 * 10-second poll: case 8 for ERC721 tickets, case 7 otherwise. Case 7 feeds balances to case 2 and
 * case 8 feeds booleans to case 3; both report errors through case 4. All cases share the view
 * model fields token, tokenIds and walletData.
 */
package unnamed;

import com.taltalor.app.entity.SignaturePair;
import com.taltalor.app.entity.TransferFromEventResponse;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.BalanceFetcher;
import com.taltalor.app.repository.ChainRepository;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.web3j.abi.datatypes.generated.Uint16;

public final class WalletEventHandler implements ThrowingConsumer {
    /**
     * Selects the branch in accept; values outside 0 to 8 fall through to the transfer-event
     * branch.
     */
    public final int caseId;
    public final WalletTokenViewModel viewModel;

    public WalletEventHandler(WalletTokenViewModel viewModel, int i) {
        this.caseId = i;
        this.viewModel = viewModel;
    }

    @Override // unnamed.ThrowingConsumer
    public final void accept(Object obj) {
        switch (caseId) {
            case 0:
                Throwable th = (Throwable) obj;
                // Stops the current subscription before resetting, and skips dispose when it is
                // already disposed.
                if (!viewModel.disposable.isDisposed()) {
                    viewModel.disposable.dispose();
                }
                viewModel.reset();
                return;
            case 1:
                SignaturePair signaturePair = (SignaturePair) obj;
                viewModel.getClass();
                // A pair is posted only when signature.status is not 5. Otherwise it is dropped
                // silently.
                if (signaturePair.signature.status != 5) {
                    viewModel.signatureData.postValue(signaturePair);
                    return;
                }
                return;
            case 2:
                Token token = (Token) obj;
                // Stored before any check, so even a token for another contract replaces
                // viewModel.token.
                viewModel.token = token;
                if (token == null || !token.tokenInfo.address.equalsIgnoreCase(viewModel.contractAddress) || !token.hasArrayBalance()) {
                    return;
                }
                List<BigInteger> arrayBalance = token.getArrayBalance();
                if (arrayBalance != null) {
                    // The refetch is skipped as soon as any tracked id is a nonzero id of an
                    // ERC721 ticket or has a nonzero entry in the array balance. Each id must be a
                    // valid index into that balance. For example, ids [2] with balance [5, 0, 0]
                    // find entry 2 at zero, so balances are fetched again. A null balance or no
                    // tracked ids also refetches.
                    Iterator it = viewModel.tokenIds.iterator();
                    while (it.hasNext()) {
                        BigInteger bigInteger = (BigInteger) it.next();
                        if ((token.isERC721Ticket() && !bigInteger.equals(BigInteger.ZERO)) || !arrayBalance.get(bigInteger.intValue()).equals(BigInteger.ZERO)) {
                            return;
                        }
                    }
                }
                viewModel.fetchBalances();
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                viewModel.getClass();
                // Only true triggers a fetch; false is ignored.
                if (bool.booleanValue()) {
                    viewModel.fetchBalances();
                    return;
                }
                return;
            case 4:
                this.viewModel.handleError((Throwable) obj);
                return;
            case 5:
                Wallet wallet = (Wallet) obj;
                viewModel.walletData.setValue(wallet);
                // Ticks at once and then every 600 seconds, and each tick posts timerFinished
                // through case 6.
                ObservableStream observable = ObservableStream.interval(0L, 600L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE);
                WalletEventHandler walletEventHandler = new WalletEventHandler(viewModel, 6);
                TaskCallback taskCallback = new TaskCallback(8);
                CallbackObserver callbackObserver = new CallbackObserver(taskCallback, new TaskCallback(9), AppSchedulers.ERROR_ACTION);
                try {
                    observable.subscribe(new SubscriberWrapper(callbackObserver, walletEventHandler));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    GlobalPlugins.onError(e);
                    NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    npe.initCause(e);
                    throw npe;
                }
                viewModel.subscription = callbackObserver;
                // viewModel.token must already be set here. Both branches post loading and poll
                // every 10 seconds after a 10-second delay; they differ only in the case they use.
                if (viewModel.token.isERC721Ticket()) {
                    viewModel.loading.postValue(Boolean.TRUE);
                    ObservableInterval observableInterval2 = ObservableStream.interval(10L, 10L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE);
                    WalletEventHandler walletEventHandler2 = new WalletEventHandler(viewModel, 8);
                    viewModel.emitterSubscription = new ObservableCreate(observableInterval2, walletEventHandler2, 0).connect();
                } else {
                    viewModel.loading.postValue(Boolean.TRUE);
                    ObservableInterval observableInterval3 = ObservableStream.interval(10L, 10L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE);
                    WalletEventHandler walletEventHandler3 = new WalletEventHandler(viewModel, 7);
                    viewModel.emitterSubscription = new ObservableCreate(observableInterval3, walletEventHandler3, 0).connect();
                }
                // With no tracked token ids after the reset, balances are fetched right away
                // instead of waiting for the first poll.
                viewModel.reset();
                if (viewModel.tokenIds.size() == 0) {
                    viewModel.fetchBalances();
                    return;
                }
                return;
            case 6:
                this.viewModel.timerFinished.postValue(Boolean.TRUE);
                return;
            case 7:
                ProfileRepository profileRepository = this.viewModel.repository;
                Token token2 = this.viewModel.token;
                // Needs walletData to be set, which case 5 does before it starts this poll.
                Wallet wallet2 = (Wallet) this.viewModel.walletData.getValue();
                AssetStore assetStore = profileRepository.assetStore;
                ((ChainRepository) assetStore).fetchBalance(token2, wallet2.address).subscribeOn(LazyHolder.LAZY_TWO).subscribeOn(LazyHolder.LAZY_TWO).observeOn(ErrorReporter.mainThread()).subscribe(new CallbackObserver(new WalletEventHandler(this.viewModel, 2), new WalletEventHandler(this.viewModel, 4), AppSchedulers.ERROR_ACTION));
                return;
            case 8:
                Long l = (Long) obj;
                ProfileRepository repository = this.viewModel.repository;
                Token token3 = this.viewModel.token;
                ArrayList tokenIds = this.viewModel.tokenIds;
                repository.getClass();
                Deferred single;
                // Only the first tracked id is checked. With no token or no ids, a fallback
                // callable is used instead.
                if (token3 != null && tokenIds != null && tokenIds.size() != 0) {
                    BigInteger tokenId = (BigInteger) tokenIds.get(0);
                    ChainRepository chainRepository = (ChainRepository) repository.assetStore;
                    single = new CallableSingle(new BalanceFetcher(chainRepository, token3, tokenId), 3);
                } else {
                    single = new CallableSingle(new FallbackCallable(8), 3);
                }
                single.subscribeOn(LazyHolder.LAZY_TWO).observeOn(ErrorReporter.mainThread()).subscribe(new CallbackObserver(1, new WalletEventHandler(this.viewModel, 3), new WalletEventHandler(this.viewModel, 4)));
                return;
            default:
                TransferFromEventResponse transferFromEventResponse = (TransferFromEventResponse) obj;
                // The wallet address is lowercased, stripped of its 0x prefix and matched as a
                // substring of the sender, so prefix and case differences do not matter.
                String walletAddress = org.web3j.utils.Numeric.cleanHexPrefix(((Wallet) this.viewModel.walletData.getValue()).address).toLowerCase();
                if (transferFromEventResponse._from.toLowerCase().contains(walletAddress)) {
                    // Each listed index is removed from the tracked ids; indices that are not
                    // tracked leave the list unchanged.
                    Iterator<Uint16> it2 = transferFromEventResponse._indices.iterator();
                    while (it2.hasNext()) {
                        this.viewModel.tokenIds.remove(BigInteger.valueOf(it2.next().getValue().intValue()));
                    }
                    return;
                }
                return;
        }
    }
}
