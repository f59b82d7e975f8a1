/*
 * Empty default callbacks for top, middle and bottom dialog item clicks; the middle and bottom
 * ones also have a phone number variant.
 */
package com.daldabex.dashengloan.listener;

/**
 * 对话框子项的点击
 */
public class IDialogClickListener {

    public void itemTopClick() {

    }

    public void itemMiddleClick(String phoneNo) {

    }
    public void itemMiddleClick() {

    }

    public void itemBottomClick() {

    }

    public void itemBottomClick(String phoneNo) {

    }
}
