/*
 * Wraps Glide image requests behind a shared singleton so views can load covers, thumbnails, GIFs,
 * circles and rounded images with one call. Most public methods only fill in defaults and forward
 * to a few workers: loadObjectWithError, loadImageWithError, loadImageResized, loadImageCore,
 * loadRoundedImage and loadGifWithPlaceholder. Most workers fall back to the view's context when
 * none is given, several pick a GIF request when a String URL ends in ".gif" or ".GIF", and each
 * catches exceptions so a failed request is printed rather than thrown to the caller.
 */
package android;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.quavilia.guest.R;

import pl.droidsonroids.gif.GifImageView;

public class ImageLoader2 {

    /**
     * The class holds no other state, so all callers share one stateless loader.
     */
    public volatile static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        // Every call takes the class lock, so the loader is created at most once.
        synchronized (ImageLoader2.class) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
            return instance;
        }
    }

    /**
     * @param view 控件
     * @param url  文件地址
     */
    public void loadImage(ImageView view, String url) {
        // Goes through loadRounded, so a plain load gets a radius-5 outline, the default cover on
        // error and nothing at all for an empty url.
        loadRounded(null, view, url);
    }

    public void loadImageWithPlaceholder(ImageView view,String url, int placeholder) {
        // Reaches loadImageCore with cacheAll true; the error image is the default cover.
        loadImageWithPlaceholders2(null, view, url, placeholder, R.drawable.ic_default_cover);
    }

    public void loadImageWithPlaceholders(ImageView view,String url, int placeholder, int errorCover) {
        loadImageWithPlaceholders2(null, view, url, placeholder, errorCover);
    }

    /**
     * Uses the default cover as placeholder, caches only source data on disk and turns off
     * animation.
     */
    public void loadObjectWithError(Context context, ImageView imageView, Object url, int errorCover) {
        try {
            RequestOptions glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().dontAnimate().placeholder(R.drawable.ic_default_cover).error(errorCover);
            // Only a String ending in .GIF or .gif takes the GIF path; a mixed-case suffix such as
            // .Gif, a Uri or a resource id is decoded as a bitmap.
            if (url instanceof String && (((String) url).endsWith(".GIF") || ((String) url).endsWith(".gif"))) {
                Glide.with(context == null ? imageView.getContext() : context).asGif().load((String) url).apply(glideOptions).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false in both callbacks leaves Glide's own handling in place:
                        // the error image on failure and normal delivery into imageView on
                        // success.
                        if (resource != null) {
                            imageView.setImageDrawable(resource);
                        }
                        return false;
                    }
                }).into(imageView);
            } else {
                // A null imageView throws inside the try, which the catch blocks print.
                Glide.with(context == null ? imageView.getContext() : context).asBitmap().load(url).apply(glideOptions).into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        super.setResource(resource);
                    }


                });
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default cover as error image, with the view's context.
     */
    public void loadImageSimple(ImageView imageView, Object url) {
        loadObjectWithError(null, imageView, url, R.drawable.ic_default_cover);
    }

    public void loadImageWithRes(ImageView imageView, Object url, int errorCover) {
        loadObjectWithError(null, imageView, url, errorCover);
    }

    /**
     * 加载缩略图
     */
    public void loadThumbnail(ImageView imageView, Object url) {
        if (imageView == null) return;

        // Memory cache is skipped while disk caching keeps both source and resized data;
        // thumbnail(0.1f) shows a tenth-size version of the same image first.
        RequestOptions options = RequestOptions.noAnimation();
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL)   // 磁盘缓存
                .centerCrop()
                .skipMemoryCache(true);


        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(imageView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void loadImageContext(Context context, ImageView imageView, Object url) {
        loadImageWithError(context, imageView, url, R.drawable.ic_default_cover);
    }

    public void loadImageWithError(Context context, ImageView imageView, Object url, int errorCover) {
        // Returns quietly for a null view; the placeholder is always the default cover, and
        // errorCover is shown only on failure.
        if (imageView == null || imageView.getContext() == null) return;
        RequestOptions glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().transform(new CenterCrop()).placeholder(R.drawable.ic_default_cover).error(errorCover);
        try {
            Glide.with(context == null ? imageView.getContext() : context).load(url).apply(glideOptions).thumbnail(0.1f).into(imageView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageDefault(ImageView imageView, Object url) {
        loadImageWithError(null, imageView, url, R.drawable.ic_default_cover);
    }

    public void loadImageAt(ImageView imageView, Object url, int errorCover) {
        loadImageWithError(null, imageView, url, errorCover);
    }

    public void loadGif(GifImageView gifImageView, String url) {
        // The 0 is used as both placeholder and error id.
        loadGifWithPlaceholder(gifImageView, url, 0);
    }

    public void loadGifWithPlaceholder(GifImageView gifImageView, String url, int placeHolder) {
        // Nothing happens for a null view or an empty url. The suffix decides between asGif() and
        // Glide's default type; only the non-GIF branch limits disk caching to DATA.
        if (gifImageView == null || gifImageView.getContext() == null || TextUtils.isEmpty(url)) return;
        try {
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                Glide.with(gifImageView.getContext())
                        .asGif()
                        .load(url)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(gifImageView);
            } else {
                Glide.with(gifImageView.getContext())
                        .load(url)
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(gifImageView);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageFit(Context context, ImageView imageView, Object imgRes) {
        loadImageWithPlaceholderRes(context, imageView, imgRes, R.drawable.ic_default_cover);
    }


    public void loadImageWithPlaceholderRes(Context context, ImageView imageView, Object url, int placeholder) {
        // The placeholder is shown while loading and on error.
        loadImageWithPlaceholders2(context, imageView, url, placeholder, placeholder);
    }

    public void loadImageWithPlaceholders2(Context context, ImageView imageView, Object url, int defImg, int errorImg) {
        // Passes cacheAll true; loadImageNoCache is the only caller of loadImageCore that can pass
        // false.
        loadImageCore(context, imageView, url, defImg, errorImg, true);
    }

    public void loadImageResized(Context context, ImageView imageView, Object url, int width, int height, int errorCover) {
        // Skips a null view or url. override(width, height) makes Glide decode at that size, e.g.
        // 120 by 160, instead of the view's measured size.
        if (imageView == null || url == null) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().override(width, height).placeholder(R.drawable.ic_default_cover).error(errorCover);
        try {
            if (url instanceof String && (((String) url).endsWith(".gif") || ((String) url).endsWith(".GIF"))) {
                Glide.with(context == null ? imageView.getContext() : context).asGif().load((String) url).apply(options).thumbnail(0.1f).into(imageView);
            } else {
                Glide.with(context == null ? imageView.getContext() : context).load(url).apply(options).thumbnail(0.1f).into(imageView);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadImageCore(Context context, ImageView imageView, Object url, int defImg, int errorImg, boolean cacheAll) {
        // imageView is not checked here; a null view raises an exception inside the try, which the
        // catch prints.
        RequestOptions options = RequestOptions.noAnimation();
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(defImg)
                .error(errorImg);

        try {
            // cacheAll only chooses between DiskCacheStrategy.ALL and DATA.
            Glide.with(context == null ? imageView.getContext() : context)
                    .load(url)
                    .apply(options)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(cacheAll ? DiskCacheStrategy.ALL : DiskCacheStrategy.DATA)
                    .into(imageView); // 整个链的最后一步
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadImageInto(Context context, Target target, Object url) {
        // Skips a null target or url; unlike the other workers there is no fallback to a view
        // context, and no error image is set.
        if (target == null || url == null) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().placeholder(R.drawable.ic_default_cover);
        try {
            if (url instanceof String && (((String) url).endsWith(".gif") || ((String) url).endsWith(".GIF"))) {
                Glide.with(context).asGif().load((String) url).apply(options).thumbnail(0.1f).into(target);
            } else {
                Glide.with(context).load(url).apply(options).thumbnail(0.1f).into(target);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadImageQuick(ImageView imgView, Object imgRes) {
        loadImageWithPlaceholderRes(null, imgView, imgRes, R.drawable.ic_default_cover);
    }

    public void loadImageQuickWith(ImageView imgView, Object imgRes, int defRes) {
        // defRes is shown while loading and on error.
        loadImageWithPlaceholderRes(null, imgView, imgRes, defRes);
    }

    public void loadImageSize(ImageView imageView, Object url, int w, int h) {
        loadImageResized(null, imageView, url, w, h, R.drawable.ic_default_cover);
    }

    public void loadImageSizeWith(ImageView imageView, Object url, int w, int h, int errorCover) {
        loadImageResized(null, imageView, url, w, h, errorCover);
    }

    /**
     * 加载圆形图片
     */
    public void loadImageCircle(ImageView image, Object url, int errorRes, boolean transition) {
        // A null image throws at getContext() inside the try and is printed; the caller chooses
        // only the error image.
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .circleCrop()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(errorRes);

            Glide.with(image.getContext())
                    .load(url)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImageNoCache(ImageView imageView, Object url, boolean cacheAll) {
        // Passes 0 for both placeholder and error ids.
        loadImageCore(null, imageView, url, 0, 0, cacheAll);
    }


    public void loadRounded(Context context, ImageView imageView, String url) {
        // Fixed radius 5 with the default cover as the error image.
        loadRoundedImage(context, imageView, url, 5, R.drawable.ic_default_cover);
    }


    public void loadRoundedRadius(Context context, ImageView imageView, String url, int radius) {
        loadRoundedImage(context, imageView, url, radius, R.drawable.ic_default_cover);
    }

    /**
     * 加载圆角图片
     *
     * @param imageView    img空间
     * @param url          文件地址
     * @param radius       圆角的弧度
     * @param defaultCover 默认的填充图片
     */
    public void loadRoundedImage(Context context, ImageView imageView, String url, int radius, int defaultCover) {
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) return;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().placeholder(R.drawable.ic_default_cover).error(defaultCover);
        // A radius of 0 or less leaves the view's outline as it was; a provider set here stays on
        // the view for later loads.
        if (radius > 0) {
            //圆角
            imageView.setOutlineProvider(new RoundOutlineProvider(radius));
        }
        try {
            // Unlike loadImageWithError, no thumbnail is requested here.
            Glide.with(context == null ? imageView.getContext() : context).load(url).apply(options).into(imageView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
