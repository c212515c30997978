package android;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * Own names for FileDownloader's FileDownloadUtils.formatString and md5, as PathHasher calls them.
 */
public class FormatUtils {
    public static String format(String msg, Object... args) {
        return FileDownloadUtils.formatString(msg, args);
    }

    public static String digest(String text) {
        return FileDownloadUtils.md5(text);
    }
}
