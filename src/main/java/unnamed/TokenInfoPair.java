package unnamed;

public final class TokenInfoPair {
    public SymbolEntry symbolInfo;
    public DetailEntry detailInfo;

    @Override
    public String toString() {
        // Shows only the symbol, so symbolInfo must be set first.
        return this.symbolInfo.symbol;
    }
}
