package unnamed;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

/**
 * Reads and writes keystore files (JSON in the Web3 Secret Storage layout); fields a keystore
 * may carry beyond the known ones are ignored.
 */
public final class KeystoreMapper
{
    private final ObjectMapper mapper =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public <T> T readValue(Class<T> type, String json) throws IOException
    {
        return mapper.readValue(json, type);
    }

    public void writeValue(File file, Object value) throws IOException
    {
        mapper.writeValue(file, value);
    }
}
