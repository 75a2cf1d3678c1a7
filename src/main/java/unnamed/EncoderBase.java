package unnamed;

/**
 * Base of the image encoders and transforms; it carries no state, so subclasses bring their own.
 */
public abstract class EncoderBase {
}
