package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the latest text export of a wallet's Realm data, for debugging a wallet's stored state.
 */
public final class RealmExporter {
    public static final int FLAGS = 0;

    public final ExportStore store;

    public RealmExporter(File exportFile) {
        this.store = new ExportStore(exportFile);
    }

    /**
     * Each save replaces the previous export, so the file always holds one complete export.
     */
    public static final class ExportStore {
        public final File file;

        public ExportStore(File file) {
            this.file = file;
        }

        public void save(String exported) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(exported.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
    }
}
