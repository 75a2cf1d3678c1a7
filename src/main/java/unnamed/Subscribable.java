/*
 * Single-method contract: subscribe receives the EventEmitter to use.
 */
package unnamed;

public interface Subscribable {
    void subscribe(EventEmitter emitter);
}
