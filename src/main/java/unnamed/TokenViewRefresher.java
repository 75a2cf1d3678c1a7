/*
 * A Realm change listener that re-renders a token view whenever the observed results change. At
 * construction it captures the view, token, definition, ticket range, asset service and view type.
 * On each change it hands them, with the changed results, to Web3TokenView.refreshTokenView, so
 * every refresh targets the same view and token.
 */
package unnamed;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.web3.Web3TokenView;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;
import com.taltalor.token.tools.TokenDefinition;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public final class TokenViewRefresher implements RealmChangeListener {

    public final Web3TokenView webView;

    public final Token token;

    public final TokenDefinition tokenDefinition;

    public final TicketRange ticketRange;

    public final AssetDefinitionService assetDefinitionService;

    public final ViewType viewType;

    public TokenViewRefresher(Token token, AssetDefinitionService assetDefinitionService, Web3TokenView web3TokenView, TicketRange ticketRange, ViewType viewType, TokenDefinition tokenDefinition) {
        this.webView = web3TokenView;
        this.token = token;
        this.tokenDefinition = tokenDefinition;
        this.ticketRange = ticketRange;
        this.assetDefinitionService = assetDefinitionService;
        this.viewType = viewType;
    }

    @Override
    public final void onChange(Object obj) {
        Web3TokenView web3TokenView = this.webView;
        Token token = this.token;
        TokenDefinition tokenDefinition = this.tokenDefinition;
        TicketRange ticketRange = this.ticketRange;
        AssetDefinitionService assetDefinitionService = this.assetDefinitionService;
        ViewType viewType = this.viewType;
        // The change object must be a RealmResults. The listener has to be registered on results,
        // or this cast throws ClassCastException.
        RealmResults realmResults = (RealmResults) obj;
        Web3TokenView.refreshTokenView(web3TokenView, token, tokenDefinition, ticketRange, assetDefinitionService, viewType, realmResults);
    }
}
