package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * canDecode checks a source, and decode builds a resource of the given size.
 */
public interface ResourceDecoder {
   boolean canDecode(Object source, Options options) throws IOException;

   Resource decode(Object source, int width, int height, Options options) throws Exception;
}
