/*
 * Opens the archive with zip4j, with or without the configured password, walks its file headers
 * and extracts each file into the target folder under a new name. Read errors become an
 * UnzipException with the cause attached.
 */
package unzip;

import com.bramerel.frame.download.DownloadConfigs;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import archive.UnzipException;

/**
 * Unpacks a downloaded archive (optionally under DownloadConfigs.UNZIP_PASSWORD) into a folder.
 */
public class ZipUnpacker {

    /**
     * Extracts every file of zipPath into targetDir, each saved with the given extension appended
     * to its name, and returns their paths. A missing or broken archive, or a set cancelFlag,
     * stops the work with an UnzipException; with deleteArchive the archive is removed once all is
     * extracted.
     */
    public static List<String> unzip(String zipPath, String unzipDirPath, File targetDir, AtomicBoolean cancelFlag,
                                     String extension, boolean usePassword, boolean deleteArchive) throws UnzipException {
        // Checked before opening, so a missing path fails with its own message.
        if (!new File(zipPath).isFile()) {
            throw new UnzipException("no archive at " + zipPath, null);
        }
        List<String> extracted = new ArrayList<>();
        // The password bytes are read as UTF-8; the archive is closed when the block ends,
        // normally or not.
        try (ZipFile zip = usePassword
                ? new ZipFile(zipPath, new String(DownloadConfigs.UNZIP_PASSWORD, StandardCharsets.UTF_8).toCharArray())
                : new ZipFile(zipPath)) {
            for (FileHeader header : zip.getFileHeaders()) {
                // Checked before each entry, so a cancel stops between files; files already
                // extracted stay on disk.
                if (cancelFlag != null && cancelFlag.get()) {
                    throw new UnzipException("cancelled", null);
                }
                if (header.isDirectory()) {
                    continue;
                }
                // An entry a/b.txt with extension .tmp is saved as a/b.txt.tmp under targetDir.
                String name = header.getFileName() + extension;
                zip.extractFile(header, targetDir.getPath(), name);
                extracted.add(new File(targetDir, name).getPath());
            }
        } catch (IOException e) {
            // An UnzipException thrown inside the loop is not an IOException, so it passes this
            // catch unchanged.
            throw new UnzipException("cannot unpack " + zipPath, e);
        }
        // Reached only after every entry is extracted; a failure or a cancel leaves the archive in
        // place.
        if (deleteArchive) {
            new File(zipPath).delete();
        }
        return extracted;
    }
}
