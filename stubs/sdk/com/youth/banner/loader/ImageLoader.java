package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the youth banner 1.4.x image loader base (com.youth.banner.loader.ImageLoader): the
 * Banner asks it to put each image (a path, URL or resource, as the app passes it) into an ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
