/*
 * Consumes results for a TokenScriptViewModel. Kind 0 takes a signature and completes a universal
 * link from the token's chain id, the stored raw bytes and that signature, then posts the result
 * to pendingC. Any other kind treats the value as a Throwable and passes it to onError.
 */
package unnamed;

import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.repository.KeyProviderJNIImpl;
import com.taltalor.token.tools.ParseMagicLink;

public final class UniversalLinkCallback implements ValueConsumer {
    public final TokenScriptViewModel owner;
 public final int kind;

 public UniversalLinkCallback(TokenScriptViewModel tokenScriptViewModel, int i) {
  this.kind = i;
  this.owner = tokenScriptViewModel;
 }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        TokenScriptViewModel tokenScriptViewModel = this.owner;
        switch (i) {
            case 0:
                SignatureFromKey transactionCallback2 = (SignatureFromKey) obj;
                // The parser is created on first use and kept on the view model, so later
                // signatures reuse it.
                if (tokenScriptViewModel.parser == null) {
                    CryptoFunctions cryptoFunctions = new CryptoFunctions();
                    KeyProviderJNIImpl keyProviderJNIImpl = NetworkRegistry.keyProvider;
                    tokenScriptViewModel.parser = new ParseMagicLink(cryptoFunctions, null);
                }
                tokenScriptViewModel.pendingC.postValue(tokenScriptViewModel.parser.completeUniversalLink(tokenScriptViewModel.token.tokenInfo.chainId, tokenScriptViewModel.rawBytes, transactionCallback2.signature));
                return;
            default:
                tokenScriptViewModel.onError((Throwable) obj);
                return;
        }
    }
}
