/*
 * Robolectric tests of the receive screen in its list, address and point-of-sale modes.
 * walletWithEther must run before open: it loads a chain-1 network config, saves an Ether token
 * into the wallet's Realm and makes the wallet current for token sync, which is what the screen's
 * token list reads. open builds the activity with the wallet plus mode extras. qrText decodes the
 * shown QR bitmap with ZXing, so each request string is checked as a scanner would read it rather
 * than through the screen's own fields.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltalor.app.App;
import com.taltalor.app.entity.AddressMode;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.widget.CopyTextView;
import com.taltalor.app.widget.InputAmount;

import java.math.BigDecimal;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;

@RunWith(DeviceRunner.class)
public class MyAddressActivityJobTest
{
    private static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    /**
     * The same address in its mixed-case checksum form, which the screen must display and encode
     * instead of the lowercase one.
     */
    private static final String CHECKSUM = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";

    /** The wallet is the current one and holds its chain-1 coin, as the token sync leaves it. */
    private static void walletWithEther()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        // The token's address is the wallet address itself, on chain 1, with 18 decimals and a
        // zero balance.
        Token ether = new Token(new TokenInfo(ADDRESS, "Ether", "ETH", 18, true, 1L), BigDecimal.ZERO, 0, "Ethereum",
                ContractType.ETHEREUM);
        // try-with-resources closes the wallet's Realm once the transaction has committed.
        try (Realm realm = realms.realmForWallet(new Wallet(ADDRESS)))
        {
            realm.executeTransaction(r -> realms.saveToken(r, ether));
        }
        component.walletTokenSync.get().setWalletAddress(ADDRESS);
    }

    private static MyAddressActivity open(AddressMode mode)
    {
        // The mode goes in as its ordinal int, which is also how the request-amount intent is read
        // back with getIntExtra.
        return open(new Intent().putExtra("mode", mode.ordinal()));
    }

    private static MyAddressActivity open(Intent extras)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)
                .putExtra("wallet", new Wallet(ADDRESS))
                .putExtras(extras);
        return Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
    }

    private static String qrText(MyAddressActivity activity) throws Exception
    {
        ImageView image = activity.findViewById(R.id.qr_image);
        // The cast assumes the QR image is set as a BitmapDrawable; any other drawable fails the
        // test with ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with the stride equal to the width, into the array
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws if no QR code is found, which fails the test instead of returning an empty
        // string.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * The receive list offers the wallet's coin; picking it shows the checksummed address with
     * the coin and network, and a QR code of the address.
     */
    @Test
    public void pickingACoinShowsTheAddressAndItsQrCode() throws Exception
    {
        walletWithEther();
        MyAddressActivity activity = open(AddressMode.MODE_ADDRESS);
        // Polls for at most 100 × 50 ms, about five seconds, idling the main looper each time so
        // results posted from the io scheduler are delivered.
        for (int i = 0; i < 100 && activity.tokenAdapter.getItemCount() == 0; i++)
        {
            // The wallet's tokens are searched on the io scheduler.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.tokenAdapter.getItemCount());

        RecyclerView list = activity.findViewById(R.id.receive_token_list);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.showingReceive);
        assertEquals(CHECKSUM, ((CopyTextView) activity.findViewById(R.id.copy_address)).getText());
        String label = ((TextView) activity.findViewById(R.id.receive_network_label)).getText().toString();
        // The label is the symbol, the network name and the checksummed address, each on its own
        // line. Only the prefix is compared.
        assertTrue(label, label.startsWith("ETH\n" + NetworkRegistry.getNetworkInfo(1L).name + "\n" + CHECKSUM));
        assertEquals(CHECKSUM, qrText(activity));

        // Asking for an amount opens the point-of-sale request of the same coin.
        activity.findViewById(R.id.action_request_amount).performClick();
        Intent pos = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressMode.MODE_POS.ordinal(), pos.getIntExtra("mode", -1));
        assertEquals(1L, pos.getLongExtra("CHAIN_ID", 0L));
    }

    /**
     * Point-of-sale mode: the QR code is the EIP-681 payment request of the wallet's coin on
     * chain 1.
     */
    @Test
    public void posModeShowsThePaymentRequest() throws Exception
    {
        walletWithEther();
        MyAddressActivity activity = open(AddressMode.MODE_POS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_define_request).getVisibility());
        assertNotNull(activity.selectedToken);
        // With no amount entered, the request carries only the address and "@1" for the chain.
        assertEquals("ethereum:" + CHECKSUM + "@1", qrText(activity));
    }

    /**
     * Request for an amount of USDT: each typed edit renews the request's QR code, "Max" fills
     * in the whole balance, and more than the balance is flagged.
     */
    @Test
    public void typedAmountAndMaxMakeTheUsdtRequest() throws Exception
    {
        walletWithEther();
        String usdt = "0xdac17f958d2ee523a2206206994597c13d831ec7";
        AppComponent component = (AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent();
        // The balance is stored in raw units: 250000000 with 6 decimals is 250 USDT.
        component.realmProvider.get().storeBalance(new Wallet(ADDRESS), new Token(new TokenInfo(usdt, "Tether USD", "USDT", 6,
                true, 1L), BigDecimal.ZERO, 0, "Ethereum", ContractType.ERC20), new BigDecimal(250000000), null);
        MyAddressActivity activity = open(new Intent().putExtra("mode", AddressMode.MODE_POS.ordinal())
                .putExtra("ADDRESS", usdt).putExtra("CHAIN_ID", 1L));
        InputAmount input = activity.findViewById(R.id.input_amount);
        // An ERC-20 request names the token contract, then the transfer target and the amount in
        // raw units after "uint256=".
        String request = "ethereum:" + usdt + "@1/transfer?address=" + CHECKSUM + "&uint256=";

        input.editText.performClick();
        input.editText.setText("2.75");
        shadowOf(Looper.getMainLooper()).idle();
        // 2.75 × 10^6 = 2750000 raw units.
        assertEquals(request + "2750000", qrText(activity));

        input.maxButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("250", input.editText.getText().toString());
        // Max fills in 250, which is 250000000 raw units.
        assertEquals(request + "250000000", qrText(activity));

        input.editText.setText("300");
        shadowOf(Looper.getMainLooper()).idle();
        // 300 exceeds the 250 balance, so the status view is shown.
        assertEquals(View.VISIBLE, input.statusView.getVisibility());
    }
}
