package unnamed;

import java.util.Map;

/**
 * Runs a call for a SignMessageDialog with headers; it may throw decode exceptions.
 */
public interface CallExecutor {
    CallResult execute(SignMessageDialog dialog, Map headers)
            throws DecodeCheckException, DecodeLookupException, DecodeFormatException;

    void reset();
}
