package unnamed;

/**
 * Receives the keystore text and password from the keystore import page.
 */
public interface KeystoreImportListener {
    void onImportKeystore(String keystore, String password);
}
