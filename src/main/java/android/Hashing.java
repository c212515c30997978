package android;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that request signatures are taken from: MD5.
 */
public class Hashing {

    public static byte[] hash(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
