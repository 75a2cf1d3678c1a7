/*
 * Converts internal model objects into the outward types for payload parameters, verify context
 * with its validation state, and signatures. The three Intrinsics-checked mappers reject a null
 * receiver. Any unmatched Validation constant or unknown signature subtype raises
 * ResponseException(8).
 */
package unnamed;

import com.walletconnect.android.internal.common.model.Validation;
import com.walletconnect.android.verify.model.VerifyContext;
import com.walletconnect.auth.common.model.PayloadParams;

public abstract class MappersKt {

    /**
     * Copies the twelve fields positionally, so their order must match the PayloadDetails
     * constructor.
     */
    public static final PayloadDetails toPayload(PayloadParams payloadParams) {
        Intrinsics.checkNotNullParameter(payloadParams, "<this>");
        return new PayloadDetails(payloadParams.a, payloadParams.b, payloadParams.c, payloadParams.d, payloadParams.e, payloadParams.f, payloadParams.g, payloadParams.h, payloadParams.i, payloadParams.j, payloadParams.k, payloadParams.l);
    }

    public static final VerifyDetails toVerifyContext(VerifyContext verifyContext) {
        Intrinsics.checkNotNullParameter(verifyContext, "<this>");
        // Validation goes through toValidationState, so a Validation constant with no case there
        // makes this throw too.
        return new VerifyDetails(verifyContext.getId(), verifyContext.getOrigin(), toValidationState(verifyContext.getValidation()), verifyContext.getVerifyUrl(), verifyContext.isScam());
    }

    public static final ValidationState toValidationState(Validation validation) {
        Intrinsics.checkNotNullParameter(validation, "<this>");
        // Maps constants one to one by name; a Validation constant added later falls to the
        // default and throws.
        switch (validation) {
            case VALID:
                return ValidationState.VALID;
            case INVALID:
                return ValidationState.INVALID;
            case UNKNOWN:
                return ValidationState.UNKNOWN;
            default:
                throw new ResponseException(8);
        }
    }

    /**
     * Tests the triple form first, then the single form; anything else, including null because
     * instanceof is false for null, throws.
     */
    public static final SignatureTarget toSignature(SignatureSource signature) {
        if (signature instanceof TripleSignatureSource) {
            TripleSignatureSource tripleSignature = (TripleSignatureSource) signature;
            return new TripleSignatureTarget(tripleSignature.first, tripleSignature.second, tripleSignature.third);
        }
        if (signature instanceof SingleSignatureSource) {
            return new SingleSignatureTarget(((SingleSignatureSource) signature).value);
        }
        throw new ResponseException(8);
    }
}
