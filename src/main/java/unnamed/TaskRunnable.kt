/*
 * Packs a receiver, an argument, an extra value and an integer kind into one Runnable, so callers
 * can post many different jobs to handlers, executors or future listeners. run() switches on kind,
 * casts the three values to the types that branch expects, and then either forwards to a static
 * helper or does the work inline. The inline jobs cover PSBT signing and broadcasting, diagnostics
 * after Bitcoin failures, cancelling and starting work, loading the emoji font, delivering HTTP
 * callbacks and token search. Some branches queue further runnables. The work-start branch
 * registers a kind-17 TaskRunnable as the listener that clears the runner once the worker's future
 * completes.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoader as MetadataLoader
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as LoaderCallback
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import com.bumptech.glide.request.RequestListener
import com.google.common.util.concurrent.ListenableFuture
import com.taltalor.app.entity.lifi.Token
import com.taltalor.app.swap.SwapFeeReconciliationNotifier
import com.taltalor.app.swap.SwapFeeReconciliationResult
import com.taltalor.app.swap.SwapOrder
import com.taltalor.app.ui.BitcoinExternalPsbtActivity
import com.taltalor.app.ui.BitcoinMessageSignActivity
import com.taltalor.app.ui.BitcoinSendActivity
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity
import com.taltalor.app.ui.SwapActivity
import com.taltalor.app.walletconnect.AWWalletConnectClient
import com.taltalor.app.walletconnect.TransactionDialogBuilder
import com.taltalor.app.walletconnect.WalletConnectV2SessionRequestHandler
import com.taltalor.app.widget.ConfirmationWidget
import com.taltalor.app.widget.NFTImageView
import com.taltalor.app.widget.ProgressKnobkerry
import com.taltalor.token.entity.Signable
import com.evmusdt.wallet.R
import org.pelrador.Psbt
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

// Runs one of several deferred tasks; [kind] selects the task and how the three values are read.
class TaskRunnable : Runnable {
    /**
     * First value of the tuple. Its type depends on kind, and a mismatch surfaces as a
     * ClassCastException inside run(), not at construction.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val kind: Int
    /**
     * Swaps the first two arguments, so the client is stored as receiver and the builder as
     * argument, which is the order the kind-20 branch casts them in.
     */
    constructor(s: TransactionDialogBuilder, m: AWWalletConnectClient, t: String) : this(m, s, t, 20) {
    }
    /**
     * Only the bundle, context and filter are kept, under kind 12; yw is accepted but not stored.
     */
    constructor(m: ExecutorBundle, s: EventContext, yw: MultiActionCallback, t: EventFilter) : this(m, s, t, 12) {
    }

    /**
     * Stores the values as given. kind picks the branch in run(), and any value not matched by 0
     * to 21 falls into the work-start else branch.
     */
    constructor(receiver: Any?, argument: Any?, extra: Any?, kind: Int) {
        this.receiver = receiver
        this.argument = argument
        this.extra = extra
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                AWWalletConnectClient.completeProposal(receiver as AWWalletConnectClient, argument as SessionProposalResult, extra as AWWalletConnectClient.WalletConnectV2Callback)
            }
            1 -> {
                AWWalletConnectClient.completeSignRequest(receiver as AWWalletConnectClient, argument as SignRequest, extra as Signable)
            }
            2 -> {
                // Kind 3 queues this branch on the activity's executor. Both the signed result and
                // any error are handed back through the activity's main handler.
                val m = receiver as BitcoinExternalPsbtActivity
                val s = argument as String
                val t = extra as String
                val handler: Handler = m.mainHandler
                var z: BitcoinWallet? = null
                try {
                    // Builds a spend wallet for the activity's address using s, and syncs it
                    // before signing the PSBT text t.
                    z = BitcoinUtils.createSpendWallet(m, m.wallet.address, s)
                    z.sync()
                    val d1: PsbtSignResult = z.signPsbt(t)
                    handler.post(LogRunnable(10, m, d1))
                } catch (e2: Exception) {
                    AppLog.instance.e(e2, "BTC external PSBT signing failed")
                    // An exception with no message posts an empty string, so the error task always
                    // gets non-null text.
                    handler.post(
                        PsbtParseTask(
                            m,
                            if (java.util.Objects.isNull(e2.message)) "" else e2.message,
                            1
                        )
                    )
                } finally {
                    // z is still null if createSpendWallet threw, so connections are closed only
                    // for a wallet that was actually built.
                    if (z != null) {
                        z.closeConnections()
                    }
                }
            }
            3 -> {
                val m = receiver as SignMessageDialog
                val s = argument as String
                val t = extra as String
                // The dialog's host must be the PSBT activity. Signing is queued only while that
                // activity reports active, so a closed screen receives no work.
                val s1: BitcoinExternalPsbtActivity = m.host as BitcoinExternalPsbtActivity
                if (s1.isActive()) {
                    // Rewraps the same two strings as kind 2, which moves the signing onto the
                    // activity's executor.
                    s1.executor.execute(TaskRunnable(s1, s, t, 2))
                }
            }
            4 -> {
                // Runs after a signing failure. All updates are skipped once the activity is no
                // longer alive.
                val m = receiver as BitcoinMessageSignActivity
                val s = argument as Exception
                val t = extra as String?
                if (m.isAlive()) {
                    // The diagnostic combines the exception's class name, its message, the extra
                    // text t and the normalized signature input. After recording it, the branch
                    // clears the busy state and shows the generic failure text.
                    m.updateDiagnostics(
                        "sign",
                        0,
                        "sign-failed",
                        DiagnosticsFormatter.format(
                            s.javaClass.getSimpleName(),
                            s.message,
                            t,
                            BitcoinMessageSignActivity.normalizedText(m.signatureInput)
                        )
                    )
                    m.setBusy(false)
                    m.statusText.setText(R.string.bitcoin_message_sign_failed)
                }
            }
            5 -> {
                val m = receiver as MessengerIpcClient
                val s = argument as String?
                val t = extra as String?
                val activity = m.extra as BitcoinMessageSignActivity
                // Same pattern as kind 4, but labelled unlock-failed with a fixed error type name.
                // The activity is taken from the client's extra field.
                if (activity.isAlive()) {
                    activity.updateDiagnostics(
                        "sign",
                        0,
                        "unlock-failed",
                        DiagnosticsFormatter.format(
                            "WalletError",
                            s,
                            t,
                            BitcoinMessageSignActivity.normalizedText(activity.signatureInput)
                        )
                    )
                    activity.setBusy(false)
                    // A null or blank message falls back to the generic unlock-failed string;
                    // otherwise the wallet's own message is shown. For example, "  " shows the
                    // resource text, while "locked" shows "locked".
                    activity.statusText.setText(if (s == null || s.trim { it <= ' ' }.isEmpty()) activity.getString(R.string.bitcoin_message_unlock_failed) else s)
                }
            }
            6 -> {
                val m = receiver as BitcoinSendActivity
                val s = argument as String?
                val t = extra as String?
                m.setLoading("", false)
                // s and t are joined with String plus, so a null t appears as the text null inside
                // the diagnostics string.
                m.setStatus(
                    m.getString(R.string.bitcoin_send_wallet_diagnostics, s + t)
                )
            }
            7 -> {
                val m = receiver as BitcoinSignedPsbtImportActivity
                val s = argument as String
                val t = extra as String
                // Finalizes the imported PSBT t against s and broadcasts the raw transaction.
                // Either the broadcast result or any exception is then posted to the UI thread.
                try {
                    val r = PsbtFinalizer.finalizePsbt(s, Psbt(t))
                    // require throws IllegalArgumentException, which the catch below handles like
                    // any other failure, so an unfinalized PSBT is never broadcast.
                    require(r.isFinalized()) { "PSBT is not finalized and cannot be broadcast" }
                    val s1 = Encoder.broadcast(m, "signed-import", t, s, r.rawTransaction)
                    m.runOnUiThread(LogRunnable(15, m, s1))
                } catch (e2: Exception) {
                    m.runOnUiThread(LogRunnable(14, m, e2))
                }
            }
            8 -> {
                val m = receiver as WorkDatabase
                val s = argument as String
                val t = extra as WorkManagerImpl
                val mq: WorkSpecDao = m.workSpecDao()
                // Cancels every unfinished work item that carries tag s. An empty result cancels
                // nothing, and each stored id is parsed back into a UUID.
                val ids = mq.getUnfinishedWorkWithTag(s)
                for (s1 in ids) {
                    t.cancelWorkById(UUID.fromString(s1))
                }
            }
            9 -> {
                val m = receiver as ConfirmationWidget
                val view = m.progressLayout
                val knob: ProgressKnobkerry = m.progressKnob
                val s = argument as String?
                val t = extra as FadeOutListener
                val label: TextView = m.messageText
                // A non-empty s shows the knob as complete and fades the message out. A null or
                // empty s hides the label and shows the knob as not complete. In both cases the
                // label fades over 1500 ms and t receives the animation callbacks.
                if (!TextUtils.isEmpty(s)) {
                    knob.setVisibility(View.VISIBLE)
                    view.setVisibility(View.VISIBLE)
                    knob.setComplete(true)
                    label.setVisibility(View.VISIBLE)
                    label.setAlpha(1f)
                    // A one-character message keeps the label's previous text; only longer
                    // messages replace it.
                    if (s!!.length > 1) {
                        label.setText(s)
                    }
                    label.animate().alpha(0f).setDuration(1500).setListener(t)
                } else {
                    knob.setVisibility(View.VISIBLE)
                    view.setVisibility(View.VISIBLE)
                    knob.setComplete(false)
                    label.setVisibility(View.GONE)
                    label.animate().alpha(0f).setDuration(1500).setListener(t)
                }
            }
            10 -> {
                val m = receiver as BalanceRepository
                val s = argument as HttpCallback
                val t = extra as HttpResponse?
                val s1 = m.call as ExecutorCall
                // Checks the wrapped call's cancel flag at delivery time. A call cancelled before
                // this runs reports IOException("Canceled") instead of the response.
                if (s1.delegate.isCanceled()) {
                    s.onFailure(s1, IOException("Canceled"))
                } else {
                    s.onResponse(s1, t)
                }
            }
            11 -> {
                val m = receiver as BalanceRepository
                val s = argument as HttpCallback
                val t = extra as Throwable?
                s.onFailure(m.call as ExecutorCall, t)
            }
            12 -> {
                val m = receiver as ExecutorBundle
                val s = argument as EventContext
                val a = s.a
                val t = extra as EventFilter?
                val f: Logger = ExecutorBundle.LOGGER
                try {
                    // Looks up the backend registered under the context's name. If none is found,
                    // a warning is logged and nothing is queued.
                    val x: TransportBackend? = m.sender.get(a)
                    if (x == null) {
                        val s1 = "Transport backend '$a' is not registered"
                        f.warning(s1)
                        IllegalArgumentException(s1)
                    } else {
                        // The backend decorates the filter, and the context and decorated filter
                        // are wrapped in a persist block queued on the policy. Any exception here,
                        // including a failed cast of the policy, only produces a logged warning.
                        val fs: EventFilter = x.decorate(t)
                        val e2 = m.policy
                        val b = EventPersistBlock(s, fs)
                        (e2 as EventDatabase).enqueue(b)
                    }
                } catch (e2: Exception) {
                    f.warning("Error scheduling event " + e2.message)
                }
            }
            13 -> {
                val m = receiver as ViewGroup
                val view = argument as View?
                val t = extra as Runnable
                // Ends the view's pending transition on the group before t runs, so the follow-up
                // sees the transition already finished.
                m.endViewTransition(view)
                t.run()
            }
            14 -> {
                val m = receiver as EmojiInitializer
                val s = argument as LoaderCallback
                val t = extra as ThreadPoolExecutor
                try {
                    // A missing font provider config is thrown as an exception so the catch below
                    // reports it to the callback. On success, the executor is handed to the
                    // config, and the callback is wrapped together with the same executor.
                    val fc: FontProviderConfig? = FontProviderConfig.find(m.context)
                    if (fc == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    fc.setLoadingExecutor(t)
                    (fc.loader as MetadataLoader).load(LoaderCallbackWrapper(s, t))
                } catch (e2: Throwable) {
                    s.onFailed(e2)
                    // The executor is shut down only on failure; on success it stays in use by the
                    // loader.
                    t.shutdown()
                }
            }
            15 -> {
                val m = receiver as IntentHandler
                val s = argument as Intent?
                val t = extra as TaskCompletionHelper
                try {
                    m.handle(s)
                } finally {
                    // The finally block gives the completion helper a null result even when handle
                    // throws, so anything waiting on it is released while the exception still
                    // propagates.
                    t.setResult(null)
                }
            }
            16 -> {
                NFTImageView.displayImage(receiver as NFTImageView, argument as String, extra as RequestListener<Drawable>)
            }
            17 -> {
                val m = receiver as WorkProcessor
                val s = argument as ListenableFuture<*>
                val t = extra as WorkerWrapper
                // z starts as true, so an interrupted or failed future reports true to the
                // listeners.
                var z = true
                try {
                    z = s.get() as Boolean
                } catch (e2: InterruptedException) {
                } catch (e2: ExecutionException) {
                }

                synchronized(m.lock) {
                    val kp = t.workGenerationalId
                    val a = kp.workSpecId
                    // The runner is removed only if it is still the one registered for this spec
                    // id, so a newer runner for the same id stays in place.
                    if (m.findRunner(a) === t) {
                        m.removeRunner(a)
                    }
                    WorkLogger.getInstance()
                    // Each execution listener is called while the lock is held, with the
                    // generational id and z.
                    for (ul in m.executionCallbacks as ArrayList<ExecutionListener>) {
                        ul.onExecuted(kp, z)
                    }
                }
            }
            18 -> {
                val m = receiver as TokenSearchWatcher
                val s = argument as SearchContext?
                val t = extra as Editable
                // The remote search runs only when a search context exists and the query contains
                // non-whitespace text. Otherwise the already loaded token list is filtered
                // locally.
                if (s !== null && t.toString().trim { it <= ' ' }.isNotEmpty()) {
                    val s1 = t.toString()
                    val wj =
                        SearchResultHandler(
                            m,
                            11
                        )
                    val s2 = s.activity as SwapActivity
                    val m1 = s.interval
                    val so = s2.swapViewModel
                    val jc = so.searchDisposable
                    // Disposes any search still in flight before starting a new one, so only the
                    // latest query can deliver results to the handler.
                    if (jc != null && !jc.isDisposed()) {
                        DisposableUtils.dispose(jc)
                    }
                    val e = so.connectionRepository
                    val c = so.tokenRepository.walletAddress
                    val builder: Uri.Builder = Uri.Builder().encodedPath("https://public-backend.socket.tech/v3/swap/tokens/search")
                        .appendQueryParameter("q", s1)
                    // userAddress is added only for a non-blank wallet address;
                    // appendQueryParameter encodes both values.
                    if (c != null && !c.trim { it <= ' ' }.isEmpty()) {
                        builder.appendQueryParameter("userAddress", c)
                    }
                    // The request is built by a callable and delayed using the context's interval.
                    // It is subscribed on the background scheduler and observed on the main
                    // thread, and its results go to two consumers over the same handler.
                    val od = UrlBuilderCallable(e, builder, 2)
                    val hu = CallableSingle(od, 3)
                    val v = DelayFunction(1, m1)
                    val mb =
                        FlatMapSingle(hu, v, 1).subscribeOn(RxSchedulers.background).observeOn(MainSchedulers.mainThread())
                    val po = ResultConsumer(wj, 0)
                    val po1 = ResultConsumer(wj, 1)
                    val jc1 = CallbackObserver(1, po, po1)
                    mb.subscribe(jc1)
                    // Kept on the view model so the next query can dispose it.
                    so.searchDisposable = jc1
                } else {

                    val q0 = (m.host as TokenPickerHost).adapter as MultiTypeAdapter?
                    if (q0 != null) {
                        val s1 = t.toString()
                        val af = q0.host as TypeList
                        // Lowercasing with Locale.ENGLISH makes matching independent of the device
                        // locale, for example the Turkish dotless i.
                        val s2 = s1.lowercase(Locale.ENGLISH)
                        val list = ArrayList<Token>()
                        val a = af.types as List<Token>
                        // Prefix matches come first, then other tokens containing the query.
                        for (token in a) {
                            val s4: String = token.name.lowercase(Locale.ENGLISH)
                            val s5: String = token.symbol.lowercase(Locale.ENGLISH)
                            if (s4.startsWith(s2) || s5.startsWith(s2)) {
                                list.add(token)
                            }
                        }
                        // The second pass appends substring matches that were not already added.
                        // For query "us", a symbol "usdc" is added in the first pass as a prefix
                        // match, and "busd" follows here as a contains match.
                        var i = 0
                        while (i < a.size) {
                            val token = a[i]
                            val s4: String = token.name.lowercase(Locale.ENGLISH)
                            val s5: String = token.symbol.lowercase(Locale.ENGLISH)
                            if ((s4.contains(s2) || s5.contains(s2)) && !list.contains(token)) {
                                list.add(token)
                            }
                            i++
                        }
                        // Replaces the adapter's items in place and refreshes the adapter; an
                        // empty result clears the list.
                        val list1 = q0.items as ArrayList<Token>
                        list1.clear()
                        list1.addAll(list)
                        q0.refresh()
                    }
                }
            }
            19 -> {
                // Blocking upload of the order and its reconciliation result; it runs on whichever
                // thread executes this task.
                SwapFeeReconciliationNotifier.uploadOperatorAlertBlocking(
                    receiver as Context,
                    argument as SwapOrder,
                    extra as SwapFeeReconciliationResult
                )
            }
            20 -> {
                val builder = argument as TransactionDialogBuilder
                val client = receiver as AWWalletConnectClient
                val method = extra as String
                TransactionDialogBuilder.dismissRequest(builder, client, method)
            }
            21 -> {
                val handler = receiver as WalletConnectV2SessionRequestHandler
                val id = argument as String
                val error = extra as Throwable?
                WalletConnectV2SessionRequestHandler.handleRequest(handler, id, error)
            }
            else -> {
                // Starts work for a token. It loads the WorkSpec in a transaction, then under the
                // processor lock either joins a running runner of the same generation, rejects a
                // stale token, or builds and launches a new WorkerWrapper.
                val m = receiver as StartWorkRequest
                val s = argument as StartStopToken
                val t = extra as WorkerParameters.RuntimeExtras?
                val m1 = m.processor as WorkProcessor
                val a = s.id
                val a1 = a.workSpecId
                val list = ArrayList<String>()
                val ql = m1.workDatabase
                // list is passed to the transaction callable and later to the wrapper builder. A
                // null spec means nothing is found for this id.
                val iq = ql.runInTransaction(TransactionCallable(m1, list, a1, 15)) as WorkSpec?
                if (iq == null) {
                    // With no spec, the token is reported as not started and nothing runs.
                    WorkLogger.getInstance().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id $a")
                    m1.notifyNotStarted(a)
                } else {
                    synchronized(m1.lock) {
                        var isRunning: Boolean
                        synchronized(m1.lock) {
                            isRunning = m1.findRunner(a1) != null
                        }
                        // If a runner already exists, the token joins the stored set only when its
                        // generation matches the first stored token's. For example, a stored
                        // generation of 2 and an incoming 3 is reported not started.
                        if (isRunning) {
                            val set = m1.workTokens.get(a1) as MutableSet<StartStopToken>
                            if (set.iterator().next().id.generation == a.generation) {
                                set.add(s)
                                WorkLogger.getInstance()
                                a.toString()
                            } else {
                                m1.notifyNotStarted(a)
                            }
                            return
                        }
                        // A token whose generation differs from the spec's current generation is
                        // reported not started.
                        if (iq.generation != a.generation) {
                            m1.notifyNotStarted(a)
                            return
                        }
                        val mb: WorkerWrapper.Builder = WorkerWrapper.Builder(
                            m1.appContext,
                            m1.configuration,
                            m1.taskExecutor,
                            m1,
                            m1.workDatabase,
                            iq,
                            list
                        )
                        // Runtime extras are set only when they were supplied.
                        if (t != null) {
                            mb.runtimeExtras = t
                        }
                        val cr = mb.build()
                        // launch runs the worker under a fresh Job, so this runner can be cancelled
                        // without cancelling the dispatcher.
                        val oc = cr.launch()
                        // The kind-17 listener runs on the main-thread executor when the future
                        // completes, removing this runner and notifying the execution listeners.
                        val k2 = TaskRunnable(m1, oc, cr, 17)
                        val d1 = m1.taskExecutor.mainThreadExecutor
                        oc.addListener(k2, d1)
                        // The runner and a fresh token set are recorded while the lock is held, so
                        // a second start for the same id finds the runner and joins it instead of
                        // launching again.
                        m1.enqueuedRunners.put(a1, cr)
                        val set = HashSet<StartStopToken>()
                        set.add(s)
                        m1.workTokens.put(a1, set)
                    }
                    WorkLogger.getInstance()
                    a.toString()
                }
            }
        }
    }
}
