/*
 * Reads the inherited result as a boolean by unboxing whatever getResult returns.
 */
package unnamed;

public class BooleanTaskResult extends Web3Response {
    public boolean success() {
        return (boolean) getResult();
    }
}
