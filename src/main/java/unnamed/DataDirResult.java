/*
 * Reads the inherited lookup result back as a data-directory String.
 */
package unnamed;

public class DataDirResult extends LookupResult {
    public String getDataDir() {
        return (String) getResult();
    }
}
