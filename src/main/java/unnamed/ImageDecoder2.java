package unnamed;

import java.io.IOException;

/**
 * canDecode checks a source, and decode builds a resource of the given size.
 */
public interface ImageDecoder2 {
   boolean canDecode(Object source, DecodeOptions options) throws IOException;

   Resource decode(Object source, int width, int height, DecodeOptions options) throws Exception;
}
