package unnamed;

/**
 * Listener a keystore page holds until its screen sets one; an import then has nowhere to go
 * and is dropped.
 */
public final class DefaultImportListener implements KeystoreImportListener {
    public final int kind;

    public DefaultImportListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onImportKeystore(String keystore, String password) {
    }
}
