package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.TokenInfo;

/**
 * Receives the answer of one network's token query started by the add-token scan, and reports
 * the token with the contract type that network found.
 */
public final class ScanResultConsumer implements ThrowingConsumer<Object> {
    public final AddTokenModel model;
    public final TokenInfo info;
    public final int kind;

    public ScanResultConsumer(AddTokenModel model, TokenInfo info, int kind) {
        this.model = model;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (value instanceof ContractType) {
            model.reportToken(info, (ContractType) value);
        } else if (value instanceof TokenInfo) {
            // The network answered with the token's details; its type is still to be learnt.
            model.reportToken((TokenInfo) value, ContractType.OTHER);
        }
    }
}
