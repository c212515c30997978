package com.quavilia.guest.mob;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for android-gif-drawable's GIF decoding (GifViewUtils.setResource): its native
 * library has no build for the JVM, so a GifImageView shows its drawable as a plain ImageView does.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils")
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
