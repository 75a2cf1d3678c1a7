/*
 * Interface whose execute yields a zxing Result from a SignMessageDialog and an untyped map, or
 * throws zxing's checksum, not-found or format exceptions.
 */
package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

public interface CallExecutor {
    com.google.zxing.Result execute(SignMessageDialog dialog, Map headers)
            throws ChecksumException, NotFoundException, FormatException;

    void reset();
}
