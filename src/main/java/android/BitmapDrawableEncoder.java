/*
 * Lets a Glide encoder for Bitmap also write BitmapDrawable resources to a file. encode unwraps
 * the drawable's bitmap, wraps it in a BitmapResource tied to the given pool, and hands it to the
 * wrapped encoder. The wrapped encoder's encode strategy is reported unchanged.
 */
package android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {

    public final BitmapPool bitmapPool;
    public final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = encoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> resource, @NonNull File file, @NonNull Options options) {
        BitmapDrawable drawable = resource.get();
        // The wrapper is built on each call, and the delegate's boolean result is returned as is.
        Resource<Bitmap> bitmapResource = new BitmapResource(drawable.getBitmap(), bitmapPool);
        return this.bitmapEncoder.encode(bitmapResource, file, options);
    }
}
