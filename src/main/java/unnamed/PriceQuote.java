/*
 * Holds a token quote: name, symbol, USD price, volume and a millisecond time; a null symbol
 * becomes empty, and isValid needs both price and volume strictly above zero.
 */
package unnamed;

public final class PriceQuote {
    public final double volume;
    public final String name, symbol;
    public final double price; public final long timestampMillis;

    public PriceQuote(String name, String symbol, double priceUsd, double volume, long timestampMillis) {
        this.name = name;
        this.symbol = symbol == null ? "" : symbol;
        this.price = priceUsd;
        this.volume = volume; this.timestampMillis = timestampMillis;
    }

    public boolean isValid() { return price > 0 && volume > 0; }
}
