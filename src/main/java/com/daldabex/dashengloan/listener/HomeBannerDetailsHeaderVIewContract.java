/*
 * Groups two header callbacks: one for search icon clicks and one for search back clicks.
 */
package com.daldabex.dashengloan.listener;

public interface HomeBannerDetailsHeaderVIewContract {

    interface OrderHead {
        public void searchImgOnClick();
    }
    interface OrderSearchHead {
        public void searchBackOnClick();
    }
}
