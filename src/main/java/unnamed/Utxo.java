package unnamed;

/**
 * One confirmed unspent Bitcoin output as Esplora lists it: the funding transaction and output
 * index that spend it, its value in satoshis, and the account it belongs to.
 */
public final class Utxo {
    public final String txid;
    public final int vout;
    public final long value;
    public final BitcoinAccount account;

    public Utxo(String txid, int vout, long value, BitcoinAccount account) {
        this.txid = txid;
        this.vout = vout;
        this.value = value;
        this.account = account;
    }
}
