package com.daldabex.dashengloan.http.listener;

import org.json.JSONObject;

public interface ITaskListener {



	/**
	 * Values for the src argument of getResponse, telling where the response came from.
	 */
	public static final int TYPE_SRC_NET=100;//表示来自网络
	public static final int TYPE_SRC_CACHE=101;//表示来自本地文件
	public static final int TYPE_SRC_MEM=102;//表示来自内存cache


	public void getResponse(JSONObject rsp,boolean isSucc,int status,int seqNo,int src);

	public Object getReq();

	public void recyle();

}
