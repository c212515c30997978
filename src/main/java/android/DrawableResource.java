package android;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

/**
 * A resource wrapping an {@link android.graphics.drawable.BitmapDrawable}.
 */
public class DrawableResource extends WrappedResource<BitmapDrawable> implements Recyclable {
    public final BitmapPool bitmapPool;

    public DrawableResource(BitmapDrawable drawable, BitmapPool bitmapPool) {
        super(drawable);
        this.bitmapPool = bitmapPool;
    }

    @Override
    public int getSize() {
        // Size is the byte size of the wrapped bitmap, not of the drawable.
        return Utils.getBitmapByteSize(drawable.getBitmap());
    }

    @Override
    public void recycle() {
        // Hands the bitmap to the pool instead of freeing it. The drawable still refers to that
        // bitmap afterwards.
        bitmapPool.put(drawable.getBitmap());
    }

    @Override
    public void initialize() {
        // Runs before the first draw.
        drawable.getBitmap().prepareToDraw();
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }
}
