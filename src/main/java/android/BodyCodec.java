/*
 * Turns an input stream or a JSON string into a byte array.
 */
package android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Request bodies and raw answers as bytes: a JSON body is its UTF-8 text.
 */
public class BodyCodec {

    public static byte[] readBytes(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            // Reads 8 KB at a time until read returns -1 at end of stream.
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static byte[] encodeBody(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }
}
