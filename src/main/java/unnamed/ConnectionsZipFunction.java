package unnamed;

import com.taltalor.app.entity.lifi.Connection;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SocketTokenCatalog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Joins the Socket token lists of the source and destination chains into the one connection the
 * swap screen offers: the chain's native coin first, then the listed tokens (a token listed
 * twice is kept once).
 */
public final class ConnectionsZipFunction implements ThrowingBiFunction<Object, Object, Object> {
    public final SwapViewModel viewModel;
    public final long fromChainId;
    public final long toChainId;

    public ConnectionsZipFunction(SwapViewModel viewModel, long fromChainId, long toChainId) {
        this.viewModel = viewModel;
        this.fromChainId = fromChainId;
        this.toChainId = toChainId;
    }

    @Override
    public Object apply(Object fromJson, Object toJson) throws Exception {
        Connection connection = new Connection();
        connection.fromTokens = tokens((String) fromJson, fromChainId);
        connection.toTokens = tokens((String) toJson, toChainId);
        return Collections.singletonList(connection);
    }

    private List<Token> tokens(String json, long chainId) throws IOException {
        List<Token> tokens = new ArrayList<>(viewModel.buildNativeTokenList(chainId));
        ArrayList<String> seen = new ArrayList<>();
        for (Token token : tokens) {
            seen.add(token.address.toLowerCase(Locale.ROOT));
        }
        try {
            JSONObject response = new JSONObject(json);
            if (!response.optBoolean("success", false)) {
                throw new IOException(response.optString("message", "Socket token list failed"));
            }
            // The list groups tokens under result by chain id, as SocketTokenCatalog reads it.
            for (Token token : SocketTokenCatalog.parseList(json, chainId)) {
                String key = token.address.toLowerCase(Locale.ROOT);
                if (!key.isEmpty() && !seen.contains(key)) {
                    seen.add(key);
                    tokens.add(token);
                }
            }
        } catch (JSONException e) {
            throw new IOException("Unreadable Socket token list", e);
        }
        return tokens;
    }
}
