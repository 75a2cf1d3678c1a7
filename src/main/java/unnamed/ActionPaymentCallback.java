package unnamed;

/**
 * Told when the amount field of a payment form gains focus, so the screen can make room for the
 * keyboard.
 */
public interface ActionPaymentCallback {
    void onInputFocused();
}
