/*
 * Drives a slide banner from a list of Banners. setNewData keeps the list and gives the banner the
 * cover of each entry, in the same order, as its images, then starts it. A tap at a position reads
 * the entry at that same index and passes its jump_url and id to CartoonsSection.openCartoon, so
 * the images and the kept list must stay aligned by index.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.quavilia.guest.cartoon.bean.Banners;
import com.quavilia.guest.model.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed banner: shows the banner covers in turn; a tap opens the banner's jump_url or its
 * cartoon.
 */
public class CartoonBanner extends Banner {
    public List<Banners> banners = new ArrayList<>();

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setImageLoader(new BannerImageLoader());
        setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A tap at a position that has no entry in the kept list is ignored.
                if (position >= 0 && position < banners.size()) {
                    Banners banner = banners.get(position);
                    CartoonsSection.openCartoon(getContext(), banner.getJump_url(), banner.getId());
                }
            }
        });
    }

    public void setNewData(List<Banners> data) {
        // A null list becomes an empty one, so the banner gets no images and any tap is ignored.
        banners = data == null ? new ArrayList<Banners>() : data;
        List<String> images = new ArrayList<>();
        for (Banners banner : banners) {
            images.add(banner.getCover());
        }
        setImages(images);
        start();
    }
}
