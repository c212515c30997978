package com.youth.banner.listener;

/**
 * Stand-in for the youth banner 1.4.x click listener (com.youth.banner.listener.OnBannerListener);
 * the position counts from 0 in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
