package storage;

import java.io.File;

// Stands for a library-internal type: a directory that holds files by key.
public class FileStore {
    private final File directory;

    public FileStore(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }
}
