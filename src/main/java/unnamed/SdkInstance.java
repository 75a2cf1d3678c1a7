package unnamed;

/**
 * One configured SDK instance, cached by ActiveHolder once it has been created.
 */
public final class SdkInstance {
    public final String name;

    public SdkInstance(String name) {
        this.name = name;
    }
}
