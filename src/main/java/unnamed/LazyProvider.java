/*
 * Lazily creates one shared instance using double-checked locking. The volatile field is first
 * read without a lock, then re-checked inside synchronized(this) so only one thread builds it.
 * get() takes the value from the supplier held in factory, while getDiskCache() builds a disk
 * cache store. Both fill the same instance field, so whichever runs first fixes what both return.
 */
package unnamed;

import com.bumptech.glide.util.GlideSuppliers;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LazyProvider implements GlideSuppliers.GlideSupplier {
   public final Object factory;
   public volatile Object instance;

   public LazyProvider(Object factory) {
      this.factory = factory;
   }

   public DiskCacheStore getDiskCache() {
      if (this.instance == null) {
         synchronized (this) {
            if (this.instance == null) {
               // Puts the cache in an image_manager_disk_cache folder under the context's cache
               // directory and creates the folder when it is missing. A missing cache directory or
               // a failed mkdirs leaves instance null.
               File cacheDir = ((EmojiInitializer)((TaggedDelegate)this.factory).value).context.getCacheDir();
               File cacheFile;
               if (cacheDir == null) {
                  cacheFile = null;
               } else {
                  cacheFile = new File(cacheDir, "image_manager_disk_cache");
               }

               this.instance = cacheFile != null && (cacheFile.isDirectory() || cacheFile.mkdirs())
                       ? new FileDiskCache(cacheFile) : null;
            }

            // Fall back when no usable cache directory exists
            if (this.instance == null) {
               this.instance = new CardRepository(21);
            }
         }
      }

      return (DiskCacheStore)this.instance;
   }

   @Override
   public Object get() {
      if (this.instance == null) {
         synchronized (this) {
            if (this.instance == null) {
               Object value = ((GlideSuppliers.GlideSupplier)this.factory).get();
               ByteArrays.requireNotNull(value, "Argument must not be null");
               this.instance = value;
            }
         }
      }

      return this.instance;
   }

   public LazyProvider() {
      this.factory = new CopyOnWriteArraySet();
   }
}
