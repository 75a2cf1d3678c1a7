package unnamed;

import java.util.List;

/**
 * Shows the market figures that BackgroundTask loads for the token info page: four price changes
 * (1 day, 1 week, 1 month, 1 year) followed by four market figures (cap, volume, 24h high, 24h
 * low).
 */
public final class TokenMarketDataConsumer implements ThrowingConsumer<Object> {
    public final TokenInfoFragment fragment;

    public TokenMarketDataConsumer(TokenInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Either request may have failed and left its four values out, so only a full list of eight
     * has known positions; anything shorter hides both sections rather than label a value wrongly.
     */
    @Override
    public void accept(Object value) {
        TokenInfoFragment f = this.fragment;
        // The result can arrive after the view is gone.
        if (f.getView() == null || f.performance1DView == null) {
            return;
        }
        List values = (List) value;
        if (values == null || values.size() < 8) {
            TokenInfoFragment.hide(f.performanceCategory);
            TokenInfoFragment.hide(f.performance1DView);
            TokenInfoFragment.hide(f.performance1WView);
            TokenInfoFragment.hide(f.performance1MView);
            TokenInfoFragment.hide(f.performance1YView);
            TokenInfoFragment.hide(f.statsCategory);
            TokenInfoFragment.hide(f.marketCapView);
            TokenInfoFragment.hide(f.volumeView);
            TokenInfoFragment.hide(f.high24hView);
            TokenInfoFragment.hide(f.low24hView);
            return;
        }
        f.performance1DView.setCurrencyValue(((Number) values.get(0)).doubleValue());
        f.performance1WView.setCurrencyValue(((Number) values.get(1)).doubleValue());
        f.performance1MView.setCurrencyValue(((Number) values.get(2)).doubleValue());
        f.performance1YView.setCurrencyValue(((Number) values.get(3)).doubleValue());
        f.marketCapView.setCurrencyValueNeutral(((Number) values.get(4)).doubleValue());
        f.volumeView.setCurrencyValueNeutral(((Number) values.get(5)).doubleValue());
        f.high24hView.setCurrencyValueNeutral(((Number) values.get(6)).doubleValue());
        f.low24hView.setCurrencyValueNeutral(((Number) values.get(7)).doubleValue());
    }
}
