package unnamed;

import android.net.Uri;

import androidx.collection.LongSparseArray;

import com.taltalor.app.entity.okx.OkProtocolType;
import com.taltalor.app.entity.okx.OkToken;
import com.taltalor.app.entity.okx.OkTokenBalanceResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the OKLink explorer API (token lists and holdings). One shared instance is made from the
 * first caller's HTTP client.
 */
public final class OkLinkService {
    public static OkLinkService instance;

    /** OKLink's short name of each chain it covers, as its chainShortName parameter wants it. */
    public static final LongSparseArray<String> chainShortNames = new LongSparseArray<>();

    static {
        chainShortNames.put(1L, "ETH");
        chainShortNames.put(56L, "BSC");
        chainShortNames.put(137L, "POLYGON");
        chainShortNames.put(42161L, "ARBITRUM");
        chainShortNames.put(10L, "OP");
        chainShortNames.put(8453L, "BASE");
    }

    public final HttpClient httpClient;

    public OkLinkService(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * GETs the URL and returns the body; "" when the call fails or the answer is not 2xx. With
     * keepAlive false the server is told to close the connection afterwards.
     */
    public String fetch(String url, boolean keepAlive) {
        RequestBuilder builder = new RequestBuilder(9).url(url).get();
        builder.header("Accept", "application/json");
        if (!keepAlive) builder.header("Connection", "close");
        try (RawHttpResponse response = httpClient.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body == null) return "";
            return response.body.string();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The tokens of one standard the address holds on the chain, as OKLink's holdings list gives
     * them; empty for a chain OKLink does not cover or when the call fails.
     */
    public List<OkToken> getTokens(long chainId, String address, OkProtocolType type) {
        String chain = chainShortNames.get(chainId, "");
        if (chain.isEmpty()) return new ArrayList<>();
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath("https://www.oklink.com/api/v5/explorer/address/token-balance")
                .appendQueryParameter("chainShortName", chain)
                .appendQueryParameter("address", address)
                .appendQueryParameter("protocolType", type.value);
        OkTokenBalanceResponse response = new GsonContext().fromJson(OkTokenBalanceResponse.class,
                fetch(builder.build().toString(), false));
        return response == null || response.data.isEmpty() ? new ArrayList<>() : response.data.get(0).tokenList;
    }
}
