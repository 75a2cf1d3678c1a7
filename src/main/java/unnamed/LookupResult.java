package unnamed;

/**
 * Holds the result of a finished lookup; subclasses read it in the type they expect.
 */
public class LookupResult {
    public Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
