package unnamed;

public class SolutionResult extends JsonRpcResponse2 {

    public boolean solutionValid()
    {
        Object o = getResult();
        // Unboxing cast: a null or non-Boolean result throws at runtime.
        return (boolean) o;
    }
}
