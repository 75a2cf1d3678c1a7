/*
 * Callback with one method that receives a String message.
 */
package unnamed;

public interface StringCallback {
    void deliver(String message);
}
