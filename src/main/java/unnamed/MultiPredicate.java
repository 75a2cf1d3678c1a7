/*
 * Predicate whose test depends on kind: kinds 0 to 3 compare a String argument with a
 * WalletConnect URI, a Bitcoin descriptor or a recipient-book entry, and any other kind matches
 * ChainOption values by address. The argument is fixed at construction and the tested value is
 * cast per kind, so a value of the wrong type throws ClassCastException.
 */
package unnamed;

import com.taltalor.app.swap.rango.RangoRecipientBookStore;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import java.math.BigDecimal;
import java.util.function.Predicate;

public final class MultiPredicate implements Predicate {

    public final Object arg;
    public final int kind;

    public MultiPredicate(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final boolean test(Object t) {
        switch (this.kind) {
            case 0:
                String uriStr = (String)this.arg;
                String versionText = (String)t;
                return AWWalletConnectClient.matchesUri(uriStr, versionText);
            case 1:
                String name = (String)this.arg;

                BitcoinDescriptorData item = (BitcoinDescriptorData)t;
                return item.descriptor.equalsIgnoreCase(name);
            case 2:
                String keyword = (String)this.arg;
                RangoRecipientBookStore.Entry transactionData = (RangoRecipientBookStore.Entry)t;
                return RangoRecipientBookStore.matchesKeyword(keyword, transactionData);
            case 3:
                keyword = (String)this.arg;
                transactionData = (RangoRecipientBookStore.Entry)t;
                return RangoRecipientBookStore.matchesRecipient(keyword, transactionData);
        }
        // Every kind outside 0 to 3 ends up here, and both values must then be ChainOption;
        // addresses are compared ignoring case, so the same address in different letter case still
        // matches.
        ChainOption selected = (ChainOption)this.arg;
        ChainOption option = (ChainOption)t;

        BigDecimal FEE_RESERVE = SolanaSwapActivity.FEE_RESERVE;
        return option.address.equalsIgnoreCase(selected.address);
    }
}
