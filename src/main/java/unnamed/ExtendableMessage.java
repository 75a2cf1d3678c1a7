package unnamed;

/**
 * A message that declares an extension range: besides its own fields it carries the extension
 * fields it was read or built with.
 */
public abstract class ExtendableMessage {
    public ExtensionFieldSet extensions = ExtensionFieldSet.EMPTY;

    public final boolean hasExtension(int fieldNumber) {
        return this.extensions.hasField(fieldNumber);
    }
}
