package unnamed;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.tools.TokenDefinition;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Work on token lists and TokenScript attributes. Kind 1 (a Callable) evaluates the attributes a
 * script action needs for the selected token id and answers true; kind 17 (a combiner) joins the
 * TRON and Solana token lists into one, TRON first.
 */
public final class FunctionTask implements Callable<Object>, ThrowingBiFunction<Object, Object, Object> {
    public final int kind;
    public final AssetDefinitionService assetService;
    public final List attributes;
    public final Token token;
    public final TokenDefinition definition;
    public final BigInteger tokenId;

    public FunctionTask(int kind) {
        this(null, null, null, null, null, kind);
    }

    public FunctionTask(AssetDefinitionService assetService, List attributes, Token token, TokenDefinition definition,
            BigInteger tokenId, int kind) {
        this.kind = kind;
        this.assetService = assetService;
        this.attributes = attributes;
        this.token = token;
        this.definition = definition;
        this.tokenId = tokenId;
    }

    @Override
    public Object call() {
        for (Object attribute : attributes) {
            assetService.applyAttribute(token, definition, (Attribute) attribute, tokenId);
        }
        return Boolean.TRUE;
    }

    @Override
    public Object apply(Object first, Object second) {
        ArrayList combined = new ArrayList();
        if (first != null) combined.addAll((Collection) first);
        if (second != null) combined.addAll((Collection) second);
        return combined;
    }
}
