/*
 * Parses a JSON response object for its nextRequestWaitMillis value and holds it as an immutable
 * value with equality, hashing and a readable string form.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse
{
    public final long nextRequestWaitMillis;

    public LogResponse(long j)
    {
        this.nextRequestWaitMillis = j;
    }

    /**
     * Reads top-level fields in order, skips others and returns at the first
     * nextRequestWaitMillis; {"a":1,"nextRequestWaitMillis":"3000"} gives 3000. Reaching the
     * object's end without it throws IOException. Closing the JsonReader in finally also closes
     * the given reader.
     */
    public static LogResponse parse(BufferedReader bufferedReader) throws IOException
    {
        JsonReader jsonReader = new JsonReader(bufferedReader);
        try {
            long j;
            jsonReader.beginObject();
            while (true) {
                if (!jsonReader.hasNext()) {
                    throw new IOException("Response is missing nextRequestWaitMillis field.");
                } else if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The value may be a quoted string or a number; non-numeric text throws
                    // NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        j = Long.parseLong(jsonReader.nextString());
                    } else {
                        j = jsonReader.nextLong();
                    }
                    return new LogResponse(j);
                } else {
                    jsonReader.skipValue();
                }
            }
        } finally {
            jsonReader.close();
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof LogResponse) && this.nextRequestWaitMillis == ((LogResponse) obj).nextRequestWaitMillis) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        long j = this.nextRequestWaitMillis;
        // Folds the upper 32 bits into the lower ones and XORs the constant, so equal waits hash
        // equally.
        return (int) (j ^ (j >>> 32)) ^ 1000003;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        sb.append(this.nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }
}
