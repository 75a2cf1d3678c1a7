/*
 * Collects a Bitcoin recipient and amount, checks them locally and hands a fee preview job to a
 * single background thread, showing progress, errors and status on screen. The launching intent
 * can also start a replacement mode, entered when a bump txid extra is present. That mode locks
 * the recipient and amount and reads a custom fee rate that must exceed the original rate. The
 * busy flag, the loading state and an 8-second timeout are shared: startPreview sets them through
 * setLoading, and every later setLoading call cancels the pending timeout. openElectrumClient
 * builds and syncs a watch wallet, then tries each configured Electrum endpoint in turn until one
 * answers.
 */
package com.taltalor.app.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import com.taltalor.app.entity.Wallet
import com.evmusdt.wallet.R
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import unnamed.AccountKeyLookup
import unnamed.ActivityInjector
import unnamed.ActivityRunnable
import unnamed.AddressUtils
import unnamed.AddressValidator
import unnamed.BalanceFetcher
import unnamed.BaseActivity
import unnamed.BitcoinPreviewTask
import unnamed.BitcoinSendClickListener
import unnamed.BitcoinUtils
import unnamed.BitcoinWallet
import unnamed.CodePointAppender
import unnamed.EditTextUtils
import unnamed.FeeRates
import unnamed.FeeRatesProvider
import unnamed.LogRunnable
import unnamed.TimberLog
import unnamed.PreviewResult
import unnamed.RadioChangeListener
import unnamed.ActivityResultContract
import unnamed.ActivityInjector2
import unnamed.KindedCallbackHandler
import unnamed.ServerSyncFunction
import unnamed.TextWatcherAdapter

@AndroidEntryPoint
class BitcoinSendActivity : BaseActivity() {
    @JvmField var injector: ActivityInjector? = null

    init {
        // The key service is injected once the context is attached, as on the other Bitcoin screens.
        addOnContextAvailableListener(ActivityInjector2(this, 11))
    }

    /**
     * One thread runs the startup runnable and every preview task in submission order; onDestroy
     * calls shutdownNow, which interrupts the running task and drops queued ones.
     */
    @JvmField val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only through setLoading; startPreview returns at once while it is true, so repeated taps
     * cannot queue a second preview. Being atomic, it can also be read from the background thread.
     */
    @JvmField val busy = AtomicBoolean(false)
    /**
     * Registered during construction because registerForActivityResult must be called before the
     * activity reaches the started state.
     */
    @JvmField val scanLauncher = registerForActivityResult(ActivityResultContract(5), KindedCallbackHandler(this, 4))
    @JvmField var wallet: Wallet? = null
    var ownerAddress: String? = null
    @JvmField var balanceSats = 0L
    @JvmField var accountKey: String? = null
    /**
     * Null until a preview exists; setLoading enables the confirm button only when this is
     * non-null and the screen is idle, and resetPreview clears it whenever a new preview starts.
     */
    @JvmField var previewResult: PreviewResult? = null
    @JvmField var draftTxid: String? = null
    /**
     * Set in onCreate only when the bitcoin_bump_txid extra is non-blank; bumpFeeRate is then the
     * rate a new preview must strictly exceed.
     */
    @JvmField var bumpMode = false
    @JvmField var bumpRecipient: String? = null
    var bumpAmountSats = 0L
    var bumpFeeRate = 0L
    @JvmField var refreshTimestamp: Long = 0
    @JvmField var inputsChangedFlag = false
    /**
     * While true, the next non-blank status other than the preparing message gets the
     * inputs-changed text in front of it, and the flag is cleared.
     */
    @JvmField var inputsChanged = false
    /**
     * Read once by startPreview and reset to false there; the value picks the refreshing status
     * text and is passed on to the preview task.
     */
    @JvmField var refreshAfterSpend = false
    var cancelWaitView: View? = null
    var feeRates: FeeRates? = FeeRatesProvider.defaultFees()
    var bumpInputs = ArrayList<String>()
    /**
     * Posted with an 8000 ms delay by startPreview and removed by every setLoading call, so it
     * only runs if nothing has ended or restarted the loading state in that time.
     */
    val timeoutRunnable = ActivityRunnable(this, 4)

