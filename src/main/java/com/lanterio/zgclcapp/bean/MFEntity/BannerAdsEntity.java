/*
 * Holds just one imgUrl string, read through getImgUrl.
 */
package com.lanterio.zgclcapp.bean.MFEntity;

/**
 * One advertising image of the credit banner.
 */
public class BannerAdsEntity {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
