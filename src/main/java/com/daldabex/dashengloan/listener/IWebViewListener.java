/*
 * Callback receiving the web view's current vertical scroll position, scrollY.
 */
package com.daldabex.dashengloan.listener;

public interface IWebViewListener {
    /**
     * 网页滚动监听
     */
    void onWebViewScroll(int scrollY);
}
