/*
 * Stand-in for android-gif-drawable's native GIF decoder (pl.droidsonroids.gif.GifViewUtils), which
 * has no build for the JVM: a Robolectric shadow, used by the host (stubs/host) and the tests.
 */
package stub.shadows;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GifImageView.setImageResource takes its plain ImageView path. Needs
 * instrumentedPackages = "pl.droidsonroids.gif".
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
