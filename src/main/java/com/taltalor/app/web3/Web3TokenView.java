package com.taltalor.app.web3;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokenscript.TokenScriptRenderCallback;
import com.taltalor.app.entity.tokenscript.TokenscriptFunction;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.WalletAddEthereumChainObject;
import com.taltalor.app.web3.entity.Web3Call;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;
import com.taltalor.token.tools.TokenDefinition;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.protocol.core.DefaultBlockParameter;

import java.math.BigInteger;

import io.realm.RealmResults;
import timber.log.Timber;
import unnamed.ThrowingConsumer;
import unnamed.Deferred;
import unnamed.DispatchTask2;
import unnamed.JsResultCallback;
import unnamed.LazyHolder;
import unnamed.MultiRoleCallback;

/**
 * Web view that shows a token's TokenScript card: the script's view of the token, redrawn when its
 * stored values change. The page's script reaches the wallet through the "tokenscript" bridge.
 */
public class Web3TokenView extends WebView
{
    /** The name the page's script calls the wallet by. */
    public static final String BRIDGE = "tokenscript";

    /** What a page's script asks of the wallet; heard on the UI thread. */
    public interface ScriptRequestListener
    {
        void onEthCall(Web3Call call);

        void onAddChain(long callbackId, WalletAddEthereumChainObject chain);
    }

    /** The token's values the page was drawn with, handed to its script once it has loaded. */
    public JSONObject tokenData = new JSONObject();

