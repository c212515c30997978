package android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Own type in the place of Glide's ResourceTranscoder (whose method is transcode): turns a
 * resource of one type into another, as IdentityTransformation and TranscoderRegistry use it.
 */
public interface ResourceTranscoder<Z, R> {
    @Nullable
    Resource<R> transform(@NonNull Resource<Z> resource, @NonNull Options options);
}
