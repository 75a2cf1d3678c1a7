package com.taltalor.app.web3;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.web3j.utils.Numeric;

import java.math.BigInteger;

import timber.log.Timber;
import unnamed.BrowserFragment;
import unnamed.JsResultCallback;

/**
 * The dapp browser's web view. Pages reach the wallet through the {@link #BRIDGE} object, which
 * the injected provider script ({@code window.ethereum.request}) posts each request to as JSON
 * ({@code id}, {@code method}, {@code params}); answers are evaluated back into the page as
 * {@code window.ethereum.sendResponse(id, result)} or {@code sendError(id, code, message)}.
 */
public class Web3View extends WebView implements BrowserFragment.SignCallback
{
    /** The name pages find the wallet's bridge object under. */
    public static final String BRIDGE = "walletBridge";
    /** EIP-1193's codes for a request the user refused and a method the wallet does not offer. */
    private static final int USER_REJECTED = 4001;
    private static final int UNAUTHORIZED = 4100;
    private static final int UNSUPPORTED = 4200;
    private static final String PROVIDER = "(function(){if(window.ethereum&&window.ethereum.isWalletBridge)return;"
            + "var n=0,p={};window.ethereum={isWalletBridge:true,request:function(a){return new Promise(function(ok,no){"
            + "var id=++n;p[id]={ok:ok,no:no};" + BRIDGE + ".postMessage(JSON.stringify({id:id,method:a.method,params:a.params||[]}));});},"
            + "sendResponse:function(id,r){if(p[id]){p[id].ok(r);delete p[id];}},"
            + "sendError:function(id,c,m){if(p[id]){var e=new Error(m);e.code=c;p[id].no(e);delete p[id];}}};})();";

    /** Hears a page's request for a transaction, which the user confirms or refuses. */
    public interface TransactionRequestListener
    {
        void onTransactionRequest(Web3Transaction transaction);
    }

    /** The account pages are offered; null until a wallet is applied. */
    public String walletAddress;
    /** The chain pages are told they are on. */
    public long chainId = 1L;
    public TransactionRequestListener transactionListener;

    public Web3View(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE);
    }

    /** Gives the loaded page its {@code window.ethereum}. */
    public void injectProvider()
    {
        evaluateJavascript(PROVIDER, new JsResultCallback(2));
    }

    public static void onScriptResult(String result)
    {
        Timber.d("Dapp script result: %s", result);
    }

    public static void onCallbackResult(String result)
    {
        Timber.d("Dapp callback: %s", result);
    }

    @Override
    public void onSignTransactionSuccessful(TransactionReturn transactionReturn)
    {
        answer(transactionReturn.tx.leafPosition, JSONObject.quote(transactionReturn.hash));
    }

    @Override
    public void onSignCancel(long callbackId)
    {
        refuse(callbackId, USER_REJECTED, "User rejected the request.");
    }

    /** Answers one request of the page; requests come from the page's bridge thread. */
    public void handleMessage(String message)
    {
        long id = -1;
        try
        {
            JSONObject request = new JSONObject(message);
            id = request.getLong("id");
            String method = request.getString("method");
            JSONArray params = request.optJSONArray("params");
            switch (method)
            {
                case "eth_requestAccounts":
                case "eth_accounts":
                    if (walletAddress == null) refuse(id, UNAUTHORIZED, "No account");
                    else answer(id, new JSONArray().put(walletAddress).toString());
                    break;
                case "eth_chainId":
                    answer(id, JSONObject.quote(Numeric.encodeQuantity(BigInteger.valueOf(chainId))));
                    break;
                case "eth_sendTransaction":
                    requestTransaction(id, params.getJSONObject(0));
                    break;
                default:
                    refuse(id, UNSUPPORTED, "Unsupported method: " + method);
            }
        }
        catch (JSONException | RuntimeException e)
        {
            refuse(id, -32602, "Invalid request: " + e.getMessage());
        }
    }

    /** The page's transaction, with no gas named left for the wallet to price and estimate. */
    private void requestTransaction(long id, JSONObject tx) throws JSONException
    {
        if (walletAddress == null || transactionListener == null)
        {
            refuse(id, UNAUTHORIZED, "No account");
            return;
        }
        Address to = new Address(tx.getString("to"));
        Web3Transaction transaction = new Web3Transaction(to, to, new Address(walletAddress),
                Numeric.toBigInt(tx.optString("value", "0x0")),
                tx.has("gasPrice") ? Numeric.toBigInt(tx.getString("gasPrice")) : BigInteger.ZERO,
                tx.has("gas") ? Numeric.toBigInt(tx.getString("gas")) : BigInteger.ZERO,
                -1L, tx.optString("data", "0x"), id);
        transactionListener.onTransactionRequest(transaction);
    }

    private void answer(long id, String result)
    {
        evaluateJavascript("window.ethereum.sendResponse(" + id + ", " + result + ")", new JsResultCallback(3));
    }

    private void refuse(long id, int code, String message)
    {
        evaluateJavascript("window.ethereum.sendError(" + id + ", " + code + ", " + JSONObject.quote(message) + ")",
                new JsResultCallback(3));
    }

    /** What the page's script calls; it runs off the main thread, so the answer is made on it. */
    private final class Bridge
    {
        @JavascriptInterface
        public void postMessage(String message)
        {
            post(() -> handleMessage(message));
        }
    }
}
