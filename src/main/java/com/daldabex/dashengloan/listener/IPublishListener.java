/*
 * Publishing screen callbacks with empty defaults: a picture tap with its position and string
 * list, picture down, a picture long press with its file path, and the camera button.
 */
package com.daldabex.dashengloan.listener;

import java.util.ArrayList;

/**
 * 发表
 */
public abstract class IPublishListener {
    /**
     * 图片点击查看的监听
     */
    public void onPicClick(int positon, ArrayList<String> datas) {

    }

    public void onPicClickDown() {
    }

    /**
     * 图片长按的监听
     */
    public void onPicLongClick(String filePath) {
    }

    /**
     * 拍摄按钮监听
     */
    public void onBtnCammer() {
    }
}
