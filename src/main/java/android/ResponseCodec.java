package android;

import java.nio.charset.StandardCharsets;

/**
 * Turns an answer's bytes into its text: plain UTF-8.
 */
public class ResponseCodec {

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
