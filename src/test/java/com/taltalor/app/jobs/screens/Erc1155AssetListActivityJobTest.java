/*
 * Walks one ERC-1155 collection from the asset list, through selection, to a batch transfer. A
 * token holding ids 7 and 9 (Sword with balance 2, Shield with balance 1) is saved into the
 * wallet's Realm. Each later screen is built from the Intent the previous one started, so the
 * extras checked at each step are what carry the selection forward. The last check compares the
 * transaction payload with a safeBatchTransferFrom call that web3j encodes from the same ids and
 * amounts.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.Erc1155AssetListActivity;
import com.taltalor.app.ui.Erc1155AssetSelectActivity;
import com.taltalor.app.ui.TransferNFTActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import org.junit.Test;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.DynamicBytes;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;

@RunWith(DeviceRunner.class)
public class Erc1155AssetListActivityJobTest
{
    /**
     * OWNER is both the wallet passed in every Intent and the from address expected in the encoded
     * batch transfer.
     */
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String CONTRACT = "0x1111111111111111111111111111111111111155";
    private static final String RECIPIENT = "0x3333333333333333333333333333333333333333";

    /**
     * The list shows one row per collection id of the asset passed in NFTASSET_LIST, named
     * from the wallet's stored assets of that ERC-1155 token, and "send" opens the selection
     * screen for that token with the ids as TID, where an asset is ticked for the transfer.
     */
    @Test
    public void listsPassedCollectionAndOpensSelection()
    {
        // Applies an RPC config for chain 1, the chain the CHAIN_ID extra of 1 names in the
        // Intents below.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();

        BigInteger first = BigInteger.valueOf(7);
        BigInteger second = BigInteger.valueOf(9);
        Map<BigInteger, NFTAsset> held = new HashMap<>();
        NFTAsset sword = new NFTAsset("{\"name\":\"Sword\",\"description\":\"sharp\"}");
        sword.setBalance(BigDecimal.valueOf(2));
        NFTAsset shield = new NFTAsset("{\"name\":\"Shield\",\"description\":\"round\"}");
        shield.setBalance(BigDecimal.ONE);
        held.put(first, sword);
        held.put(second, shield);
        // The chain id of 1 on the TokenInfo matches the CHAIN_ID extra, and CONTRACT matches the
        // ADDRESS extra passed to the list screen.
        ERC1155Token token = new ERC1155Token(new TokenInfo(CONTRACT, "Game Items", "GAME", 0, true, 1L), held, 0,
                "Ethereum");
        try (Realm realm = realms.realmForWallet(new Wallet(OWNER)))
        {
            // Saves the token and persists its assets in one transaction, closed with the Realm
            // before the screen starts.
            realm.executeTransaction(r -> {
                realms.saveToken(r, token);
                ERC1155Token.persist(token, null, r);
            });
        }
        component.walletTokenSync.get().setWalletAddress(OWNER);

        // The passed asset carries only the two ids and null metadata, so the names asserted below
        // must come from the stored Sword and Shield assets.
        NFTAsset collection = new NFTAsset((String) null);
        collection.getCollectionIds().add(first);
        collection.getCollectionIds().add(second);
        Intent intent = new Intent(app, Erc1155AssetListActivity.class)
                .putExtra("CHAIN_ID", 1L)
                .putExtra("ADDRESS", CONTRACT)
                .putExtra("wallet", new Wallet(OWNER))
                .putExtra("NFTASSET_LIST", collection);
        Erc1155AssetListActivity screen = Robolectric.buildActivity(Erc1155AssetListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Measures and lays out the list at 1080x1920 so the adapter binds rows into child views.
        // Without a layout pass, getChildCount would be 0 and no titles could be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append(';');
        }
        assertTrue(names.toString(), names.toString().contains("Sword;") && names.toString().contains("Shield;"));

        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_multiple_tokens)));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Erc1155AssetSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("CHAIN_ID", 0));
        // Compared in lower case, so only the hex digits must match and not the letter case.
        assertEquals(CONTRACT, next.getStringExtra("ADDRESS").toLowerCase());
        // TID joins the collection ids with commas, here 7 and 9 as "7,9".
        assertEquals("7,9", next.getStringExtra("TID"));
        assertEquals(OWNER, ((Wallet) next.getParcelableExtra("wallet")).address);

        // The selection screen lists the same two assets; ticking the single one selects it for the transfer.
        Erc1155AssetSelectActivity select = Robolectric.buildActivity(Erc1155AssetSelectActivity.class, next).setup().get();
        RecyclerView rows = select.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            if ("Shield".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText()))
            {
                rows.getChildAt(i).findViewById(R.id.holding_view).performClick();
            }
        }
        // Shield has a balance of 1, so a single click selects it and brings the count to 1.
        assertEquals(1, select.selectedCount);
        assertEquals("Shield", ((NFTAsset) select.selectionAdapter.getSelectedAssets().get(0)).getName());

        // Two of the Swords too: Next hands both ids with their amounts to the transfer screen.
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            if ("Sword".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText()))
            {
                rows.getChildAt(i).findViewById(R.id.holding_view).performClick();
            }
        }
        // After Sword, which holds 2, is clicked, the quantity dialog is answered with 2 and
        // confirmed, adding Sword with amount 2.
        select.quantityDialog.quantitySelector.set(2);
        select.quantityDialog.confirmButton.performClick();
        assertTrue(select.onOptionsItemSelected(new RoboMenuItem(R.id.action_next)));
        // Next starts the transfer screen for a result. The ids and amounts are in matching order,
        // so id 7 pairs with 2 and id 9 pairs with 1.
        Intent transfer = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals("7,9", transfer.getStringExtra("TID"));
        assertEquals("2,1", transfer.getStringExtra("AMOUNTS"));

        // Transfer: a bad recipient is refused on the screen; a good one gets one batch transfer on the sheet.
        TransferNFTActivity send = Robolectric.buildActivity(TransferNFTActivity.class, transfer).setup().get();
        ((TextView) send.findViewById(R.id.input_address)).setText("0x3333");
        // "0x3333" is too short for an address, so Next shows the error text.
        send.findViewById(R.id.button_next).performClick();
        assertEquals("Invalid address", ((TextView) send.findViewById(R.id.text_error)).getText().toString());
        ((TextView) send.findViewById(R.id.input_address)).setText(RECIPIENT);
        send.findViewById(R.id.button_next).performClick();
        // Expected payload: from OWNER, to RECIPIENT, ids [7, 9], amounts [2, 1] and empty data
        // bytes, encoded with no output types.
        String expected = FunctionEncoder.encode(new Function("safeBatchTransferFrom", Arrays.asList(new Address(OWNER),
                new Address(RECIPIENT), new DynamicArray<>(Uint256.class, new Uint256(7), new Uint256(9)),
                new DynamicArray<>(Uint256.class, new Uint256(2), new Uint256(1)), new DynamicBytes(new byte[0])),
                Collections.emptyList()));
        assertEquals(expected, send.actionDialog.transaction.payload);
        // The transaction is addressed to the token contract, while the recipient appears only
        // inside the encoded arguments.
        assertEquals(CONTRACT, send.actionDialog.transaction.contract.toString().toLowerCase());
    }
}
