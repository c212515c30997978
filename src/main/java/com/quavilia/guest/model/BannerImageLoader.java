/*
 * Adapts the banner library's image-loading hook so each banner image is loaded into its ImageView
 * through the shared ImageLoader2 default loader.
 */
package com.quavilia.guest.model;

import android.content.Context;
import android.ImageLoader2;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.getInstance().loadImageDefault(imageView, path);
    }
}
