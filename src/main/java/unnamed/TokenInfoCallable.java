/*
 * Produces a TokenInfo for a contract on a given chain, by one of two paths chosen by caseId. Case
 * 0 queries the OKLink token-list endpoint through a lazily created shared OkLinkService, parses
 * the JSON, and takes the address, name, symbol and precision from the first token entry. Any
 * other caseId calls the contract's name and symbol functions through the repository on the
 * network for chainId. The fifth TokenInfo argument is true only on the OKLink path.
 */
package unnamed;

import android.net.Uri;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.okx.TokenListReponse;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;

import java.util.List;
import java.util.concurrent.Callable;

public final class TokenInfoCallable implements Callable
{
    public final long chainId;
    public final String contractAddress;
    public final ChainRepository repository;
    public final int caseId;

    public TokenInfoCallable(ChainRepository repository, long chainId, String contractAddress, int caseId)
    {
        this.caseId = caseId;
        this.repository = repository;
        this.chainId = chainId;

        this.contractAddress = contractAddress;
    }

    @Override
    public Object call() throws Exception
    {
        switch (caseId)
        {
            case 0:
            {
                HttpClient httpClient = repository.httpClient;
                // The service is built once from the repository's HTTP client, and later calls
                // reuse it through the static instance.
                if (OkLinkService.instance == null)
                {
                    OkLinkService.instance = new OkLinkService(httpClient);
                }

                OkLinkService client = OkLinkService.instance;
                GsonContext parser = new GsonContext();
                Uri.Builder builder = new Uri.Builder();
                builder.encodedPath("https://www.oklink.com/api/v5/explorer/token/token-list")
                        .appendQueryParameter("tokenContractAddress", contractAddress)
                        .appendQueryParameter("chainShortName", (String) OkLinkService.chainShortNames.get(chainId, ""));
                String fullPath = builder.build().toString();

                String resultStr = client.fetch(fullPath, false);

                TokenListReponse response = (TokenListReponse) parser.fromJson(TokenListReponse.class, resultStr);
                List<TokenListReponse.TokenDetails> tokenList;
                TokenListReponse.TokenDetails details = null;
                // Takes the first token of the first data entry, but only when both lists have
                // entries.
                if (!response.data.isEmpty() && !(tokenList = response.data.get(0).tokenList).isEmpty())
                {
                    details = tokenList.get(0);
                }

                // Get name, symbol and decimals
                String address = details.tokenContractAddress;
                String name = details.tokenFullName;
                String symbol = details.token;
                // The precision arrives as a string and is parsed into the integer decimal count.
                int decimals = Integer.parseInt(details.precision);
                return new TokenInfo(address, name, symbol, decimals, true, chainId);
            }
            default:
            {
                NetworkInfo networkInfo = ((NetworkProvider) repository.networkProvider).getNetworkByChain(chainId);
                String name = (String) repository.callFunction(networkInfo, contractAddress, ChainRepository.getNameFunction(), "");

                String symbol = (String) repository.callFunction(networkInfo, contractAddress, ChainRepository.getSymbolFunction(), "");

                // Decimals are not queried on this path, so 0 is passed.
                return new TokenInfo(contractAddress, name, symbol, 0, false, chainId);
            }
        }
    }
}
