package unnamed;

import java.io.IOException;

/**
 * Reads values from a parser, for parsers that are asked for more than their tokens.
 */
public interface ParserCodec {
    /** Reads the value the parser stands at, with all it contains, as a tree. */
    DataNode readTree(JsonParser parser) throws IOException;
}
