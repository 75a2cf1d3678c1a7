package unnamed;

/**
 * An entry a wallet list filters on: one the user switched off or removed is left out.
 */
public interface WalletFilterInput {
    boolean isDisabled();

    boolean isRemoved();
}
