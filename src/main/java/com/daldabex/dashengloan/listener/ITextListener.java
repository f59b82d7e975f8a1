/*
 * Text state callback carrying a single show or hide flag.
 */
package com.daldabex.dashengloan.listener;

/**
 * text 改变的监听
 */
public interface ITextListener {

    public void onTxtState(boolean isShow);

}
