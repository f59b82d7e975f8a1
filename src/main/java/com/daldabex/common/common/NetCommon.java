package com.daldabex.common.common;

import com.daldabex.common.http.HttpEngine;
import com.daldabex.dashengloan.entity.RspModifyEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspApplySubEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspBankCardManagerEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspCalculateEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspChangeBankCardMainEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspContact;
import com.daldabex.dashengloan.http.rsp.LoanRspDegree;
import com.daldabex.dashengloan.http.rsp.LoanRspIDCardEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspImgVerifyEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspLocation;
import com.daldabex.dashengloan.http.rsp.LoanRspPreInfoEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspRopBankEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressAreaEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressCityEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSelectAddressProvinceEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSignSmsEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUploadContactEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserInfoEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserSupplyEntity;
import com.daldabex.dashengloan.http.rsp.RspBarCodeEntity;
import com.daldabex.dashengloan.http.rsp.RspGetCode;
import com.daldabex.dashengloan.http.rsp.RspIdentifyEntity;
import com.daldabex.dashengloan.http.rsp.RspLoanListEntity;
import com.daldabex.dashengloan.http.rsp.RspLoginEntity;
import com.daldabex.dashengloan.http.rsp.RspLogoutEntity;
import com.daldabex.dashengloan.http.rsp.RspOrderDetailEntity;
import com.daldabex.dashengloan.http.rsp.RspOrderListEntity;
import com.daldabex.dashengloan.http.rsp.RspOrganizationCity;

import java.util.HashMap;

public class NetCommon {

    /**
     * Codes 102–106 cover failures while sending the request. Codes 111–113 cover failures while
     * reading the response.
     */
    public static final int ERROR_HTTP_CONNECT_TIMEOUT = 102;
    public static final int ERROR_HTTP_SO_TIMEOUT = 103;
    public static final int ERROR_HTTP_IO_EXCEPTION = 104;
    public static final int ERROR_HTTP_CLENT_PROTOCOL_EXCEPTION = 105;
    public static final int ERROR_HTTP_EXCEPTION = 106;
    public static final int ERROR_HTTP_RESPONSE_NULL = 111;
    public static final int ERROR_HTTP_RESPONSE_HTTP_CODE = 112;
    public static final int ERROR_HTTP_RESPONSE_EXCEPTION = 113;
    /**
     * Shares 113 with ERROR_HTTP_RESPONSE_EXCEPTION, so the two cannot be told apart by value.
     * They also cannot both be case labels in one switch.
     */
    public static final int ERROR_HTTP_RESPONSE_HTTP_CODE_500 = 113;

    /**
     * Server selection indexes run from 0 to 3 and must stay distinct.
     */
    public static final int NET_TYPE_INDEX_DEV = 1;//内网测试

    public static final int NET_TYPE_INDEX_OFFICAL = 0;//接入正式服务器

    /**
     * Interface type passed to HttpEngine.getRefer when building the contract URL.
     */
    public static final int NET_INTERFACE_TYPE_DASHENG = 0;



    public static final int NET_TYPE_INDEX_OFFICAL_TEA = 2;//正式测试服务器

    public static final int NET_TYPE_INDEX_DEV_TEA = 3;


    public static final String KEY_DOMAIN = ".lender.example";

    /**
     * These are host-less paths starting with "/", and they are matched exactly against the mMap
     * keys.
     */
    public static final String URL_IMG_VERIFY = "/app/appsafe/getvcode";
    public static final String URL_DANAMIC_LOGIN = "/app/appuser/createuser";
    public static final String URL_BAR_CODE = "/course/sign/appscan";
    public static final String URL_SIGNIN2 = "/course/sign/scansign2";

    public static final String URL_LOAN_PRE_INFO_NEW = "/app/v1/loan/config";
    public static final String URL_ORDER_DETAIL = "/app/v1/loan/info";
    public static final String URL_SETPWD = "/app/appuser/updatepass";

    /**
     * Ends in "lid=", so the loan id is appended with no further separator.
     */
    public static final String URL_LOAN_CONTRACT = "/app/txt/jcfc?lid=";

    /**
     * Maps a request path to the class its response is parsed into. It is filled once in the
     * static block. A second put with the same path replaces the earlier class. Several paths
     * share LoanRspUserSupplyEntity.
     */
    public static final HashMap<String, Class<?>> mMap;

    static {
        mMap = new HashMap<String, Class<?>>();
        mMap.put("/app/v1/login/verifycode", RspGetCode.class);
        mMap.put("/app/v1/login/login", RspLoginEntity.class);
        mMap.put("/app/v1/logout", RspLogoutEntity.class);
        mMap.put(URL_BAR_CODE, RspBarCodeEntity.class);
        mMap.put(URL_IMG_VERIFY, LoanRspImgVerifyEntity.class);
        mMap.put("/app/v1/user/uconfig", LoanRspUserCfgEntity.class);
        mMap.put("/app/v1/user/idcardpic", LoanRspIDCardEntity.class);
        mMap.put("/app/v1/user/userreal", LoanRspUserSupplyEntity.class);
        mMap.put("/app/v1/user/getuserrealinfo", LoanRspUserInfoEntity.class);
        mMap.put("/app/v1/bank/banks", LoanRspBankCardManagerEntity.class);
        mMap.put("/app/v1/bank/change", LoanRspChangeBankCardMainEntity.class);
        mMap.put("/app/v1/bank/sms", LoanRspSignSmsEntity.class);
        mMap.put("/app/v1/bank/bind", LoanRspRopBankEntity.class);
        mMap.put("/app/v1/user/userlocation", LoanRspLocation.class);
        mMap.put("/app/v1/user/userwork", LoanRspUserSupplyEntity.class);
        mMap.put("/app/v1/user/getuserwork", LoanRspDegree.class);
        mMap.put("/app/v1/area/province", LoanRspSelectAddressProvinceEntity.class);
        mMap.put("/app/v1/area/city", LoanRspSelectAddressCityEntity.class);
        mMap.put("/app/v1/area/area", LoanRspSelectAddressAreaEntity.class);
        mMap.put("/app/v1/user/usercontact", LoanRspUserSupplyEntity.class);
        mMap.put("/app/v1/user/getusercontact", LoanRspContact.class);
        mMap.put("/app/v1/user/phonebook", LoanRspUploadContactEntity.class);

        // Uses the same constants as the request paths, so changing a constant keeps both in step.
        mMap.put(URL_LOAN_PRE_INFO_NEW, LoanRspPreInfoEntity.class);
        mMap.put("/app/v1/loan/submit", LoanRspApplySubEntity.class);
        mMap.put(URL_ORDER_DETAIL, RspOrderDetailEntity.class);
        mMap.put("/app/v1/loan/list", RspOrderListEntity.class);
        mMap.put("/app/v1/loan/loanbill", RspLoanListEntity.class);
        mMap.put("/app/v1/login/setpassword", RspModifyEntity.class);
        mMap.put("/app/v1/search/school", RspOrganizationCity.class);
        mMap.put("/app/v1/user/userstatus", RspIdentifyEntity.class);
        mMap.put("/app/v1/loan/calc", LoanRspCalculateEntity.class);
    }

    /**
     * The contract page of a loan: a refer of "R" and applyno "123" give "R/app/txt/jcfc?lid=123".
     * A null applyno appends the text "null".
     */
    public static final String getContractUrl(String applyno) {
        String refer = HttpEngine.getInstance().getRefer(NetCommon.NET_INTERFACE_TYPE_DASHENG);
        return refer + URL_LOAN_CONTRACT + applyno;
    }
}
