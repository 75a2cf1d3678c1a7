package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.TokenInfo;

/**
 * Takes the result of a contract look-up: the token's details and the interface the contract
 * turned out to have.
 */
public interface ContractTokenHandler {
    /** Version of this callback contract. */
    int VERSION = 1;

    void handleToken(TokenInfo tokenInfo, ContractType type);
}
