/*
 * Declares bitmap processing into an output bitmap, a radius-driven variant reporting success, and
 * release.
 */
package android;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProcessor {
    void process(Bitmap bitmap, Bitmap output);
    void release();
    boolean processWithRadius(Context context, Bitmap bitmap, float radius);
}
