/*
 * Unboxes the response result as a boolean; null or non-Boolean results throw.
 */
package unnamed;

public class SolutionResult extends Web3Response {

    public boolean solutionValid()
    {
        Object o = getResult();
        return (boolean) o;
    }
}
