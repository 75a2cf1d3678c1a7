package unnamed;

public abstract class CoroutineTypes
{
    public static final uv1 CONTINUATION_CLASS;
    
    static {
        // Holds the fully qualified name of the experimental Continuation type.
        CONTINUATION_CLASS = new uv1("kotlin.coroutines.experimental.Continuation");
    }
}
