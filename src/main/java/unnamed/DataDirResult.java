package unnamed;

public class DataDirResult extends nq4 {
    /**
     * A result that is not a String throws ClassCastException here.
     */
    public String getDataDir() {
        return (String) getResult();
    }
}
