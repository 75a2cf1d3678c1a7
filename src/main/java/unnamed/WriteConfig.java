package unnamed;

import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * Serialization settings of a mapper, with the printer used when INDENT_OUTPUT is on.
 */
public class WriteConfig extends SerializerConfig {
    /** The printer for indented output; null takes the two-space indenting printer. */
    public TrafficListener listener;

    public WriteConfig() {
        super();
    }

    /**
     * Gives the generator the indenting printer when INDENT_OUTPUT is on and it has no printer
     * yet. A printer that keeps state is copied for each generator.
     */
    public void initialize(JsonTextWriter gen) {
        if (!isEnabled(SerializationFeature.INDENT_OUTPUT) || gen.prettyPrinter != null) {
            return;
        }
        TrafficListener printer = listener;
        if (printer == null) {
            printer = new IndentingPrinter();
        } else if (printer instanceof Instantiable) {
            printer = (TrafficListener) ((Instantiable) printer).createInstance();
        }
        gen.prettyPrinter = printer;
    }
}