    lateinit var recipientInput: EditText
    lateinit var amountInput: EditText
    lateinit var recipientLayout: TextInputLayout
    lateinit var amountLayout: TextInputLayout
    lateinit var balanceText: TextView
    lateinit var statusText: TextView
    lateinit var amountValueText: TextView
    lateinit var feeValueText: TextView
    lateinit var totalValueText: TextView
    lateinit var previewPanel: View
    lateinit var confirmButton: View
    lateinit var explorerButton: View
    lateinit var progressBar: ProgressBar
    lateinit var feeGroup: RadioGroup
    lateinit var feeHintText: TextView
    var bumpRateInput: EditText? = null

    @JvmField var sendMax: Boolean = false

    /**
     * Set true by startPreview once local validation passes; no code in this class sets it back to
     * false.
     */
    @JvmField var addressValid: Boolean = false

    /**
     * In bump mode the rate comes from the trimmed bump field: " 12 " gives 12, "-3" is clamped to
     * 0, and blank or non-numeric text gives 0. Both of those later fail the checks in
     * startPreview.
     */
    val effectiveFeeRate: Long
        get() {
            if (bumpMode) {
                val text = if (bumpRateInput!!.getText() == null) "" else bumpRateInput!!.getText()!!.toString()
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        return max(text.trim { it <= ' ' }.toLong(), 0L)
                    } catch (ignored: NumberFormatException) {
                        return 0
                    }
                }
                return 0
            }
            // With no replacement, the fee radio group decides: economy gives slowRate, priority
            // gives fastRate, and any other id, including -1 for no selection, gives feeRate.
            val checkedId = feeGroup!!.getCheckedRadioButtonId()
            if (checkedId == R.id.bitcoin_send_fee_economy) return feeRates!!.slowRate
            if (checkedId == R.id.bitcoin_send_fee_priority) return feeRates!!.fastRate
            return feeRates!!.feeRate
        }

    fun resetPreview() {
        previewResult = null
        confirmButton!!.setEnabled(false)
        previewPanel!!.setVisibility(View.GONE)
    }

    fun startPreview() {
        if (busy.get()) return
        // Any earlier preview is dropped first, so a stale fee and total can never be confirmed
        // after the inputs are rejected below.
        resetPreview()
        val raw = if (recipientInput!!.getText() == null) "" else recipientInput!!.getText()!!.toString()
        val normalized = this.cleanRecipientInput(raw)
        // Cleaned text is written back only when it differs; setText fires the recipient text
        // watcher, and the cursor is moved to the end.
        if (normalized != raw) {
            recipientInput!!.setText(normalized)
            recipientInput!!.setSelection(normalized.length)
        }
        val invalidReason = AddressValidator.validate(normalized)
        // 1 means the address passed local validation
        if (invalidReason != 1) {
            val messageRes: Int
            // Validator codes are first mapped to an index; index 1 and any unknown index both
            // fall back to the generic invalid-recipient message.
            when (EditTextUtils.errorCodeToIndex(invalidReason)) {
                2 -> messageRes = R.string.bitcoin_send_invalid_recipient_length
                3 -> messageRes = R.string.bitcoin_send_invalid_recipient_case
                4 -> messageRes = R.string.bitcoin_send_invalid_recipient_network
                5 -> messageRes = R.string.bitcoin_send_invalid_recipient_charset
                1 -> messageRes = R.string.bitcoin_send_invalid_recipient
                else -> messageRes = R.string.bitcoin_send_invalid_recipient
            }
            this.showFieldError(recipientLayout!!, messageRes, this.describeInput(normalized))
            return
        }
        addressValid = true
        this.setStatus(getString(R.string.bitcoin_send_local_address_ok))
        // A null field reads as empty, and any result of zero or less stops here with an amount
        // error.
        val value = BitcoinUtils.parseBtcToSats(if (amountInput!!.getText() == null) "" else amountInput!!.getText().toString())
        if (value <= 0) {
            this.showFieldError(amountLayout!!, R.string.bitcoin_send_invalid_amount, null)
            return
        }
        amountLayout!!.setError(null)
        val max = sendMax
        val feeRate = this.effectiveFeeRate
        // A replacement whose rate is not above the original is refused, e.g. original 5 and
        // entered 5 fails while 6 passes. setLoading("", false) clears busy and any timeout but
        // leaves the new status alone, because empty text is skipped.
        if (bumpMode && feeRate <= bumpFeeRate) {
            this.setLoading("", false)
            this.setStatus(getString(R.string.bitcoin_bump_rate_too_low, bumpFeeRate.toString()))
            return
        }
        // A zero rate, including a blank or non-numeric bump field, is reported on the amount
        // field.
        if (feeRate <= 0) {
            this.setLoading("", false)
            this.showFieldError(amountLayout!!, R.string.bitcoin_send_invalid_amount, null)
            return
        }
        // The required inputs are a copy of bumpInputs, so the task gets its own list; outside
        // bump mode the list is empty.
        val requiredInputs: List<String> = if (bumpMode) ArrayList<String>(bumpInputs) else emptyList()
        val refresh = refreshAfterSpend
        refreshAfterSpend = false
        // setLoading removes pending timeouts, so it must come before postDelayed; in the reverse
        // order the new timeout would be cancelled at once.
        this.setLoading(getString(if (refresh) R.string.bitcoin_preview_refreshing_after_spend else R.string.bitcoin_send_preparing_preview), true)
        mainHandler!!.postDelayed(timeoutRunnable!!, 8000)
        // The task receives snapshot values taken on the main thread, not references to the input
        // fields.
        backgroundExecutor!!.execute(BitcoinPreviewTask(this, refresh, normalized, value, feeRate, max, requiredInputs))
    }

    // Short diagnostic summary of a rejected recipient: length, head, tail and leading code points
    private fun describeInput(value: String?): String {
        // Inputs of 8 or fewer trimmed characters report only the length. For longer input, e.g.
        // 10 characters "abcdefghij", it gives "len=10 head=abcd tail=ghij codepoints=" followed
        // by CodePointAppender output for the first 8 characters, minus the last appended
        // character.
        val trimmed = if (value == null) "" else value.trim { it <= ' ' }
        if (trimmed.length <= 8) {
            return "len=" + trimmed.length
        }
        val sb = StringBuilder()
        sb.append("len=").append(trimmed.length)
        sb.append(" head=").append(trimmed.substring(0, 4))
        sb.append(" tail=").append(trimmed.substring(trimmed.length - 4))
        sb.append(" codepoints=")
        val prefix = trimmed.substring(0, min(8, trimmed.length))
        val first = StringBuilder()
        prefix.codePoints().forEach(CodePointAppender(first))
        if (first.length > 0) first.setLength(first.length - 1)
        sb.append(first.toString())
        return sb.toString()
    }

    // Drops whitespace, control, format and line/paragraph separator characters
    private fun cleanRecipientInput(value: String): String {
        val out = StringBuilder(value.length)
        var i = 0
        // Works on single UTF-16 chars, so a pasted address with a trailing newline or a
        // zero-width format character comes back without them, while ordinary letters and digits
        // keep their order.
        while (i < value.length) {
            val c = value.get(i)
            val type = Character.getType(c.code)
            if (!Character.isWhitespace(c) && !Character.isISOControl(c) && type != Character.FORMAT.toInt() && type != Character.LINE_SEPARATOR.toInt() && type != Character.PARAGRAPH_SEPARATOR.toInt()) {
                out.append(c)
            }
            i++
        }
        return out.toString()
    }

    /**
     * Besides busy, this clears any pending timeout, hides the cancel-wait view only when leaving
     * the busy state and enables the preview button only when idle. A null or empty status leaves
     * the current status text unchanged.
     */
    fun setLoading(statusValue: String?, busyValue: Boolean) {
        busy.set(busyValue)
        mainHandler!!.removeCallbacks(timeoutRunnable!!)
        if (!busyValue && cancelWaitView != null) cancelWaitView!!.setVisibility(View.GONE)
        progressBar!!.setVisibility(if (busyValue) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.bitcoin_send_preview).setEnabled(!busyValue)
        confirmButton!!.setEnabled(!busyValue && previewResult != null)
        if (statusValue != null && !statusValue.isEmpty()) {
            this.setStatus(statusValue)
        }
    }

    fun setStatus(value: String?) {
        statusText!!.setText(value ?: "")
        // Example: with inputsChanged true, setStatus("ready") shows the inputs-changed text, a
        // space, then "ready", and clears the flag. A blank value or the preparing message leaves
        // the flag set for a later call.
        if (!inputsChanged || value == null || value.trim { it <= ' ' }.isEmpty() || value == getString(R.string.bitcoin_send_preparing_preview)) return
        inputsChanged = false
        statusText!!.setText(getString(R.string.bitcoin_send_inputs_changed_refreshed) + " " + value)
    }

    /**
     * The message is shown as "message (detail)" when detail is non-empty, focus moves to the
     * field, and the status is blanked; a blank status does not consume inputsChanged.
     */
    fun showFieldError(layout: TextInputLayout, messageRes: Int, detail: String?) {
        val message = getString(messageRes)
        layout.setError(if (detail != null && !detail.isEmpty()) message + " (" + detail + ")" else message)
        val field = layout.getEditText()
        if (field != null) field.requestFocus()
        this.setStatus("")
    }

    @Throws(Exception::class)
    fun openElectrumClient(forCancel: Boolean): BitcoinWallet {
        val btcWallet = BitcoinUtils.createWatchWallet(this, wallet!!.address, accountKey)
        try {
            btcWallet.sync()
            val activeIndex = AddressUtils.getAccountIndex(this, wallet!!.address)
            // The second argument is capped at 5: active index 12 gives (12, 5), while 3 gives (3,
            // 3).
            btcWallet.updateAddresses(activeIndex, min(activeIndex, 5))
            val balance = btcWallet.fetchBalance()
            if (!forCancel && balance.pendingSats > 0) {
                mainHandler!!.post(ActivityRunnable(this, 5))
                return btcWallet
            }
            var lastError: Exception? = null
            for (endpoint in BitcoinUtils.electrumUrls) {
                mainHandler!!.post(LogRunnable(13, this, endpoint))
                try {
                    runBlocking<Any?>(block = ServerSyncFunction(btcWallet, endpoint, null, 4))
                    (runBlocking<Any?>(block = BalanceFetcher(btcWallet, null, 5)) as Number).toLong()
                    BitcoinUtils.setPreferredElectrumUrl(endpoint)
                    return btcWallet
                } catch (exception: Exception) {
                    BitcoinUtils.markEndpointFailed(endpoint)
                    TimberLog.instance.w(exception, "BTC Electrum sync failed via %s", endpoint)
                    lastError = exception
                }
            }
            throw (lastError ?: IllegalStateException("No Bitcoin Electrum server available"))
        } catch (exception: Exception) {
            btcWallet.closeConnections()
            throw exception
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bitcoin_send)
        setupToolbar()
        setTitle(R.string.bitcoin_send_title)
        wallet = intent.getParcelableExtra<Wallet>("wallet")
        ownerAddress = intent.getStringExtra("bitcoin_owner_address")
        balanceSats = intent.getLongExtra("bitcoin_balance_sats", 0L)
        val keyExtra = intent.getStringExtra("bitcoin_account_key")
        accountKey = keyExtra
        // When the key extra is null or blank, the second element of the stored entry for this
        // wallet address is used, if that entry has more than one element.
        if (keyExtra == null || keyExtra.trim { it <= ' ' }.isEmpty()) {
            val currentWallet = wallet
            if (currentWallet != null) {
                // Fall back to the key stored for this wallet
                val stored = AccountKeyLookup.find(this, currentWallet.address)
                if (stored != null && stored.size > 1) {
                    accountKey = stored[1]
                }
            }
        }
        val key = accountKey
        // finish happens before any view lookup, so the lateinit views stay unset; the return
        // keeps the rest of setup from touching them.
        if (wallet == null || ownerAddress == null || key == null || key.trim { it <= ' ' }.isEmpty()) {
            finish()
            return
        }
        recipientInput = findViewById(R.id.bitcoin_send_recipient)
        amountInput = findViewById(R.id.bitcoin_send_amount)
        recipientLayout = findViewById(R.id.bitcoin_send_recipient_layout)
        amountLayout = findViewById(R.id.bitcoin_send_amount_layout)
        balanceText = findViewById(R.id.bitcoin_send_balance)
        statusText = findViewById(R.id.bitcoin_send_status)
        amountValueText = findViewById(R.id.bitcoin_send_amount_value)
        feeValueText = findViewById(R.id.bitcoin_send_fee_value)
        totalValueText = findViewById(R.id.bitcoin_send_total_value)
        previewPanel = findViewById(R.id.bitcoin_send_preview_panel)
        confirmButton = findViewById(R.id.bitcoin_send_confirm)
        explorerButton = findViewById(R.id.bitcoin_send_explorer)
        progressBar = findViewById(R.id.bitcoin_send_progress)
        val cancelWait = findViewById<View>(R.id.bitcoin_send_cancel_wait)
        cancelWaitView = cancelWait
        cancelWait.setOnClickListener(BitcoinSendClickListener(this, 0))
        feeGroup = findViewById(R.id.bitcoin_send_fee_group)
        feeHintText = findViewById(R.id.bitcoin_send_fee_hint)
        findViewById<View>(R.id.bitcoin_recipient_paste).setOnClickListener(BitcoinSendClickListener(this, 2))
        findViewById<View>(R.id.bitcoin_recipient_scan).setOnClickListener(BitcoinSendClickListener(this, 3))
        bumpRateInput = findViewById(R.id.bitcoin_send_bump_rate)
        balanceText.setText(getString(R.string.bitcoin_send_available, BitcoinUtils.formatBtc(balanceSats)))
        val bumpTxid = intent.getStringExtra("bitcoin_bump_txid")
        if (bumpTxid != null && bumpTxid.trim { it <= ' ' }.isNotEmpty()) {
            bumpMode = true
            bumpRecipient = intent.getStringExtra("bitcoin_bump_recipient")
            bumpAmountSats = intent.getLongExtra("bitcoin_bump_amount_sats", 0L)
            bumpFeeRate = intent.getLongExtra("bitcoin_bump_fee_rate", 0L)
            val inputs = intent.getStringArrayListExtra("bitcoin_bump_inputs")
            if (inputs != null) {
                bumpInputs = inputs
            }
            // Bump setup prefills and disables the recipient and amount fields, hides the max,
            // fee-group and hint views, and shows the custom rate field. The default rate is
            // max(original + 1, 2), e.g. 5 gives 6 and 0 gives 2.
            setTitle(R.string.bitcoin_bump_title)
            recipientInput.setText(bumpRecipient)
            recipientInput.setEnabled(false)
            amountInput.setText(formatSats(bumpAmountSats))
            amountInput.setEnabled(false)
            findViewById<View>(R.id.bitcoin_send_max).setVisibility(View.GONE)
            feeGroup.setVisibility(View.GONE)
            feeHintText.setVisibility(View.GONE)
            findViewById<View>(R.id.bitcoin_send_bump_rate_layout).setVisibility(View.VISIBLE)
            // A replacement must pay strictly more than the original rate
            bumpRateInput!!.setText(max(bumpFeeRate + 1L, 2L).toString())
            bumpRateInput!!.addTextChangedListener(TextWatcherAdapter(ActivityRunnable(this, 2), 1))
            setStatus(getString(R.string.bitcoin_bump_hint, bumpFeeRate.toString()))
        }
        findViewById<View>(R.id.bitcoin_send_max).setOnClickListener(BitcoinSendClickListener(this, 4))
        findViewById<View>(R.id.bitcoin_send_preview).setOnClickListener(BitcoinSendClickListener(this, 5))
        confirmButton.setOnClickListener(BitcoinSendClickListener(this, 6))
        explorerButton.setOnClickListener(BitcoinSendClickListener(this, 7))
        // The recipient and amount watchers are attached after the bump prefill above, so those
        // setText calls do not trigger them.
        recipientInput.addTextChangedListener(TextWatcherAdapter(ActivityRunnable(this, 0), 1))
        amountInput.addTextChangedListener(TextWatcherAdapter(ActivityRunnable(this, 1), 1))
        feeGroup.setOnCheckedChangeListener(RadioChangeListener(this, 1))
        // Queued on the single-thread executor, so it finishes before any preview task submitted
        // later.
        backgroundExecutor.execute(ActivityRunnable(this, 3))
        findViewById<View>(R.id.bitcoin_send_copy_status).setOnClickListener(BitcoinSendClickListener(this, 1))
    }

    override fun onDestroy() {
        backgroundExecutor.shutdownNow()
        super.onDestroy()
    }

    companion object {
        const val UNSET_VALUE = 0

        @JvmStatic
        fun describeException(exception: Exception): String {
            val text = StringBuilder()
            text.append(exception.javaClass.getSimpleName())
            if (exception.message != null && !exception.message!!.trim { it <= ' ' }.isEmpty()) {
                text.append(": ").append(exception.message!!.trim { it <= ' ' })
            }
            var cause = exception.cause
            while (cause != null) {
                text.append(" <- ").append(cause.javaClass.getSimpleName())
                if (cause.message != null && !cause.message!!.trim { it <= ' ' }.isEmpty()) {
                    text.append(": ").append(cause.message!!.trim { it <= ' ' })
                }
                cause = cause.cause
            }
            return text.toString()
        }

        @JvmStatic
        fun formatSats(sats: Long): String {
            val btc = BigDecimal.valueOf(sats).divide(BigDecimal.valueOf(100000000L), 8, RoundingMode.DOWN)
            return (if (btc.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else btc.stripTrailingZeros()).toPlainString()
        }
    }
}
