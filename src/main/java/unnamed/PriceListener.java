package unnamed;

/**
 * Told by a price history chart what its loaded history shows: the change from the first to the
 * last price over the range, or that no prices could be had.
 */
public interface PriceListener {
    void onPriceChanged(PriceRange range, float previousPrice, float currentPrice);

    void onPriceUnavailable();
}
