/*
 * Nests the customer-service phone and email as a static Serializable class, keeps banners as a
 * list of HomeBannerEntity, and holds the loan card as a LoanEntity. Every part is Serializable,
 * so the whole page can be passed as one object.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the home page (/app/v1/index/index): customer-service contacts, banners and the loan
 * card with its buttons.
 */
public class HomeEntity implements Serializable {

    /**
     * 客服电话和邮箱
     */
    public CustomerService customer_service;
    /**
     * 首页广告
     */
    public ArrayList<HomeBannerEntity> banner;
    /**
     * 首页贷款状态
     */
    public LoanEntity loan;

    public static class CustomerService implements Serializable {
        public String phone;
        public String email;
    }
}
