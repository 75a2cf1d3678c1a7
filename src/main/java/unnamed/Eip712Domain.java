/*
 * Immutable holder for five string fields that Jackson fills through the annotated constructor,
 * mapping each JSON property to the field of the same name. Nothing is checked, so any property
 * missing from the input stays null.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Eip712Domain {
    private final String name;
    private final String version;
    /**
     * Kept as text, not a number, so no numeric parsing or range check takes place here.
     */
    private final String chainId;
    private final String verifyingContract;

    private final String salt;

    /**
     * Jackson builds instances only through this constructor, because the final fields have no
     * setters.
     */
    @JsonCreator
    public Eip712Domain(@JsonProperty("name") String name,
                        @JsonProperty("version") String version,
                        @JsonProperty("chainId") String chainId,
                        @JsonProperty("verifyingContract") String verifyingContract,
                        @JsonProperty("salt") String salt) {
        this.name = name;
        this.version = version;
        this.chainId = chainId;
        this.verifyingContract = verifyingContract;
        this.salt = salt;
    }

    public String getChainId() {
        return chainId;
    }

    public String getName() {
        return name;
    }

    public String getSalt() {
        return salt;
    }

    public String getVerifyingContract() {
        return verifyingContract;
    }

    public String getVersion() {
        return version;
    }
}
