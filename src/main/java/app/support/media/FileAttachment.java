package app.support.media;

import java.io.File;

/**
 * A file the user chose to attach to a request.
 */
public class FileAttachment {

    /**
     * Kept as given; nothing here checks it for null.
     */
    public final File file;

    public FileAttachment(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
