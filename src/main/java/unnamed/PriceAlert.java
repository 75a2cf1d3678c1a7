package unnamed;

/**
 * A price alert the user set for a token, stored as JSON under "price_alerts": notify when the
 * value (in currency) is crossed, upwards when thresholdAbove, downwards otherwise.
 */
public class PriceAlert implements java.io.Serializable {
    public String tokenName;
    public String address;
    public long chainId;
    public String currency;
    public String value;
    public boolean thresholdAbove;
    public boolean enabled = true;
    public long time;

    public PriceAlert(String tokenName, String address, long chainId, String currency, String value) {
        this.tokenName = tokenName;
        this.address = address;
        this.chainId = chainId;
        this.currency = currency;
        this.value = value;
        this.time = System.currentTimeMillis();
    }

    /** True when the given price has reached the alert's value in its direction. */
    public boolean isTriggered(double price) {
        double threshold;
        try {
            threshold = Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
        return enabled && (thresholdAbove ? price >= threshold : price <= threshold);
    }
}
