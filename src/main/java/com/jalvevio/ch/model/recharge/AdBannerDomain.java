/*
 * Carries one ad banner's id, image, click link and display position.
 */
package com.jalvevio.ch.model.recharge;

import lombok.Data;

/**
 * Lombok generates accessors, equality and toString from every field.
 */
@Data
public class AdBannerDomain {

    /**
     * 广告ID
     */
    private Integer bannerId;

    /**
     * 广告展示图片
     */
    private String bannerImage;

    /**
     * 广告点击链接
     */
    private String linkUrl;

    /**
     * 广告展示顺序
     */
    private Integer bannerSort;


}
