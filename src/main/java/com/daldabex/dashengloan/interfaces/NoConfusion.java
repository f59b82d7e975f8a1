package com.daldabex.dashengloan.interfaces;

/**
 * 该接口用于不混淆指定项
 */
public interface NoConfusion {


}
