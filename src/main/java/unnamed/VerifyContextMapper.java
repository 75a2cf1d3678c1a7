package unnamed;

import com.walletconnect.android.verify.model.VerifyContext;
import com.walletconnect.sign.engine.model.EngineDO;

/**
 * Turns a stored verify result into the sign engine's model of it, field for field.
 */
public final class VerifyContextMapper {
    private VerifyContextMapper() {
    }

    public static EngineDO.VerifyContext toEngineModel(VerifyContext verifyContext) {
        Intrinsics.checkNotNullParameter(verifyContext, "verifyContext");
        return new EngineDO.VerifyContext(verifyContext.getId(), verifyContext.getOrigin(), verifyContext.getValidation(), verifyContext.getVerifyUrl(), verifyContext.isScam());
    }
}
