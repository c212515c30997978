/*
 * Callback that receives a width and height once a size is known.
 */
package android;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
