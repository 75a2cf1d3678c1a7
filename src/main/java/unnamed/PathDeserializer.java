/*
 * Turns JSON strings into Path values. Text with no colon, or with a drive-letter prefix on
 * systems that have drive roots, goes straight to Paths.get. Any other text is parsed as a URI.
 * Its scheme must be in the allowed list, and it is resolved through the default file systems,
 * then through installed providers. Each failure is reported through the DeserializationContext
 * handlers rather than thrown directly.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.spi.FileSystemProvider;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

/**
 * Deserializer for {@link Path} values, limited to allowed URI schemes.
 */
public final class PathDeserializer extends StdScalarDeserializer
{
    /**
     * Computed once at class load by scanning the file-system roots for a letter-then-colon form
     * such as "C:\"; when none exist, inputs like "C:\data" are treated as URIs.
     */
    public static final boolean hasWindowsDrives;
    static {
        boolean found = false;
        for (File file : File.listRoots()) {
            String path = file.getPath();
            if (path.length() >= 2) {
                if (Character.isLetter(path.charAt(0)) && path.charAt(1) == ':') {
                    // Drive root: "C:\", "D:\", etc.
                    found = true;
                    break;
                }
            }
        }
        hasWindowsDrives = found;
    }

    public static final List allowedSchemes = Collections.singletonList("file");

    public final Collection schemes;

    public PathDeserializer() {
        super(Path.class);
        if (allowedSchemes == null) {
            throw new IllegalArgumentException("Argument `allowedSchemes` must not be null");
        }
        // Holds the schemes each URI is checked against; with the static list this is just "file".
        schemes = allowedSchemes;
    }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (!p.hasToken(JsonToken.VALUE_STRING)) {
            // Numbers, objects, arrays and null tokens are all passed to the context's
            // unexpected-token handling.
            return ctxt.handleUnexpectedToken(Path.class, p);
        }
        String rawInput = p.getText();
        // Two distinct types of input:
        //
        //   (a) URI (possibly with drive-letter, confusingly enough): resolve
        //   (b) No scheme: assume plain file path

        boolean requiresURI = rawInput.indexOf(':') >= 0;
        // A colon is the only sign of a scheme, so "logs/app.txt" becomes a relative path here
        // without any URI parsing.
        if (!requiresURI) {
            return Paths.get(rawInput);
        }
        // Without this check, "C:\data" would parse as a URI with scheme "C" and be rejected,
        // because "C" is not an allowed scheme.
        if (hasWindowsDrives) {
            if (rawInput.length() >= 2) {
                if (Character.isLetter(rawInput.charAt(0)) && rawInput.charAt(1) == ':') {
                    return Paths.get(rawInput);
                }
            }
        }

        URI uri;
        try {
            uri = new URI(rawInput);
        } catch (URISyntaxException e) {
            return ctxt.handleInstantiationProblem(handledType(), rawInput, e);
        }
        String scheme = uri.getScheme();

        // A URI with no scheme, such as "/a:b", skips the allow-list and fails or succeeds at
        // Paths.get.
        if (scheme != null) {
            Collection schemes = this.schemes;
            boolean found = schemes.contains(scheme);
            if (!found) {
                for (Object next : schemes) {
                    if (((String) scheme).equalsIgnoreCase((String) next)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                // The error message lists the allowed schemes joined by ", " inside brackets, for
                // example "[file]".
                String allowed = (String) schemes.stream()
                        .map(new MappingFunction(14))
                        .collect(Collectors.joining(", ", "[", "]"));
                return ctxt.handleWeirdStringValue(Path.class, rawInput, "scheme '%s' not allowed for Path deserialization (allowed: %s)", new Object[]{scheme, allowed});
            }
        }

        try {
            return Paths.get(uri);
        } catch (FileSystemNotFoundException e) {
            try {
                for (FileSystemProvider provider : ServiceLoader.load(FileSystemProvider.class)) {
                    if (provider.getScheme().equalsIgnoreCase(scheme)) {
                        return provider.getPath(uri);
                    }
                }
                return ctxt.handleInstantiationProblem(handledType(), rawInput, e);
            } catch (ServiceConfigurationError configurationError) {
                // Keeps the original lookup failure attached to the provider-loading error, so
                // both are reported.
                configurationError.addSuppressed(e);
                return ctxt.handleInstantiationProblem(handledType(), rawInput, configurationError);
            }
        } catch (Exception e) {
            // Catches other resolution errors, for example the IllegalArgumentException Paths.get
            // raises for URIs it cannot map.
            return ctxt.handleInstantiationProblem(handledType(), rawInput, e);
        }
    }
}
