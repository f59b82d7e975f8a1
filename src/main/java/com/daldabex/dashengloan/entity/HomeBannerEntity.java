package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * One home banner: the picture shown in the pager and the page its tap opens.
 */
public class HomeBannerEntity implements Serializable {
    /**
     * 图片地址
     */
    public String img;
    /**
     * 点击后打开的页面地址
     */
    public String url;
}
