package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityInjector;
import unnamed.NetworkRegistry;
import unnamed.OrderRepository;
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
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        Web3Transaction tx = new Web3Transaction(new Address(WALLET), new Address("0x1111111111111111111111111111111111111111"),
                new BigInteger("100000000000000000"), BigInteger.valueOf(1_000_000_000L), BigInteger.valueOf(21000), 0, "0x");

        // The signer's "no key" answer carries no signature, which the signing step reports as such.
        assertEquals("Incorrect signature length", send(app, tx).throwable.getMessage());

        new ActivityInjector(app).storeSecret(WALLET, MNEMONIC);
        TransactionReturn sent = send(app, tx);
        assertTrue(sent.throwable.toString(), sent.throwable instanceof java.io.IOException);
    }

    private static TransactionReturn send(Context app, Web3Transaction tx) throws Exception
    {
        AtomicReference<TransactionReturn> result = new AtomicReference<>();
        new OrderRepository(new WalletConfig(app)).send(tx, new Wallet(WALLET), 1L, new TransactionCallback()
        {
            @Override
            public void onTransactionResult(TransactionReturn r)
            {
                result.set(r);
            }
        });
        for (int i = 0; i < 200 && result.get() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
