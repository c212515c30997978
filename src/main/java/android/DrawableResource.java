/*
 * Adapts a BitmapDrawable to Glide's resource lifecycle. Its size is the bitmap's byte count,
 * recycling returns the bitmap to the shared BitmapPool, and initialization prepares the bitmap
 * for drawing.
 */
package android;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * A resource wrapping an {@link android.graphics.drawable.BitmapDrawable}.
 */
public class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<BitmapDrawable> implements Initializable {
    public final BitmapPool bitmapPool;

    public DrawableResource(BitmapDrawable drawable, BitmapPool bitmapPool) {
        super(drawable);
        this.bitmapPool = bitmapPool;
    }

    /**
     * Measured from the bitmap; for example, a 100x100 ARGB_8888 bitmap counts 40,000 bytes.
     */
    @Override
    public int getSize() {
        return Util.getBitmapByteSize(drawable.getBitmap());
    }

    @Override
    public void recycle() {
        // Only the bitmap goes back to the pool for reuse, so this drawable must not be drawn
        // after it is recycled.
        bitmapPool.put(drawable.getBitmap());
    }

    @Override
    public void initialize() {
        drawable.getBitmap().prepareToDraw();
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
}
