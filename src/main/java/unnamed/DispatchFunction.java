/*
 * Implements several callback interfaces in one class, and the int kind picks each method's
 * behaviour. apply maps values (list pass-through, a status polling pipeline, block numbers,
 * transaction and receipt conversions, NFT assets). test decides whether a polled status is final,
 * and accept logs errors. nativeDelete frees wallet-core native objects by type, and the
 * two-argument apply joins two lists. Kind 18 builds its pipeline with a kind-19 instance as the
 * status predicate.
 */
package unnamed;

import org.web3j.protocol.core.methods.response.EthTransaction;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.service.PriceAlertsService;
import com.taltalor.app.swap.lifi.LifiDestinationReceiptImporter;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import wallet.core.java.GenericPhantomReference;
import wallet.core.jni.NEARAccount;
import wallet.core.jni.NervosAddress;
import wallet.core.jni.PrivateKey;

public final class DispatchFunction implements StringCallback, ClickCallback, ThrowingFunction, FilterPredicate, ThrowingConsumer, ThrowingBiFunction, GenericPhantomReference.OnDeleteCallback
{
    public final int kind;

    /**
     * The kind value selects a branch in each interface method. The same instance behaves
     * differently depending on which interface it is called through.
     */
    public DispatchFunction(int i)
    {
        kind = i;
    }

    /**
     * The activity is not stored, and the instance is fixed to kind 2, which takes the default
     * branch of each switch.
     */
    public DispatchFunction(ImportTokenActivity activity)
    {
        kind = 2;
    }

    @Override
    public final void deliver(String s)
    {
    }

    @Override
    public final Object apply(Object obj)
    {
        // Kinds not listed, including 2, reach the default, which casts the input to String and
        // wraps it in an NFTAsset. Any other input type throws ClassCastException there.
        switch (this.kind)
        {
            case 3: {
                List list = (List) obj;
                int i = ResultListHolder.INIT_FLAG;
                // The list is returned unchanged, and the same object is passed on.
                return list;
            }
            case 18:{
                String addrApi = (String) obj;
                // Poll every 3 seconds, at most 20 times, until a final status arrives
                TimerEmitter ticks = ObservableStream
                      .interval(0L, 3L, TimeUnit.SECONDS, LazyHolder.LAZY_ONE)
                    .take(20L);
                // The same address feeds both the per-tick status task (mode 10) and the final
                // result task (mode 11). The ticks come at 0, 3, 6 … 57 seconds, 20 in all.
                WalletTask statusTask = new WalletTask(addrApi, 10);
                SourceEmitter polled = new SourceEmitter(ticks, statusTask, 2);
                // This instance supplies test(), which treats "confirmed" and "failed" as final
                // statuses.
                DispatchFunction untilDone = new DispatchFunction(19);
                SourceEmitter polledUntilDone = new SourceEmitter(polled, untilDone, 1);
                SingleEmitter lastStatus = new SingleEmitter(polledUntilDone);
                WalletTask resultTask = new WalletTask(addrApi, 11);
                return new MappedEmitter(lastStatus, resultTask, 2);
            }
            case 20: {
                return ChainApi.statusFor((String) obj);
            }
            case 8:{
                BigInteger value = (BigInteger) obj;
                // Wraps the raw block number so later steps receive a BlockNumberValue.
                return new BlockNumberValue(value);
            }
            case 4: {
                return ((FlowableSource) obj).flowable();
            }
            case 7: {
                    return (Iterable) ContentResolverHelper.itemsOf((org.web3j.protocol.core.methods.response.EthBlock)obj);
            }
            case 6: {
                    return ContentResolverHelper.toResult((EthTransaction)obj);
             }
            case 13: {
                    return LifiDestinationReceiptImporter.fromTransaction((Transaction)obj);
            }
            case 12:{
                    return LifiDestinationReceiptImporter.fromMap((Map) obj);
            }
           case 16: {
               return ((ResultHolder)obj).result;
             }

            default:  return new NFTAsset((String)obj);
        }


    }



    @Override
    public final boolean test(Object obj)
    {
        // 19 reads a polled TRON status, the default a polled Solana one, which may be "finalized".
        switch (this.kind)
        {
            case 19:{
                String status = ((PendingStatus) obj).status;
                // equals is called on the literal, so a null status gives false instead of
                // throwing.
                return "confirmed".equals(status) || "failed".equals(status);
            }
            case 5: {
                return ContentResolverHelper.isMatch((EthTransaction) obj);
            }
            default:{
                String status = ((TransactionLink) obj).label;
                // Unlike kind 19, this branch also counts "finalized" as a final status.
                return "confirmed".equals(status) || "finalized".equals(status)  || "failed".equals(status);
            }
        }
    }



    @Override
    public final void accept(Object obj)
    {
        // Kinds 24 and 9 only cast their argument and return without logging. Kind 27 and every
        // other kind pass it as a Throwable to TimberLog.logError.
        switch (this.kind)
        {
            case 24: {
                Boolean bool = (Boolean) obj;
                int i = TokenDetailsViewModel.INIT_FLAG;
                return;
            }
            case 9: {
                Throwable t = (Throwable)obj;
                ResolverLog log = EnsResolver.LOG;
                return;
            }
            case 27: {
                int i = PriceAlertsService.INIT_FLAG;
                TimberLog.logError((Throwable)obj);
                return;
            }
            default: {
                int j = PriceAlertsService.INIT_FLAG;
                TimberLog.logError((Throwable)obj);
            }
        }
    }

    public final void onError(Object obj)
    {
        // Sets the tag "ITA" on the shared TimberLog logger, then logs the envelope's message.
        ErrorEnvelope errorenvelope = (ErrorEnvelope)obj;
        int i = ImportTokenActivity.INIT_FLAG;
        LogTree logger = TimberLog.logger;
        logger.tag("ITA");
        logger.log(errorenvelope.message);

    }

    public final void onSelected(String s)
    {
        // Only reads the shared DispatchHolder instance. No selection is acted on.
        DispatchFunction instance = DispatchHolder.INSTANCE;
    }

    @Override
    public final Object apply(Object obj, Object obj1)
    {
        // Used for every kind. It returns a new ArrayList holding the first list's items, then the
        // second's, and leaves both inputs unchanged. For example, [a, b] and [c] give [a, b, c].
        List tokens = (List)obj;
        List xmlTokens = (List)obj1;
        int j = MultiChainTokenManagementActivity.INITIAL_MODE;
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(tokens);
        arraylist.addAll(xmlTokens);
        return arraylist;
    }

    /**
     * Kind 10 and every other kind compare with IsEquivalentToFunction. A
     * null result fails when unboxed.
     */
    public final boolean invokeMethod(Object obj, Object obj1)
    {
        switch (this.kind)
        {
        case 10:
            return ((Boolean) IsEquivalentToFunction.INSTANCE.invoke(obj, obj1)).booleanValue();

        default:
            return ((Boolean) IsEquivalentToFunction.INSTANCE.invoke(obj, obj1)).booleanValue();
        }

    }

    @Override
    public final void nativeDelete(long nativepointer)
    {
        // The kind must match the native type behind the pointer: 22 frees a NEARAccount, 25 a
        // NervosAddress, and any other kind a PrivateKey.
        switch (this.kind)
        {
        case 22:
            NEARAccount.nativeDelete(nativepointer);
            return;

        case 25:
            NervosAddress.nativeDelete(nativepointer);
            return;

        default:
            PrivateKey.nativeDelete(nativepointer);
            return;
        }
    }
}
