/*
 * Drives the token management screen under the device test runner, using tokens stored through the
 * app's own realm provider. Each test first stores the wallet's holdings and points the token sync
 * at the wallet. Only then does it build the activity with the ADDRESS extra, so the screen opens
 * on those rows. Switching and searching finish off the main thread, so the tests poll: they sleep
 * briefly and drain the main looper until the adapter or a view changes, or a hundred rounds pass.
 * Then they assert on the outcome.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.TokenManagementActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;

@RunWith(DeviceRunner.class)
public class TokenManagementActivityJobTest
{
    /**
     * The wallet address that both tests store tokens under and pass to the screen as its ADDRESS
     * extra.
     */
    private static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /**
     * Manage tokens lists the wallet's tokens; switching USDT off stores it hidden, so the
     * wallet's list leaves it out, and switching it on again brings it back.
     */
    @Test
    public void switchingATokenHidesAndShowsIt() throws Exception
    {
        // Gives chain 1, the chain id the stored token carries, an RPC entry before the component
        // and the screen are read.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        Wallet wallet = new Wallet(ADDRESS);
        // One USDT token on chain 1 with six decimals; its row is the one the loop below switches
        // off and then on.
        realms.storeBalance(wallet, new Token(new TokenInfo("0xdac17f958d2ee523a2206206994597c13d831ec7", "Tether USD",
                "USDT", 6, true, 1L), BigDecimal.ZERO, 0, "Ethereum", ContractType.ERC20), new BigDecimal(250000000), null);
        // Set before the activity is built, so the screen reads this wallet's stored tokens when
        // it loads.
        component.walletTokenSync.get().setWalletAddress(ADDRESS);

        Intent intent = new Intent(app, TokenManagementActivity.class).putExtra("ADDRESS", ADDRESS);
        // setup() takes the activity through create, start and resume, so the list is populated
        // before the asserts.
        TokenManagementActivity screen = Robolectric.buildActivity(TokenManagementActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.manage_tokens), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.token_list);

        // Under its section header: "Displayed tokens", then, once hidden, "Popular tokens".
        for (int enabled : new int[] {0, 1})
        {
            // A RecyclerView creates view holders only once it is measured and laid out; without
            // this, findViewHolderForAdapterPosition below returns null. It is repeated on each
            // pass because a switch replaces the adapter.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.Adapter<?> shown = list.getAdapter();
            // Two items: the section header at position 0 and the USDT row at position 1.
            assertEquals(2, shown.getItemCount());
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            // A new adapter object shows the list was rebuilt after the switch; the loop stops on
            // that, or after 100 rounds of 50 ms, about five seconds.
            for (int i = 0; i < 100 && list.getAdapter() == shown; i++)
            {
                // The switch is stored on a background scheduler, then the list is read again.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // enabled is 0 on the first pass, when the click hid USDT, and 1 on the second, when
            // the click showed it again, so loadTokens returns that many tokens.
            assertEquals(enabled, realms.loadTokens(wallet, Collections.emptyList()).length);
        }
    }

    /** Typing a name lists the tokens that match alone; a name that matches none shows the not-found view. */
    @Test
    public void searchingListsTheMatchesOrNotFound() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        Wallet wallet = new Wallet(ADDRESS);
        // Two tokens on chain 1: one that the search text Tether matches and one that it does not.
        for (String[] token : new String[][] {{"0xdac17f958d2ee523a2206206994597c13d831ec7", "Tether USD", "USDT"},
                {"0x7e57000000000000000000000000000000001155", "Test Items", "TITEM"}})
        {
            component.realmProvider.get().storeBalance(wallet, new Token(new TokenInfo(token[0], token[1], token[2], 6, true, 1L),
                    BigDecimal.ZERO, 0, "Ethereum", ContractType.ERC20), BigDecimal.ONE, null);
        }
        component.walletTokenSync.get().setWalletAddress(ADDRESS);
        Intent intent = new Intent(app, TokenManagementActivity.class).putExtra("ADDRESS", ADDRESS);
        TokenManagementActivity screen = Robolectric.buildActivity(TokenManagementActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.token_list);
        // Three items for two tokens, where one token gave two in the first test: one header plus
        // a row per token.
        assertEquals(3, list.getAdapter().getItemCount());

        EditText search = screen.findViewById(R.id.edit_search);
        search.setText("Tether");
        // Two items means the header plus the single match. idleFor moves the looper clock ahead
        // 100 ms each round, so main-looper work posted with a delay gets to run.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 2; i++)
        {
            // The search runs once typing pauses, reads the tokens in the background and lists them on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Laid out after the search, so a view holder exists for the match row read next.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the first row under the header; the row shows the name followed by the
        // symbol in parentheses.
        assertEquals("Tether USD (USDT)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());

        search.setText("Zorblax");
        // No stored token matches this text, so the loop waits for the not-found view to appear
        // instead of waiting on an item count.
        for (int i = 0; i < 100 && screen.notFoundView.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, screen.notFoundView.getVisibility());
    }
}