    public Web3TokenView(Context context)
    {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public Web3TokenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** The page's script may call the wallet: its requests go to the listener. */
    public void setScriptRequestListener(ScriptRequestListener listener)
    {
        addJavascriptInterface(new Bridge(this, listener), BRIDGE);
    }

    /** Answers the script's request of that id: its callback gets the error or the result. */
    public void callbackToJS(long callbackId, String error, String result)
    {
        evaluateJavascript("executeCallback(" + callbackId + ", " + (error == null ? "null" : JSONObject.quote(error)) + ", "
                + (result == null ? "null" : JSONObject.quote(result)) + ")", new JsResultCallback(1));
    }

    /**
     * Loads the rendered card and tells the callback once the page has finished, so the caller can
     * size the view or run the card's script against it.
     */
    public static void renderTokenScript(Web3TokenView view, String html, TokenScriptRenderCallback callback, String viewName)
    {
        view.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView webView, String url)
            {
                if (callback != null)
                {
                    callback.onRenderComplete(viewName);
                }
            }
        });
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** A card that can't be built leaves the view hidden rather than half drawn. */
    public static void onLoadError(Web3TokenView view, Throwable error)
    {
        Timber.e(error, "TokenScript view failed to load");
        view.setVisibility(GONE);
    }

    public static void onScriptResult(String result)
    {
        Timber.d("TokenScript result: %s", result);
    }

    public static void onCallbackResult(String result)
    {
        Timber.d("TokenScript callback: %s", result);
    }

    /**
     * Redraws the card for the token ids in range. A script without the requested view kind
     * ("item-view" for list rows, "view" for the full card) leaves the view hidden. The token's
     * attributes are read from the chain first, off the UI thread; the page gets them as its
     * currentInstance once it has loaded.
     */
    public static void refreshTokenView(Web3TokenView view, Token token, TokenDefinition definition, TicketRange range,
                                        AssetDefinitionService assetDefinitionService, ViewType viewType, RealmResults results)
    {
        String kind = viewType == ViewType.ITEM_VIEW ? "item-view" : "view";
        String content = definition == null ? null : definition.getView(kind);
        if (content == null)
        {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        Deferred.fromCallable(() -> instanceData(token, definition, range))
                .subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe((ThrowingConsumer<Object>) data -> view.post(new DispatchTask2(view, page(content), name -> {
                    JSONObject old = view.tokenData;
                    view.tokenData = (JSONObject) data;
                    view.evaluateJavascript("web3.tokens.dataChanged(" + old + ", " + view.tokenData + ", " + JSONObject.quote(name) + ")",
                            new JsResultCallback(0));
                }, kind)), new MultiRoleCallback(view, 4));
    }

    /**
     * The page's tokens data: the first id of the range as its currentInstance, with the token's
     * name, symbol and holder and each attribute's value for that id.
     */
    private static JSONObject instanceData(Token token, TokenDefinition definition, TicketRange range) throws Exception
    {
        BigInteger tokenId = range == null || range.tokenIds.isEmpty() ? BigInteger.ZERO : range.tokenIds.get(0);
        JSONObject instance = new JSONObject();
        instance.put("name", token.getName());
        instance.put("symbol", token.getSymbol());
        instance.put("contractAddress", token.getAddress());
        instance.put("chainId", token.tokenInfo.chainId);
        instance.put("ownerAddress", token.getWallet());
        instance.put("tokenId", tokenId.toString());
        for (Attribute attribute : definition.attributes.values())
        {
            instance.put(attribute.name, TokenscriptFunction.resolve(token, attribute, tokenId).result);
        }
        return new JSONObject().put("currentInstance", instance);
    }

    /** The script's view, after the web3 object its script reads and calls the wallet through. */
    private static String page(String content)
    {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><script>\n"
                + "window.web3 = {tokens: {data: {currentInstance: {}}, dataChanged: function () {}}, callbacks: {}, nextId: 1,\n"
                + "  request: function (method, params, callback) {\n"
                + "    var id = web3.nextId++;\n"
                + "    web3.callbacks[id] = callback;\n"
                + "    " + BRIDGE + ".request(JSON.stringify({jsonrpc: '2.0', id: id, method: method, params: params}));\n"
                + "  }};\n"
                + "function executeCallback(id, error, result) {\n"
                + "  var callback = web3.callbacks[id];\n"
                + "  delete web3.callbacks[id];\n"
                + "  if (callback) callback(error, result);\n"
                + "}\n"
                + "</script></head><body>\n" + content + "\n</body></html>";
    }

    /**
     * The object the page's script calls: JSON-RPC requests, eth_call and wallet_addEthereumChain.
     * The web view calls it on a thread of its own, so each request is handed to the UI thread.
     */
    public static final class Bridge
    {
        public final Web3TokenView view;
        public final ScriptRequestListener listener;

        public Bridge(Web3TokenView view, ScriptRequestListener listener)
        {
            this.view = view;
            this.listener = listener;
        }

        @JavascriptInterface
        public void request(String payload)
        {
            long id = 0;
            try
            {
                JSONObject request = new JSONObject(payload);
                id = request.optLong("id");
                JSONArray params = request.optJSONArray("params");
                switch (request.optString("method"))
                {
                    case "eth_call":
                    {
                        JSONObject tx = params.getJSONObject(0);
                        String block = params.optString(1, "latest");
                        Web3Call call = new Web3Call(new Address(tx.getString("to")), block.startsWith("0x")
                                ? DefaultBlockParameter.valueOf(new BigInteger(block.substring(2), 16)) : DefaultBlockParameter.valueOf(block),
                                tx.optString("data", "0x"), tx.has("value") ? new BigInteger(tx.getString("value").substring(2), 16) : null,
                                tx.has("gas") ? new BigInteger(tx.getString("gas").substring(2), 16) : null, id);
                        view.post(() -> listener.onEthCall(call));
                        return;
                    }
                    case "wallet_addEthereumChain":
                    {
                        JSONObject chain = params.getJSONObject(0);
                        WalletAddEthereumChainObject add = new WalletAddEthereumChainObject();
                        add.chainId = chain.optString("chainId", null);
                        add.chainName = chain.optString("chainName", null);
                        JSONObject currency = chain.optJSONObject("nativeCurrency");
                        if (currency != null)
                        {
                            add.nativeCurrency = new WalletAddEthereumChainObject.NativeCurrency();
                            add.nativeCurrency.name = currency.optString("name");
                            add.nativeCurrency.symbol = currency.optString("symbol");
                            add.nativeCurrency.decimals = currency.optInt("decimals", 18);
                        }
                        add.rpcUrls = strings(chain.optJSONArray("rpcUrls"));
                        add.blockExplorerUrls = strings(chain.optJSONArray("blockExplorerUrls"));
                        long callbackId = id;
                        view.post(() -> listener.onAddChain(callbackId, add));
                        return;
                    }
                    default:
                        throw new IllegalArgumentException("Method not supported: " + request.optString("method"));
                }
            }
            catch (Exception e)
            {
                long callbackId = id;
                view.post(() -> view.callbackToJS(callbackId, e.getMessage(), null));
            }
        }

        private static String[] strings(JSONArray array)
        {
            if (array == null) return null;
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = array.optString(i);
            }
            return values;
        }
    }
}
