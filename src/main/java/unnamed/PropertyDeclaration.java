package unnamed;

/**
 * A property seen as a variable: its name, type and owner, and the receiver it is declared on
 * when it is an extension.
 */
public final class PropertyDeclaration extends ValueParameter {
    public final Object extensionReceiver;

    public PropertyDeclaration(Object containingDeclaration, UnderlyingName name, AnnotatedType type, Object extensionReceiver, Object source) {
        super(containingDeclaration, null, 0, ScopeHolder.EMPTY, name, type, false, false, false, null, source);
        this.extensionReceiver = extensionReceiver;
    }

    @Override
    public Object getExtensionReceiver() {
        return this.extensionReceiver;
    }
}
