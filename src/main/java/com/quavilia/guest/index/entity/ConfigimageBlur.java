package com.quavilia.guest.index.entity;

/**
 * 图像高斯模糊
 */
public class ConfigimageBlur {
    // 是否开启 0 关闭 1 开启
    public String is_blur;
    // 模糊半径
    public String radius;
    // 采样比率
    public String sampling;

    /**
     * Returns the raw string; null when the config omits it.
     */
    public String getIs_blur() {
        return is_blur;
    }

    /**
     * Radius and sampling are kept as strings, so callers must parse them and handle null or
     * non-numeric text.
     */
    public String getRadius() {
        return radius;
    }

    public String getSampling() {
        return sampling;
    }

    public void setIs_blur(String is_blur) {
        this.is_blur = is_blur;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }
}
