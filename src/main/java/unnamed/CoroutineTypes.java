/*
 * Holds the ClassName of Kotlin's experimental coroutine Continuation type.
 */
package unnamed;

public abstract class CoroutineTypes
{
    public static final ClassName CONTINUATION_CLASS;
    
    static {
        CONTINUATION_CLASS = new ClassName("kotlin.coroutines.experimental.Continuation");
    }
}
