package unnamed;

/**
 * An Encoder that binds a value into the request through {@link #bind}.
 */
public abstract class ParameterBinder extends Encoder {
    public ParameterBinder(int flags) {
        super(flags);
    }

    public abstract void bind(RequestDraft writer, Object value);

    @Override
    public final void apply(RequestDraft writer, Object value) {
        bind(writer, value);
    }
}
