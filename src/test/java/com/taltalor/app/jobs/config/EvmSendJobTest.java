/*
 * Exercises two EVM paths against local endpoints only. The send test points chain 1 at a single
 * loopback RPC and sends the same transaction twice through the repository, first with no stored
 * secret and then after storing the mnemonic, reading each outcome from the callback. The fee test
 * starts a throwaway HTTP server that returns a fixed gas price reply and checks the fee map the
 * task builds from it.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.sun.net.httpserver.HttpServer;
import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.TXSpeed;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityInjector;
import unnamed.CallbackAdapter2;
import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.NetworkRegistry;
import unnamed.OrderRepository;
import unnamed.TaskRunner;
import unnamed.TransactionCallback;
import unnamed.WalletConfig;

@RunWith(DeviceRunner.class)
public class EvmSendJobTest
{
    private static final String WALLET = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

    /** Without a stored key the signing step reports why; with one, the signed transaction reaches the node (none answers offline). */
    @Test
    public void theWalletsKeySignsAndTheFailureReachesTheCaller() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The only RPC for chain 1 is a loopback address on port 9, so once signing succeeds the
        // send gets no node answer and the result carries an IOException.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        Web3Transaction tx = new Web3Transaction(new Address(WALLET), new Address("0x1111111111111111111111111111111111111111"),
                new BigInteger("100000000000000000"), BigInteger.valueOf(1_000_000_000L), BigInteger.valueOf(21000), 0, "0x");

        // The signer's "no key" answer carries no signature, which the signing step reports as such.
        assertEquals("Incorrect signature length", send(app, tx).throwable.getMessage());

        // Storing the mnemonic for the wallet is what lets the second send get past signing.
        new ActivityInjector(app).storeSecret(WALLET, MNEMONIC);
        TransactionReturn sent = send(app, tx);
        assertTrue(sent.throwable.toString(), sent.throwable instanceof java.io.IOException);
    }

    /** The gas price service's block prices become the fees per speed, in wei. */
    @Test
    public void theGasPriceServiceReplyGivesFeesPerSpeed() throws Exception
    {
        byte[] reply = ("{\"blockPrices\":[{\"baseFeePerGas\":\"12.5\",\"estimatedPrices\":[{\"confidence\":99,"
                + "\"maxPriorityFeePerGas\":2,\"maxFeePerGas\":27.5},{\"confidence\":70,\"maxPriorityFeePerGas\":1,\"maxFeePerGas\":26}]}]}").getBytes();
        // Port 0 lets the system pick a free port; the URL below reads the actual port back from
        // the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(reply);
            }
        });
        server.start();
        try
        {
            CallbackAdapter2 client = new CallbackAdapter2(new HttpClient(new ClientBuilder()), 22);
            Map<?, ?> fees = (Map<?, ?>) new TaskRunner(6, client, "http://127.0.0.1:" + server.getAddress().getPort() + "/").call();
            EIP1559FeeOracleResult rapid = (EIP1559FeeOracleResult) fees.get(TXSpeed.RAPID);
            // The reply has two estimates but gives one entry, the 99-confidence one under RAPID.
            assertEquals(1, fees.size());
            // The reply's gwei figures come back in wei, times 10^9: 27.5 becomes 27500000000, 2
            // becomes 2000000000 and 12.5 becomes 12500000000.
            assertEquals(new BigInteger("27500000000"), rapid.maxFeePerGas);
            assertEquals(new BigInteger("2000000000"), rapid.priorityFee);
            assertEquals(new BigInteger("12500000000"), rapid.baseFee);
        }
        finally
        {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    private static TransactionReturn send(Context app, Web3Transaction tx) throws Exception
    {
        // The callback may run on another thread; the AtomicReference makes its result visible to
        // the polling loop.
        AtomicReference<TransactionReturn> result = new AtomicReference<>();
        new OrderRepository(new WalletConfig(app)).send(tx, new Wallet(WALLET), 1L, new TransactionCallback()
        {
            @Override
            public void onTransactionResult(TransactionReturn r)
            {
                result.set(r);
            }
        });
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper so results
        // posted to it are delivered; returns null if no result came.
        for (int i = 0; i < 200 && result.get() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
