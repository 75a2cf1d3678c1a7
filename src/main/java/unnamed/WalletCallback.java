/*
 * Reports whether it is ready, and receives service requests or text messages.
 */
package unnamed;

public interface WalletCallback {
    boolean isReady();
    
    void onItems(final ServiceRequest... requests);
    
    void onMessage(final String message);
}
