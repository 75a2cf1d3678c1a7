package unnamed;

/**
 * An Encoder that binds a value into the request through {@link #bind}.
 */
public abstract class ParameterBinder extends Encoder {
    public ParameterBinder(int flags) {
        super(flags);
    }

    public abstract void bind(Writer2 writer, Object value);

    @Override
    public final void apply(Writer2 writer, Object value) {
        bind(writer, value);
    }
}
