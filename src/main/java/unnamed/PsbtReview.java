package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * What a PSBT would do, read before the user is asked to sign it: how many inputs there are and
 * how many belong to the reviewing wallet, the value in and out, the fee and the outputs.
 */
public final class PsbtReview
{
    /** The PSBT as given (base64), handed on unchanged for signing. */
    public final String psbt;
    public final int inputCount;
    /** Inputs whose previous output pays the reviewing wallet. */
    public final int matchedInputCount;
    /** Inputs whose previous output (and so its value) the PSBT does not carry. */
    public final int invalidInputCount;
    /** Inputs that already carry a partial or final signature. */
    public final int signedInputCount;
    /** Inputs that already carry a final scriptSig or witness. */
    public final int finalizedInputCount;
    /** Sum of the input values in satoshis; 0 when any input value is unknown. */
    public final long inputValue;
    public final long outputValue;
    /** inputValue - outputValue; 0 when the input values are unknown. */
    public final long fee;
    /** Satoshis leaving the wallet: the sum of the non-change outputs. */
    public final long amount;
    /** Estimated virtual size of the signed transaction, P2WPKH inputs assumed. */
    public final long virtualSize;
    public final List<PsbtOutput> outputs;

    public PsbtReview(String psbt, int inputCount, int matchedInputCount, int invalidInputCount,
            int signedInputCount, int finalizedInputCount, long inputValue, long outputValue,
            long amount, long virtualSize, List<PsbtOutput> outputs)
    {
        this.psbt = psbt;
        this.inputCount = inputCount;
        this.matchedInputCount = matchedInputCount;
        this.invalidInputCount = invalidInputCount;
        this.signedInputCount = signedInputCount;
        this.finalizedInputCount = finalizedInputCount;
        this.inputValue = inputValue;
        this.outputValue = outputValue;
        this.fee = inputValue > 0 ? inputValue - outputValue : 0L;
        this.amount = amount;
        this.virtualSize = virtualSize;
        this.outputs = Collections.unmodifiableList(outputs);
    }

    public boolean hasSignatures()
    {
        return signedInputCount > 0;
    }

    public boolean isFinalized()
    {
        return inputCount > 0 && finalizedInputCount == inputCount;
    }

    /** Fee per virtual byte, rounded up; 0 when the fee is unknown. */
    public long feeRateSatVb()
    {
        if (fee <= 0 || virtualSize <= 0)
        {
            return 0L;
        }
        return (fee + virtualSize - 1) / virtualSize;
    }

    public boolean hasInvalidInput()
    {
        return invalidInputCount > 0;
    }

    /**
     * Signing cannot give a valid transaction: the outputs spend more than the inputs hold, the
     * fee cannot be worked out, or the PSBT is finalized already.
     */
    public boolean hasBlockingIssue()
    {
        return fee <= 0 || isFinalized();
    }
}
