/*
 * Turns strings of the form txid:index into OutPoint objects, dropping any entry that fails. A
 * first pass splits each string at its first colon and parses the index as an unsigned decimal
 * that must also fit in a signed int. A second pass builds an OutPoint from the txid text and that
 * index, and discards any entry whose construction throws. Entries that survive keep their input
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.pelrador.OutPoint;
import org.pelrador.Txid;

public abstract class OutPointParser {

    /**
     * Parse a list of string in format txid:index into a list of OutPoint
     *
     * @param values list of String to parse
     * @return list of OutPoint; malformed entries are skipped
     */
    public static final ArrayList<OutPoint> parseOutPoints(List<String> values) {
        // Holds the entries that passed the text checks, before the txid itself is parsed.
        ArrayList<OutPointEntry> entries = new ArrayList<>();

        // values must not be null, since iterating a null list throws; null elements are skipped.
        for (String value : values) {
            OutPointEntry entry;
            if (value != null) {
                int separator = value.indexOf(':');
                // A colon at position 0 would leave an empty txid, and a trailing colon an empty
                // index; both are rejected.
                if (separator > 0) {
                    int length = value.length();
                    // Starts just past a leading sign character; set back to 0 when the first
                    // character is '0' or above.
                    int position = 1;
                    if (separator != length - 1) {
                        String indexText = value.substring(separator + 1);
                        AddressValidator.checkRadix(10);
                        int textLength = indexText.length();

                        // Unsigned 32-bit decimal parse of the index; null when empty, malformed or overflowing
                        UnsignedInt parsed;
                        parse: {
                            invalid: {
                                if (textLength != 0) {
                                    char first = indexText.charAt(0);
                                    // A '+' followed by more characters is accepted, so "tx:+7"
                                    // gives 7. A '-', a lone '+', or any other character below '0'
                                    // rejects the entry.
                                    if (first < '0') {
                                        if (textLength == 1 || first != '+') {
                                            break invalid;
                                        }
                                    } else {
                                        position = 0;
                                    }
                                    int result = 0;
                                    // 0xFFFFFFFF / 36, the initial overflow limit
                                    int limit = 119304647;
                                    while (true) {
                                        if (position >= textLength) {
                                            parsed = new UnsignedInt(result);
                                            break parse;
                                        }
                                        // Character.digit also accepts non-ASCII decimal digits;
                                        // any other character rejects the whole index.
                                        int digit = Character.digit((int) indexText.charAt(position), 10);
                                        if (digit < 0) {
                                            break;
                                        }
                                        int flipped = result ^ 0x80000000;
                                        // Once result passes the first limit, the limit widens
                                        // once to 0xFFFFFFFF / 10 = 429496729; a result above that
                                        // cannot take another digit within 32 bits.
                                        if (Integer.compare(flipped, limit ^ 0x80000000) > 0) {
                                            if (limit != 119304647) {
                                                break;
                                            }
                                            limit = (int) ((-1 & 0xffffffffL) / (10 & 0xffffffffL));
                                            if (Integer.compare(flipped, limit ^ 0x80000000) > 0) {
                                                break;
                                            }
                                        }
                                        int shifted = result * 10;
                                        result = shifted + digit;
                                        // Catches wrap-around on the last digit. For "4294967296",
                                        // 429496729 * 10 = 4294967290, and adding 6 wraps to 0,
                                        // which is below shifted, so the index is rejected.
                                        if (Integer.compare(result ^ 0x80000000, shifted ^ 0x80000000) < 0) {
                                            break;
                                        }
                                        position++;
                                    }
                                }
                            }
                            parsed = null;
                        }

                        if (parsed != null) {
                            // Indexes from 0 to 2147483647 pass the next check; larger unsigned
                            // values such as 4294967295 are dropped.
                            int index = parsed.value;
                            // Index must fit in a signed int
                            if (Integer.compare(index ^ 0x80000000, -1) <= 0) {
                                String txid = value.substring(0, separator);
                                if (txid.length() != 0) {
                                    entry = new OutPointEntry(txid, index);
                                } else {
                                    entry = null;
                                }
                            } else {
                                entry = null;
                            }
                        } else {
                            entry = null;
                        }
                    } else {
                        entry = null;
                    }
                } else {
                    entry = null;
                }
            } else {
                entry = null;
            }
            if (entry != null) {
                entries.add(entry);
            }
        }

        ArrayList<OutPoint> outPoints = new ArrayList<>();
        for (OutPointEntry entry : entries) {
            OutPoint point;
            try {
                // Any exception from parsing the txid or building the OutPoint drops only that
                // entry; the third argument is null.
                point = new OutPoint(Txid.Companion.fromString(entry.txid), entry.index, null);
            } catch (Exception e) {
                point = null;
            }
            if (point != null) {
                outPoints.add(point);
            }
        }
        return outPoints;
    }
}
