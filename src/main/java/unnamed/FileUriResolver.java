/*
 * Maps a URI whose path has the form /tag/relative/path to a File under the root registered for
 * that tag in roots. It then checks that the canonical result stays inside that root.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileUriResolver {
   /**
    * Keyed by the decoded first path segment, with the root directory File as the value.
    */
   public final HashMap roots = new HashMap();

   public final File getFileForUri(Uri uri) {
      String encodedPath = uri.getEncodedPath();
      // 47 is '/', searched from index 1 to skip the leading slash. For example, "/img/a%20b.png"
      // yields tag "img" and relative path "a b.png". A path with no second slash gives -1, and
      // substring throws.
      int separator = encodedPath.indexOf(47, 1);
      String tag = Uri.decode(encodedPath.substring(1, separator));
      String relativePath = Uri.decode(encodedPath.substring(separator + 1));
      File root = (File)this.roots.get(tag);
      if (root == null) {
         throw new IllegalArgumentException("Unable to find configured root for " + uri);
      } else {
         File file = new File(root, relativePath);

         try {
            // Canonicalising resolves ".." segments before the containment check, so "/img/../x"
            // cannot slip past the prefix test.
            file = file.getCanonicalFile();
         } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
         }

         String filePath = removeTrailingSlash(file.getPath());
         String rootPath = removeTrailingSlash(root.getPath());
         if (!filePath.equals(rootPath)) {
            // Appending "/" stops a sibling such as /data/files2 from passing as inside
            // /data/files.
            if (filePath.startsWith(rootPath + "/")) {
               return file;
            } else {
               throw new SecurityException("Resolved path jumped beyond configured root");
            }
         } else {
            return file;
         }
      }
   }

   /** Drops one trailing "/" so a root and the files under it compare on equal terms. */
   private static String removeTrailingSlash(String path) {
      return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
   }
}
