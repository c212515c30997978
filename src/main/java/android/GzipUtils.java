/*
 * Converts between Strings and gzip bytes in memory: compress encodes a String and gzips it
 * through copyStream, and decompress unzips a stream back to a String. Both use the platform
 * default charset and return null on failure instead of throwing.
 */
package android;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static String decompress(InputStream inputStream) {
        try {
            if (inputStream == null) {
                ConsoleLogger.log("unzip->" + null);
                return null;
            }
            GZIPInputStream ungzip = new GZIPInputStream(new BufferedInputStream(inputStream));
            byte[] buffer = new byte[1024];
            int n;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads until the stream has no more data; the whole result is held in memory before
            // conversion.
            while ((n = ungzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            ungzip.close();
            out.close();
            String result = new String(out.toByteArray());
            ConsoleLogger.log("unzip->" + result);
            return result;
        } catch (IOException e) {
            // Non-gzip or truncated input ends here and yields null, as a null stream does above.
            ConsoleLogger.logAt(StringHelper.newBuilder("unzip,error:").append(e.getMessage()).toString(), Log.DEBUG);
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] compress(String src) {
        byte[] bytes = null;
        try {
            // A null src throws here and is caught, so null in gives null out.
            bytes = src.getBytes();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            copyStream(byteArrayInputStream, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    // 将输入流以GZIP压缩后写入输出流
    public static void copyStream(InputStream is, OutputStream os) throws Exception {
        GZIPOutputStream gos = new GZIPOutputStream(os);
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = (is.read(buf, 0, 1024))) != -1) {
            gos.write(buf, 0, len);
        }
        // finish writes the gzip trailer; closing the gzip stream also closes os, which compress
        // passes in.
        gos.finish();
        gos.close();
    }
}
