package unnamed;

/**
 * Marks the entries of the combined Bitcoin activity list with the account they came from.
 */
public abstract class ResultTagger {
    /**
     * The same transaction, time and pending flag, with the account's snapshot key as its
     * reason, so an entry of the merged list still names its account.
     */
    public static TimedResult tag(TimedResult result, String walletId) {
        return new TimedResult(result.request, result.timestamp, result.flagged, walletId);
    }
}
