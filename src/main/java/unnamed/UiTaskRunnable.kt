/*
 * Wraps an integer, a kind and a target into a Runnable for UI-related work. Kind 0 syncs a
 * watch-only Bitcoin wallet and posts the transaction list back to the UI thread. Kind 1 starts
 * the confirmation knob's progress and rotation animations, with amount as seconds. Kind 2 and
 * every other value set a bottom sheet or side sheet to the state given by amount.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.taltalor.app.ui.BitcoinWalletActivity
import com.taltalor.app.widget.ConfirmationWidget
import com.taltalor.app.widget.ProgressKnobkerry
import com.evmusdt.wallet.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import kotlinx.coroutines.runBlocking

// Runs one of several UI-related tasks; [kind] selects the task applied to [target] with [amount].
class UiTaskRunnable(@JvmField val amount: Int, @JvmField val kind: Int, @JvmField val target: Any?)
    : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // runBlocking blocks the calling thread for each sync step; only the final list
                // update is posted with runOnUiThread.
                val s = target as BitcoinWalletActivity
                val m = amount
                val z =
                    BitcoinUtils.createWatchWallet(
                        s,
                        s.wallet.address, s.cachedBalance
                    )
                var out1: List<*>? = null
                try {
                    // Uses the first Esplora URL. Any exception in the sync steps leaves out1
                    // null, and the update is still posted with that null.
                    val serverUrl = BitcoinUtils.getEsploraUrls(s)[0] as String
                    runBlocking(block = ServerSyncFunction(z, serverUrl, null, 3))
                    val rotation = s.rotationCount
                    z.updateAddresses(rotation, rotation)
                    runBlocking { WalletSyncCoroutine(z, null, 3).invokeSuspend(Unit) }
                    out1 = runBlocking { WalletSyncCoroutine2(z, m, 25, 0).run() } as List<*>
                } catch (ignored: Exception) {
                } finally {
                    // Connections are closed whether the sync succeeded or failed.
                    z.closeConnections()
                }
                s.runOnUiThread(TransactionListUpdate(s, out1, m, 2))
            }
            1 -> {
                val s = target as ConfirmationWidget
                val knob: ProgressKnobkerry = s.progressKnob
                knob.setVisibility(View.VISIBLE)
                s.progressLayout.setVisibility(View.VISIBLE)
                // amount is in seconds. The progress animation from 0 to 500 and each rotation
                // cycle both last amount*1000 ms, so 3 gives 3000 ms, and the rotation repeats
                // indefinitely.
                val duration = amount.toLong()
                knob.progressView.setVisibility(View.VISIBLE)
                knob.knobView.setVisibility(View.VISIBLE)
                knob.doneView.setVisibility(View.GONE)
                val objectAnimator = ObjectAnimator.ofInt(knob.progressView, "progress", 0, 500)
                objectAnimator.duration = duration * 1000
                objectAnimator.interpolator = LinearInterpolator()
                objectAnimator.start()
                val anim = AnimationUtils.loadAnimation(
                    knob.appContext,
                    R.anim.rotate_knob_anim
                )
                anim.duration = duration * 1000
                anim.repeatCount = -1
                knob.knobView.startAnimation(anim)
            }
            // amount is passed through directly as the sheet state constant.
            2 -> (target as BottomSheetBehavior<*>).setState(amount)
            else -> {
                val s = target as SideSheetBehavior<*>
                s.setState(amount)
            }
        }
    }
}
