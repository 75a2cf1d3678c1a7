/*
 * Robolectric job tests for WalletConnect requests from dapps. They cover a relayed request
 * opening the request screen only once, a refused pairing URI, signing closing the request screen,
 * how a non-text message is shown, and the gas limit given to a contract call that names none. The
 * App's WalletConnect client is where pending requests are kept by id; screens opened for a
 * request id read it from pendingRequests. The last test runs a JDK HttpServer as the chain's node
 * and decodes the raw transaction it receives to read the gas limit.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.sun.net.httpserver.HttpServer;
import com.taltalor.app.App;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.walletconnect.AWWalletConnectClient;
import com.taltalor.app.walletconnect.WalletConnectV2SessionRequestHandler;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.EthereumMessage;
import com.taltalor.token.entity.SignMessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.TransactionDecoder;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityInjector;
import unnamed.NetworkRegistry;
import unnamed.SignRequest;
import unnamed.TransactionActionHost;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;
import unnamed.WalletConnectPayload;
import unnamed.WalletTask3;

@RunWith(DeviceRunner.class)
public class WalletConnectRequestJobTest
{
    /**
     * A personal_sign request for chain 137 must start WalletConnectV2Activity with topic, request
     * id, method, params and chain id as extras, and must be kept in the client's pending map
     * under its id.
     */
    @Test
    public void aDappRequestOpensTheRequestScreenAndWaitsForTheAnswer()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        AWWalletConnectClient client = app.getWalletConnectClient();
        assertNotNull(client);
        String params = "[\"0x48656c6c6f\",\"0x1111111111111111111111111111111111111111\"]";

        // A bare FragmentActivity stands in for the screen in front; the task starts the request
        // screen from it.
        Activity shown = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // run() is called directly, so the started intent can be read at once without idling.
        new WalletTask3(client, shown, 137L, new WalletConnectPayload("topic-a", 7L, "personal_sign", params)).run();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // starts made after this point.
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WalletConnectV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("topic-a", started.getStringExtra("topic"));
        // The -1 defaults make a missing extra fail the check instead of matching by chance.
        assertEquals(7L, started.getLongExtra("request_id", -1L));
        assertEquals("personal_sign", started.getStringExtra("method"));
        assertEquals(params, started.getStringExtra("params"));
        assertEquals(137L, started.getLongExtra("chain_id", -1L));
        assertTrue(client.pendingRequests.containsKey(7L));
        // The relay client hands the same request on again, before and after its answer: no second screen.
        new WalletTask3(client, shown, 137L, new WalletConnectPayload("topic-a", 7L, "personal_sign", params)).run();
        // Answers request 7 on topic-a, with null for the other arguments, between the two
        // repeated deliveries.
        AWWalletConnectClient.completeSignRequest(client, new SignRequest("topic-a", 7L, null), null);
        new WalletTask3(client, shown, 137L, new WalletConnectPayload("topic-a", 7L, "personal_sign", params)).run();
        // Null means neither the repeat before the answer nor the one after it started another
        // screen.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    /** A pairing URI of another protocol version is refused on the pairing screen, which closes. */
    @Test
    public void aBadPairingUriIsRefusedWithAMessage()
    {
        // Gives the screen a chain 1 RPC to work with, as the other screen tests do.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        // The version after the @ is 1, and there is no relay or key part.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletConnectV2Activity.class).putExtra("url", "wc:abc@1");
        WalletConnectV2Activity screen = Robolectric.buildActivity(WalletConnectV2Activity.class, intent).setup().get();
        // Idling lets the screen handle the URI and post its toast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The toast text is the invalid-URI string formatted with the URI as given.
        assertEquals(screen.getString(R.string.wallet_connect_invalid_uri, "wc:abc@1"), ShadowToast.getTextOfLatestToast());
    }

    /** Once the signature is answered, the request screen closes. */
    @Test
    public void signingClosesTheRequestScreen()
    {
        // The same App client the other tests use.
        AWWalletConnectClient client = ((App) RuntimeEnvironment.getApplication()).getWalletConnectClient();
        // SigningHost answers authorisation at once, so signing needs no user step.
        SigningHost host = Robolectric.buildActivity(SigningHost.class).setup().get();
        // The handler is for request 8 on topic-b, signed by the wallet 0x1111...1111.
        WalletConnectV2SessionRequestHandler handler = new WalletConnectV2SessionRequestHandler(client, "topic-b", 8L,
                new Wallet("0x1111111111111111111111111111111111111111"), null);
        // The host, message and dialog are real; the other arguments are null. The finishing check
        // follows without idling the looper, so the screen is closed within this call.
        WalletConnectV2SessionRequestHandler.onSignClick(handler, null, host,
                new EthereumMessage("0x48656c6c6f", "", 1L, SignMessageType.SIGN_PERSONAL_MESSAGE), new WalletAlertDialog(host), null);
        assertTrue(host.isFinishing());
    }

    /** Hex that is not UTF-8 text is shown to the signer as the hex it was given. */
    @Test
    public void aBinaryMessageIsShownAsItsHex()
    {
        // The bytes of 0xdeadbeef are not valid UTF-8 text.
        EthereumMessage message = new EthereumMessage("0xdeadbeef", "", 1L, SignMessageType.SIGN_PERSONAL_MESSAGE);
        // The message the signer sees is the hex string unchanged.
        assertEquals("0xdeadbeef", message.getUserMessage().toString());
    }

    /** A contract call that names no gas limit is signed, once confirmed, with the node's estimate, not a plain transfer's. */
    @Test
    public void aContractCallWithoutGasGetsTheNodesEstimate() throws Exception
    {
        // The address the mnemonic below is stored for, used as the transaction's from.
        String wallet = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
        // Written from the server's handler thread and read by the test's polling loop, hence the
        // AtomicReference.
        AtomicReference<String> sent = new AtomicReference<>();
        // Port 0 lets the OS choose a free port, which is read back when the network is
        // registered.
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        node.createContext("/", exchange -> {
            String call = new String(exchange.getRequestBody().readAllBytes());
            // Captures the hex of the first parameter of eth_sendRawTransaction, which is the
            // signed transaction itself.
            Matcher raw = Pattern.compile("eth_sendRawTransaction\",\"params\":\\[\"(0x[0-9a-f]+)").matcher(call);
            if (raw.find()) sent.set(raw.group(1));
            // eth_estimateGas answers 0xfde8, that is 65,000. eth_sendRawTransaction answers a
            // 32-byte hash of repeated ab. eth_gasPrice and eth_getTransactionCount both answer 1,
            // and any other method gets null.
            String result = call.contains("eth_estimateGas") ? "\"0xfde8\"" : call.contains("eth_sendRawTransaction") ? "\"0x" + "ab".repeat(32) + "\""
                    : call.contains("eth_gasPrice") || call.contains("eth_getTransactionCount") ? "\"0x1\"" : "null";
            // The reply id is fixed at 1 whatever id the request had.
            byte[] reply = ("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":" + result + "}").getBytes();
            // The exact body length is sent as Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply);
            }
        });
        node.start();
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        // Adds chain 31337 as a custom network whose RPC is this local server over plain http.
        new NetworkRegistry(RuntimeEnvironment.getApplication()).addCustomNetwork(new Intent().putExtra("name", "Local chain")
                .putExtra("rpc_url", "http://127.0.0.1:" + node.getAddress().getPort() + "/").putExtra("chain_id", 31337L).putExtra("symbol", "ETH"));
        // Storing the mnemonic as the wallet's secret lets the flow sign the transaction for real.
        new ActivityInjector(RuntimeEnvironment.getApplication()).storeSecret(wallet,
                "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        ((App) RuntimeEnvironment.getApplication()).getWalletConnectClient().pendingRequests.put(9L, new WalletConnectPayload("topic-c", 9L,
                "eth_sendTransaction", "[{\"from\":\"" + wallet + "\",\"to\":\"0x2222222222222222222222222222222222222222\",\"data\":\"0xd0e30db0\"}]"));
        // The screen looks up request 9 in the client's pending map and treats it as a request for
        // chain 31337.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletConnectV2Activity.class)
                .putExtra("topic", "topic-c").putExtra("request_id", 9L).putExtra("chain_id", 31337L);
        WalletConnectV2Activity screen = Robolectric.buildActivity(WalletConnectV2Activity.class, intent).setup().get();
        // Sets the wallet the request is signed with directly on the view model.
        screen.viewModel.defaultWallet.setValue(new Wallet(wallet));
        // Confirming the request dialog starts the estimate, sign and send sequence against the
        // local node.
        screen.requestDialog.findViewById(R.id.dialog_button1).performClick();
        // Polls for up to 200 rounds of 50 ms, until the node has received a raw transaction.
        for (int i = 0; i < 200 && sent.get() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // stop(0) shuts the server down without waiting for exchanges in progress.
        node.stop(0);
        // The decoded gas limit must be the node's 0xfde8 estimate, 65,000.
        assertEquals(BigInteger.valueOf(65_000), TransactionDecoder.decode(sent.get()).getGasLimit());
    }

    /** A screen whose authentication hands back a signature at once. */
    public static class SigningHost extends FragmentActivity implements TransactionActionHost
    {
        @Override
        public void getAuthorisation(SignAuthenticationCallback callback)
        {
            // Hands back a fixed 65-byte signature in the same call, so the signing flow goes on
            // without waiting.
            callback.gotSignature(new SignatureFromKey(new byte[65]));
        }

        @Override
        public void sendTransaction(Web3Transaction transaction)
        {
        }

        @Override
        public void completeSendTransaction(Web3Transaction transaction, SignatureFromKey signature)
        {
        }

        @Override
        public WalletType getWalletType()
        {
            // Reports a keystore wallet to any caller that branches on wallet type.
            return WalletType.KEYSTORE;
        }

        @Override
        public Object gasSelectLauncher()
        {
            return null;
        }

        @Override
        public Object getGasService()
        {
            return null;
        }
    }
}
