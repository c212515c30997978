package android;

/**
 * Own type in the place of FileDownloader's FileDownloadHelper.IdGenerator (whose methods are
 * generateId/transOldId): the id generator PathHasher implements.
 */
public class IdHelper {
    public interface IdGenerator {
        int hashPath(String parent, String name, boolean isDir);

        int hashPathWithIndex(int index, String parent, String name, boolean isDir);
    }
}
