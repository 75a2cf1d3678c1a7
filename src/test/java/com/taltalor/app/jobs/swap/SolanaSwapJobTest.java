/*
 * Exercises the Solana swap screen with no network: its default SOL to USDC pair, its refusal of
 * an amount above a zero balance, and the success dialog's link to the transaction on solscan.io.
 * open seeds the wallet's stored multichain addresses in the "account_keys" preferences, builds
 * the activity and pumps the main looper until loading settles; both tests start from it.
 * collectTexts gathers every TextView text in a dialog so the balance warning can be searched for.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.ui.SolanaSwapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evmusdt.phone.DeviceRunner;

import unnamed.SwapSuccessConsumer;
import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class SolanaSwapJobTest
{
    /**
     * The EVM address the multichain preference key is built from and that the intent passes as
     * the wallet.
     */
    private static final String WALLET = "0x4444444444444444444444444444444444444444";
    /**
     * The second entry of the stored address list.
     */
    private static final String SOLANA = "7YttLkHDoNj9wyDur5pM1ejNaAvT9X4eqaYcHQqtj2G5";

    private static SolanaSwapActivity open() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The wallet's stored [TRON, Solana] addresses.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("multichain_" + WALLET, "[\"TJRyWwFs9wTFGZg3JbrVriFbNfCug5tDeC\",\"" + SOLANA + "\"]")
                .commit();
        // The same WALLET as in the preference key is passed here, so the stored list belongs to
        // this wallet.
        Intent intent = new Intent(app, SolanaSwapActivity.class).putExtra("wallet", new Wallet(WALLET));
        SolanaSwapActivity screen = Robolectric.buildActivity(SolanaSwapActivity.class, intent).setup().get();
        // Up to 150 rounds of 50 ms, about 7.5 seconds. The loop leaves only when tokensReady is
        // true and the progress bar is not VISIBLE, so it also waits out any loading shown after
        // the tokens are ready. If the limit runs out, the screen is returned anyway and later
        // asserts fail.
        for (int i = 0; i < 150 && (!screen.tokensReady || screen.progressBar.getVisibility() == View.VISIBLE); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void swapScreenOffersSolToUsdcAndRefusesAnAmountAboveTheBalance() throws Exception
    {
        SolanaSwapActivity screen = open();
        TextView toSymbol = screen.findViewById(R.id.solana_swap_to_symbol);
        assertTrue(((TextView) screen.findViewById(R.id.solana_swap_wallet)).getText().toString().startsWith("Solana · "));
        // Offline the balances read as zero, and the default pair is SOL to USDC.
        assertEquals("SOL", ((TextView) screen.findViewById(R.id.solana_swap_from_symbol)).getText().toString());
        assertEquals("USDC", toSymbol.getText().toString());
        // Offline, the source balance reads "0 SOL".
        assertEquals("0 SOL", ((TextView) screen.findViewById(R.id.solana_swap_from_balance)).getText().toString());

        ((EditText) screen.findViewById(R.id.solana_swap_amount)).setText("1");
        // An amount of 1 is above the zero balance, which is the case under test.
        screen.findViewById(R.id.solana_swap_quote_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No quote is requested; the user is told the balance is too low.
        assertFalse(screen.quoteInFlight);
        assertFalse(screen.confirmButton.isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        // The collected text is the failure message, so a failing run shows what the dialog held;
        // the expected string is the insufficient-input resource formatted with "SOL".
        assertTrue(texts.toString(), texts.toString().contains(screen.getString(R.string.solana_swap_insufficient_input, "SOL")));
    }

    /** The sent swap's dialog opens its transaction on solscan.io and closes the swap screen. */
    @Test
    public void sentSwapOpensItsTransactionOnSolscan() throws Exception
    {
        SolanaSwapActivity screen = open();
        // Marked submitted with the signature "5sig", which becomes the last path segment of the
        // solscan link.
        SwapOrder order = new SwapOrder();
        order.markSubmitted("5sig");
        // SwapSuccessConsumer shows its dialog through a WalletAlertDialog built on the screen.
        new SwapSuccessConsumer(screen, new WalletAlertDialog(screen), 0).accept(order);
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's second button starts a VIEW intent for the transaction URL, dismisses the
        // dialog and finishes the screen.
        done.findViewById(R.id.dialog_button2).performClick();

        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://solscan.io/tx/5sig", link.getDataString());
        assertFalse(done.isShowing());
        assertTrue(screen.isFinishing());
    }

    private static void collectTexts(View view, StringBuilder out)
    {
        // Appends each TextView's text, including EditText and Button since they extend TextView,
        // one per line, in depth-first order.
        if (view instanceof TextView)
        {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
