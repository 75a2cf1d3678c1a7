/*
 * A web3 response whose result is a list of log results, each either a full log object or a bare
 * string. Jackson fills the result through setResult, and both overloads are bound to
 * LogListDeserializer. getLogs then casts the stored result back to that list. LogValue and
 * LogEntry are the two element kinds, and the deserializer chooses one kind for the whole list
 * from its first element.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.protocol.core.methods.response.EthLog.LogResult;
import org.web3j.protocol.core.methods.response.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogListResponse extends Web3Response {

    /**
     * Unchecked cast; it returns whatever setResult stored.
     */
    public List<LogResult> getLogs() {
        return (List<LogResult>) getResult();
    }

    @Override
    @JsonDeserialize(using = LogListDeserializer.class)
    public void setResult(Object result) {
        // Forwards to the typed overload, so both setters store the list through super.setResult.
        setResult((List<LogResult>) result);
    }

    @JsonDeserialize(using = LogListDeserializer.class)
    public void setResult(List<LogResult> result) {
        super.setResult(result);
    }

    /**
     * A log result carried as a bare string, which get returns unchanged.
     */
    public static class LogValue implements LogResult {
        private String value;

        public LogValue () { }
        public LogValue (String value) {
            this.value = value;
        }

        @Override
        public String get() { return value; }

        public void setValue(String value) { this.value = value; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LogValue)) return false;

            LogValue logValue = (LogValue) o;

            // Null-safe: two LogValues holding null are equal, and hashCode gives 0 for null.
            return value != null ? value.equals(logValue.value) : logValue.value == null;

        }

        @Override
        public int hashCode() {
            return value != null ? value.hashCode() : 0;
        }
    }

    /**
     * A full log object that serves as its own LogResult, so get returns this.
     */
    public static class LogEntry extends Log implements LogResult {
        public LogEntry() { }

        public LogEntry(
                boolean removed,
                String logIndex,
                String transactionIndex,
                String transactionHash,
                String blockHash,
                String blockNumber,
                String address,
                String data,
                String type,
                List<String> topics
        ) {
            super(removed, logIndex, transactionIndex, transactionHash, blockHash, blockNumber, address, data,
                    type, topics);
        }

        @Override
        public Log get() { return this; }
    }

    public static class LogListDeserializer extends JsonDeserializer<List<LogResult>> {
        /**
         * Each deserializer instance holds one reader, taken from web3j's ObjectMapperFactory.
         */
        private ObjectReader objectReader = ObjectMapperFactory.getObjectReader();

        public LogListDeserializer() {
            super();
        }

        @Override
        public List<LogResult> deserialize(
                JsonParser jp, DeserializationContext ctxt) throws IOException {
            // The element type is chosen by the token returned by jp.nextToken(): an object token yields
            // LogEntry items, a string token yields LogValue items. Any other token yields an
            // empty list.
            List<LogResult> logs = new ArrayList<>();
            // nextToken moves past the list's opening token to the first element, so an empty list
            // gives END_ARRAY.
            JsonToken currentToken = jp.nextToken();

            if (currentToken == JsonToken.START_OBJECT) {
                // readValues reads successive values from the current position as the chosen type,
                // so every element is read as the type of the first one.
                Iterator objectReaderList = objectReader.readValues(jp, LogEntry.class);
                while (objectReaderList.hasNext()) {
                    logs.add((LogResult) objectReaderList.next());
                }
            } else if (currentToken == JsonToken.VALUE_STRING) {
                jp.getValueAsString();
                Iterator objectReaderValues = objectReader.readValues(jp, LogValue.class);
                while (objectReaderValues.hasNext()) {
                    logs.add((LogResult) objectReaderValues.next());
                }
            }
            return logs;
        }
    }
}
