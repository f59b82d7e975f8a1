package com.daldabex.dashengloan.listener;

/**
 * 对话框按钮点击监听
 */
public abstract class IDialogButtonListener {
    /**
     * 确定按钮
     */
    public void btnOk(Object data, int tag) {
    }

    /**
     * 取消按钮
     */
    public void btnCancle() {

    }

}
