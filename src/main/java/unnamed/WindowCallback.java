package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.core.util.Consumer;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;

import java.math.BigInteger;
import java.util.List;

/**
 * The kind field picks the role of an instance, and value holds that role's object: 0 opens the
 * detail screen for a token row of the management screen (value is that activity), 1 passes a
 * tap on an NFT image's fallback icon on to the image view (value is the NFTImageView), and 20
 * wraps secret key material (value is the key bytes object). The coeffs and keyboard fields serve
 * the holders that use an instance as a plain container.
 */
public final class WindowCallback implements ScrollableView, Consumer<ChainOption> {
    public final int kind;
    public final Object value;
    /** Sample buffer (a short[]) filled by EncoderHolder.decodePackedSamples. */
    public Object coeffs;
    /** The SoftKeyboardController a WindowUiController shows and hides. */
    public Object keyboard;

    public WindowCallback(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /** A tap on the fallback icon counts as a tap on the whole image view. */
    @Override
    public void onTokenClick(View view, Token token, List<BigInteger> tokenIds) {
        if (kind == 1) {
            ((View) value).performClick();
            return;
        }
        ScrollableView.super.onTokenClick(view, token, tokenIds);
    }

    /**
     * The wallet is taken from the intent that opened the management screen, and the extras match
     * those the wallet screen sends for the same token.
     */
    @Override
    public void accept(ChainOption token) {
        MultiChainTokenManagementActivity activity = (MultiChainTokenManagementActivity) value;
        Intent intent = new Intent(activity, MultiChainTokenDetailActivity.class);
        intent.putExtra("wallet", (Parcelable) activity.getIntent().getParcelableExtra("wallet"));
        intent.putExtra("detail_chain", token.chain.name());
        intent.putExtra("detail_contract", token.address);
        intent.putExtra("detail_symbol", token.symbol);
        intent.putExtra("detail_name", token.name);
        intent.putExtra("detail_decimals", token.decimals);
        intent.putExtra("detail_balance", token.balance);
        intent.putExtra("detail_logo", token.logo);
        intent.putExtra("detail_usd_value", token.usdValue);
        intent.putExtra("detail_verified", token.verified);
        activity.startActivity(intent);
    }
}
