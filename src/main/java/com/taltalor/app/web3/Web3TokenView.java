package com.taltalor.app.web3;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokenscript.TokenScriptRenderCallback;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;
import com.taltalor.token.tools.TokenDefinition;

import java.math.BigInteger;

import io.realm.RealmResults;
import timber.log.Timber;

/**
 * Web view that shows a token's TokenScript card: the rendered view of the token, redrawn when its
 * stored attribute values change.
 */
public class Web3TokenView extends WebView
{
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
     * ("item-view" for list rows, "view" for the full card) leaves the view hidden.
     */
    public static void refreshTokenView(Web3TokenView view, Token token, TokenDefinition definition, TicketRange range,
                                        AssetDefinitionService assetDefinitionService, ViewType viewType, RealmResults results)
    {
        String kind = viewType == ViewType.ITEM_VIEW ? "item-view" : "view";
        if (definition == null || !definition.getViews().contains(kind))
        {
            view.setVisibility(GONE);
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(TextUtils.htmlEncode(token.getFullName()))
                .append("</h3>");
        if (range != null)
        {
            html.append("<ul>");
            for (BigInteger id : range.tokenIds)
            {
                html.append("<li>#").append(id.toString(10)).append("</li>");
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        view.setVisibility(VISIBLE);
        renderTokenScript(view, html.toString(), null, kind);
    }
}
