/*
 * Implements file moves and metadata lookups over java.nio.file, turning each FsPath into a Path
 * through its string form. Failures are rethrown through sneakyThrow, so checked I/O exceptions
 * escape methods that do not declare them. A missing file is reported as FileNotFoundException on
 * move but as a null result on metadata lookup.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends BaseFileSystem {
    /**
     * Returns null when the time is exactly 0 ms since the epoch, treating that value as unset;
     * any other value, negative included, is boxed and returned.
     */
    public static Long toNonZeroMillis(FileTime fileTime) {
        long value = fileTime.toMillis();
        return value != 0L ? value : null;
    }

    @Override
    public final void atomicMove(FsPath source, FsPath target) {
        try {
            try {
                Path nioSource = Paths.get(source.value.asString());
                Path nioTarget = Paths.get(target.value.asString());
                // ATOMIC_MOVE together with REPLACE_EXISTING overwrites an existing target in a
                // single step.
                Files.move(nioSource, nioTarget, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException ex) {
                throw new FileNotFoundException(ex.getMessage());
            } catch (UnsupportedOperationException ex) {
                IoErrors.raise("atomic move not supported");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final FileInfo metadataOrNull(FsPath path) {
        try {
            Path nioPath = Paths.get(path.value.asString());
            BasicFileAttributes attributes;
            try {
                // NOFOLLOW_LINKS reports a symlink itself rather than its target, and any
                // FileSystemException, NoSuchFileException included, yields null instead of an
                // error.
                attributes = Files.readAttributes(nioPath, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            } catch (FileSystemException ex) {
                return null;
            }
            Path symlinkTarget = null;
            boolean isSymlink = attributes.isSymbolicLink();
            if (isSymlink) {
                // Only links have their target read; for other entries symlink stays null.
                symlinkTarget = Files.readSymbolicLink(nioPath);
            }
            boolean isRegularFile = attributes.isRegularFile();
            boolean isDirectory = attributes.isDirectory();
            FsPath symlink = symlinkTarget != null ? FsPaths.of(symlinkTarget.toString(), false) : null;
            Long size = attributes.size();
            FileTime creationTime = attributes.creationTime();
            // A null or zero timestamp becomes null in the returned FileInfo, and the same holds
            // for the two timestamps below.
            Long createdAtMillis = creationTime != null ? toNonZeroMillis(creationTime) : null;
            FileTime lastModifiedTime = attributes.lastModifiedTime();
            Long lastModifiedAtMillis = lastModifiedTime != null ? toNonZeroMillis(lastModifiedTime) : null;
            FileTime lastAccessTime = attributes.lastAccessTime();
            Long lastAccessedAtMillis = lastAccessTime != null ? toNonZeroMillis(lastAccessTime) : null;
            return new FileInfo(isRegularFile, isDirectory, symlink, size, createdAtMillis, lastModifiedAtMillis, lastAccessedAtMillis);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast has no run-time effect and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
