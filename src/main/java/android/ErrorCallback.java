/*
 * Receives a failure as a numeric code plus a message.
 */
package android;

public interface ErrorCallback {
    void onError(int code, String message);
}
