package unnamed;

/**
 * A component factory whose calls are recorded as trace sections under the component's name.
 */
public final class TracedProvider {
    public final ValueProvider provider;

    public TracedProvider(ValueProvider provider) {
        this.provider = provider;
    }
}
