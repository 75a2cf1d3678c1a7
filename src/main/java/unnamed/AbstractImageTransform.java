/*
 * Abstract type that adds nothing to EncoderBase; subclasses inherit its behavior unchanged.
 */
package unnamed;

public abstract class AbstractImageTransform extends EncoderBase {}
