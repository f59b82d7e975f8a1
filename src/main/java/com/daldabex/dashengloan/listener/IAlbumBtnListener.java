/*
 * Album callbacks with empty defaults; subclasses override only the events they need.
 */
package com.daldabex.dashengloan.listener;

public abstract class IAlbumBtnListener {
    /**
     * 相册的确定按钮监听
     */
    public void btnOk() {
    }

    public void picScane() {
    }

    public void itemClick(int position) {
    }
}
