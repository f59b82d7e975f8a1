/*
 * Callback receiving a typed response with its success flag, status, sequence number and source.
 */
package com.daldabex.dashengloan.http.listener;

/**
 * http响应回调接口
 */
public interface ICallBack<T> {
	void getResponse(T response,boolean isSucc,int status,int seqNo,int src);
}
