/*
 * Builds request entities for province, city and area lookup, image verification and sign-in, and
 * queues them on the shared HttpEngine as TaskCommonV2 tasks. Each public method fills its entity,
 * sets NET_INTERFACE_TYPE_DASHENG as the interface type and hands it to addTask along with the
 * caller's ICallBack. addTask stamps a new sequence number from Common.getSeqNo on the entity and
 * returns it, so callers get the number right away, before the task runs.
 */
package com.daldabex.dashengloan.http;

import com.daldabex.common.common.NetCommon;
import com.daldabex.common.http.HttpEngine;
import com.daldabex.dashengloan.common.Common;
import com.daldabex.dashengloan.entity.PHttpHeader;
import com.daldabex.dashengloan.http.base.ReqBaseEntity;
import com.daldabex.dashengloan.http.base.TaskCommonV2;
import com.daldabex.dashengloan.http.listener.ICallBack;
import com.daldabex.dashengloan.http.req.LoanReqSelectAddressAreaEntity;
import com.daldabex.dashengloan.http.req.LoanReqSelectAddressCityEntity;
import com.daldabex.dashengloan.http.req.LoanReqSelectAddressProvinceEntity;
import com.daldabex.dashengloan.http.req.ReqImgVerifyEntity;
import com.daldabex.dashengloan.http.req.ReqSignInEntity;

/**
 * Protocal 请求管理
 * <p>
 * 请求接口
 */
public class ProtocalManagerV2 {

    private final String TAG = "ProtocalManagerV2";
    private static ProtocalManagerV2 instance;

    private ProtocalManagerV2() {

    }

    /**
     * synchronized, so two threads calling at the same time for the first time still share one
     * instance.
     */
    public static final synchronized ProtocalManagerV2 getInstance() {
        if (instance == null) {
            instance = new ProtocalManagerV2();
        }
        return instance;
    }

    private int addTask(ReqBaseEntity reqBaseEntity, ICallBack<Object> callBack) {
        int seqNo = Common.getSeqNo();
        // The sequence number is set before the task is built, and the same number is returned to
        // the caller.
        reqBaseEntity.seqNo = seqNo;
        TaskCommonV2<Object> task = new TaskCommonV2<>(reqBaseEntity, callBack);
        HttpEngine.getInstance().addTask(task);

        return seqNo;
    }

    /**
     * 省份选择
     */
    public int reqSelectAddressProvince(ICallBack<Object> callBack) {
        LoanReqSelectAddressProvinceEntity reqSelectAddressProvinceEntity = new LoanReqSelectAddressProvinceEntity();
        reqSelectAddressProvinceEntity.interfaceType = NetCommon.NET_INTERFACE_TYPE_DASHENG;
        // The province request asks for a JSON array with no cache, while the city and area
        // requests turn caching on.
        reqSelectAddressProvinceEntity.isJsonArray = true;
        reqSelectAddressProvinceEntity.needCache = false;
        return addTask(reqSelectAddressProvinceEntity, callBack);
    }

    /**
     * 城市选择
     */
    public int reqSelectAddressCity(ICallBack<Object> callBack, String province) {
        LoanReqSelectAddressCityEntity reqSelectAddressCityEntity = new LoanReqSelectAddressCityEntity();
        reqSelectAddressCityEntity.interfaceType = NetCommon.NET_INTERFACE_TYPE_DASHENG;
        // The chosen province is the only input of the city lookup, and the city is likewise the
        // only input of the area lookup.
        reqSelectAddressCityEntity.province = province;
        reqSelectAddressCityEntity.isJsonArray = true;
        reqSelectAddressCityEntity.needCache = true;
        return addTask(reqSelectAddressCityEntity, callBack);
    }

    /**
     * 区域选择
     */
    public int reqSelectAddressArea(ICallBack<Object> callBack, String city) {
        LoanReqSelectAddressAreaEntity reqSelectAddressAreaEntity = new LoanReqSelectAddressAreaEntity();
        reqSelectAddressAreaEntity.interfaceType = NetCommon.NET_INTERFACE_TYPE_DASHENG;
        reqSelectAddressAreaEntity.city = city;
        reqSelectAddressAreaEntity.isJsonArray = true;
        reqSelectAddressAreaEntity.needCache = true;
        return addTask(reqSelectAddressAreaEntity, callBack);
    }

    /**
     * 图形验证
     */
    public int reqImgVerify(ICallBack<Object> callBack) {
        ReqImgVerifyEntity reqImgVerifyEntity = new ReqImgVerifyEntity();
        reqImgVerifyEntity.interfaceType = NetCommon.NET_INTERFACE_TYPE_DASHENG;
        // Image verification is the only request here that gets a new PHttpHeader.
        reqImgVerifyEntity.pHeader = new PHttpHeader();
        return addTask(reqImgVerifyEntity, callBack);
    }

    /**
     * 登陆
     */
    public int reqSignIn(String csid, long uid, String classid, ICallBack<Object> callBack) {
        ReqSignInEntity reqSignInEntity = new ReqSignInEntity();
        reqSignInEntity.interfaceType = NetCommon.NET_INTERFACE_TYPE_DASHENG;
        // Sign-in copies csid, uid and classid onto the entity without checking them.
        reqSignInEntity.csid = csid;
        reqSignInEntity.uid = uid;
        reqSignInEntity.classid = classid;
        return addTask(reqSignInEntity, callBack);
    }

}
