package unnamed;

/**
 * A value known under a name; it registers itself with its registry when created.
 */
public class NamedValue {
    public final ValueRegistry registry;
    public final String name;
    public final Object value;

    public NamedValue(ValueRegistry registry, String name, Object value) {
        this.registry = registry;
        this.name = name;
        this.value = value;
        if (registry != null) {
            registry.register(this);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
