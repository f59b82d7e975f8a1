/*
 * The two ID card pages, each as a picture value plus its URL.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPIDCardPicEntity implements Serializable {

    /**
     * 身份信息页
     */
    public String idcard_information_pic;
    public String idcard_information_pic_url;
    /**
     * 国徽页
     */
    public String idcard_national_pic;
    public String idcard_national_pic_url;
}
