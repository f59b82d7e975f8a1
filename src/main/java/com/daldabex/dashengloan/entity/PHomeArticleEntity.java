package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * Description : 首页 获取大咖头条
 */

public class PHomeArticleEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
    /**
     * article_id is a long while cateid is an int; keep both types when copying.
     */
    public long article_id;//文章id
    public String small_pic;//小图片
    public String pic;//大图片
    public String url;//跳转到url
    public int cateid; //分类的id


}
