package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * What a reader decoded: the text, the raw bytes when known, the points where the symbol was
 * found, its symbology and any extra metadata.
 */
public final class DecodeResult {
    public final String text;
    public final byte[] rawBytes;
    public final FloatPoint[] resultPoints;
    public final BarcodeType format;
    public final long timestamp;
    public Map<MetadataKey, Object> metadata;

    public DecodeResult(String text, byte[] rawBytes, FloatPoint[] resultPoints, BarcodeType format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
        this.timestamp = System.currentTimeMillis();
    }

    public void putMetadata(MetadataKey key, Object value) {
        if (metadata == null) {
            metadata = new EnumMap<>(MetadataKey.class);
        }
        metadata.put(key, value);
    }

    @Override
    public String toString() {
        return text;
    }
}
