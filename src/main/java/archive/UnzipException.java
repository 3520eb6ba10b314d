package archive;

/**
 * An archive that could not be unpacked, or an unpacking that was cancelled.
 */
public class UnzipException extends Exception {

    public UnzipException(String message, Throwable cause) {
        super(message, cause);
    }
}
