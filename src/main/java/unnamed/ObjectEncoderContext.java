package unnamed;

import java.io.IOException;

/**
 * Receives the fields of an object being encoded, each named by its FieldDescriptor.
 */
public interface ObjectEncoderContext {
    ObjectEncoderContext addObjectField(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext addIntField(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext addLongField(FieldDescriptor field, long value) throws IOException;
}
