package unnamed;

import java.io.IOException;

/** A public key that can give its own encoding. */
public interface EncodablePublicKey {
    byte[] getEncoded() throws IOException;
}
