/*
 * Opens the token detail screen for an ERC-721 token saved with one held asset, id 7, and follows
 * it to a single-token transfer. texts flattens the hosted page into one semicolon-separated
 * string, so the assertions can check label and value pairs such as "Balance;1;". From the page
 * the test clicks the name row and opens the NFT detail from the started Intent. It then presses
 * Transfer and checks the payload against safeTransferFrom as encoded by web3j.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmNFTAsset;
import com.taltalor.app.ui.NFTAssetDetailActivity;
import com.taltalor.app.ui.TokenDetailActivity;
import com.taltalor.app.ui.TransferNFTActivity;
import com.taltalor.app.widget.TokenInfoView;

import java.util.Arrays;
import java.util.Collections;

import io.realm.Realm;

import org.junit.Test;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.NftInfoFragment;
import unnamed.RealmProvider;

@RunWith(DeviceRunner.class)
public class NftInfoFragmentJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String CONTRACT = "0x7e5700000000000000000000000000000000a721";
    private static final String RECIPIENT = "0x3333333333333333333333333333333333333333";

    /**
     * Collects text depth-first. A TextView gives its text plus ";", a ViewGroup gives its
     * children's texts in order, and any other view gives an empty string. Example: a group
     * holding labels "Balance" and "1" gives "Balance;1;".
     */
    private static String texts(View view)
    {
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * The detail screen of an ERC-721 token the wallet holds hosts the NFT info page, which
     * shows the held NFT's name, description and balance (the stored metadata when the contract
     * cannot be asked) and the token's standard.
     */
    @Test
    public void theDetailOfAnNftShowsItsData() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        // Created as ContractType.ERC721, and the page is expected to show "ERC721" as the
        // standard.
        Token token = new TokenFactory().createToken(new TokenInfo(CONTRACT, "Test Punks", "TPUNK", 0, true, 1L),
                ContractType.ERC721, "Ethereum");
        token.setTokenWallet(OWNER);
        try (Realm realm = realms.realmForName(OWNER))
        {
            realm.executeTransaction(r -> {
                realms.saveToken(r, token);
                // The primary key is the token's database key with "-7" appended; that 7 comes
                // back as TID "7" on the transfer screen.
                RealmNFTAsset held = r.createObject(RealmNFTAsset.class, token.getDatabaseKey() + "-7");
                held.setMetaData("{\"name\":\"Test Punk #7\",\"description\":\"A pixel punk with a green cap.\"}");
                // The balance is stored as the string "1", which the page is expected to show
                // right after its "Balance" label.
                held.setBalance("1");
            });
        }
        component.walletTokenSync.get().setWalletAddress(OWNER);

        Intent open = new Intent(app, TokenDetailActivity.class).putExtra("CHAIN_ID", 1L).putExtra("ADDRESS", CONTRACT);
        TokenDetailActivity host = Robolectric.buildActivity(TokenDetailActivity.class, open).setup().get();
        // The page view is read once. The loop below re-walks its children each round, so text
        // filled in later is still found.
        View page = host.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NftInfoFragment);
        // Waits up to 200 rounds of 50 ms, about 10 seconds, for the metadata name to appear.
        for (int i = 0; i < 200 && !texts(page).contains("Test Punk #7"); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = texts(page);
        assertTrue(shown, shown.contains("ERC721;") && shown.contains("Test Punk #7;")
                && shown.contains("A pixel punk with a green cap.;") && shown.contains("Balance;1;"));

        // The name opens the NFT's detail, whose Transfer sends #7 by the ERC-721 safeTransferFrom.
        ((TokenInfoView) ((ViewGroup) page).getChildAt(1)).valueText.performClick();
        // Adds the wallet to the Intent the name click started, so the detail screen the test
        // builds from it has a wallet extra.
        Intent detail = shadowOf(host).getNextStartedActivity().putExtra("wallet", new Wallet(OWNER));
        assertEquals(NFTAssetDetailActivity.class.getName(), detail.getComponent().getClassName());
        NFTAssetDetailActivity asset = Robolectric.buildActivity(NFTAssetDetailActivity.class, detail).setup().get();
        asset.findViewById(R.id.button_transfer).performClick();
        // Transfer starts its screen for a result, so the Intent is read from the for-result
        // queue.
        Intent transfer = shadowOf(asset).getNextStartedActivityForResult().intent;
        assertEquals("7", transfer.getStringExtra("TID"));
        TransferNFTActivity send = Robolectric.buildActivity(TransferNFTActivity.class, transfer).setup().get();
        ((TextView) send.findViewById(R.id.input_address)).setText(RECIPIENT);
        send.findViewById(R.id.button_next).performClick();
        // A single ERC-721 transfer: from OWNER, to RECIPIENT, token id 7, with no output types.
        assertEquals(FunctionEncoder.encode(new Function("safeTransferFrom", Arrays.asList(new Address(OWNER),
                new Address(RECIPIENT), new Uint256(7)), Collections.emptyList())), send.actionDialog.transaction.payload);
    }
}
