package unnamed;

/**
 * A prepared transaction that merges the wallet's UTXOs into one output: the unsigned PSBT
 * (base64), what it spends in total, its fee and how many inputs it has.
 */
public final class ConsolidationTx {
    public final String payload;
    public final long totalSats;
    public final long feeSats;
    public final int inputCount;

    public ConsolidationTx(String payload, long totalSats, long feeSats, int inputCount) {
        this.payload = payload;
        this.totalSats = totalSats;
        this.feeSats = feeSats;
        this.inputCount = inputCount;
    }
}
