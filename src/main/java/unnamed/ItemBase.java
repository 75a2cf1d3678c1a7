package unnamed;

public abstract class ItemBase extends LambdaBase implements NoArgFunction {
    public static final int defaultType = 0;

    protected ItemBase() {
        // Every item passes 0 to LambdaBase; subclasses cannot choose another value.
        super(0);
    }
}
