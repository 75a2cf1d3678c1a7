package unnamed;

/**
 * What the LI.FI screen knows when a Bitcoin quote fails for lack of spendable funds: how much
 * the route needs, what the wallet holds and in how many UTXOs, and the fee rate. From this
 * LifiBitcoinFundingPolicy decides whether to offer merging the UTXOs into one first.
 */
public final class BtcConsolidationOption {
    /** Inputs one funding transaction may spend; beyond this the funds must be merged first. */
    public static final long MAX_INPUTS = 100L;
    /** Fewer UTXOs than this are never worth a merge of their own. */
    public static final long MIN_UTXO_COUNT = 2L;

    public final long requiredAmount;
    public final long feeSats;
    /** Confirmed satoshis, which the merge spends. */
    public final long totalAmount;
    public final long pendingAmount;
    public final long utxoCount;
    public final double feeRate;
    /** A Bitcoin send of this wallet is still unconfirmed, so no merge is offered now. */
    public final boolean consolidationPending;
    public final long maxInputs = MAX_INPUTS;
    public final long minUtxoCount = MIN_UTXO_COUNT;
    /** The amount the merge moves: everything confirmed. */
    public final long amount;

    public BtcConsolidationOption(long requiredAmount, long feeSats, long confirmedSats, long pendingSats,
                                  long utxoCount, double feeRate, boolean consolidationPending) {
        this.requiredAmount = requiredAmount;
        this.feeSats = feeSats;
        this.totalAmount = confirmedSats;
        this.pendingAmount = pendingSats;
        this.utxoCount = utxoCount;
        this.feeRate = feeRate;
        this.consolidationPending = consolidationPending;
        this.amount = confirmedSats;
    }
}
