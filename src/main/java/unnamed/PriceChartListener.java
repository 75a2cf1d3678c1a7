package unnamed;

/**
 * A PriceListener whose hosts name the two reports showPriceChange and showPriceUnavailable.
 */
public interface PriceChartListener extends PriceListener {
    void showPriceChange(PriceRange range, float previousPrice, float currentPrice);

    void showPriceUnavailable();

    @Override
    default void onPriceChanged(PriceRange range, float previousPrice, float currentPrice) {
        showPriceChange(range, previousPrice, currentPrice);
    }

    @Override
    default void onPriceUnavailable() {
        showPriceUnavailable();
    }
}
