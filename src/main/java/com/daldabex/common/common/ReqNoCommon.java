package com.daldabex.common.common;

/**
 * Request numbers tell apart which request a shared callback is answering, so every value must be
 * unique.
 */
public class ReqNoCommon {

    public static int HOME_REQ_NO = 1;//首页请求
    public static int SMS_REQ_NO = 2;//短信获取
    public static int LOGIN_WITH_SMS_REQ_NO = 3;//登录
    public static int LOGIN_WITH_PWD_REQ_NO = 4;//新登录
    public static int ID_CARD_INFORMATION_REQ_NO = 5;//身份证信息采集
    public static int ID_CARD_NATION_REQ_NO = 6;//身份证国徽面采集
    public static int DEGREE_REQ_NO = 7;//学信网信息采集
    public static int PROTOCOL_PHOTO_REQ_NO = 8;//三方合作协议采集
    public static int SCENE_PHOTO_REQ_NO = 9;//实地考察采集
    public static int STATE_PHOTO_REQ_NO = 10;//户主采集
    public static int HOLD_PERSON_PHOTO_REQ_NO = 11;//手持采集
    public static int UPGRADE_REQ_NO = 12;//升级
    public static int AUDIT_REQ_NO = 13;//审核标准
    public static int ARTICLE_REQ_NO = 14;//文章
    /**
     * This is the only final field here. It is the only one usable as a switch case label, because
     * the others are not compile-time constants.
     */
    public static final int WEATHER_REQ_NO = 15;//天气
    public static int CONTRACT_REQ_NO = 16;//借款协议
    public static int MSG_LIST_REQ_NO = 17;//消息列表请求
    public static int MSG_LIST_READED_REQ_NO = 18;//消息已读请求
    public static int SEND_PUSH_ID_REQ_NO = 19;//发送push id
    public static int QA_REQ_NO = 20;//问答的请求，获取未读，获取记录，删除
    public static int DEL_MY_QA_REQ_NO = 21;//删除我的问题
    public static int QA_DETAIL_REQ_NO = 22;//问题详细信息
    public static int QA_ASK_REQ_NO = 23;//提问
    public static int QA_REPLY_REQ_NO = 24;//回复
    public static int QA_LIST_REQ_NO = 25;//问题列表
    public static int OLD_QA_LIST_REQ_NO = 26;//之前的问题列表
    public static int PAY_CALC_REQ_NO = 27;//支付计算
    public static int PAY_REQ_NO = 28;//支付
    public static int BANKCARD_PIC_REQ_NO = 29;//银行卡照片采集
    public static int PAY_EASY_REQ_NO = 30;//异步拉取视频认证支付信息
    public static int UPLOAD_VIDEO_REQ_NO = 31;//上传视频
    public static int VIDEO_REQ_NO = 32;//视频认证地址获取
    public static int VIDEO_SURE_REQ_NO = 33;//视频认证完成后单独的提交接口
    public static int ORDER_LIST_REQ_NO = 34;//订单列表
    public static int LOGOUT_REQ_NO = 35;//退出登录
    public static int UPLOAD_CONTACT_REQ_NO = 36;//上传联系人
    public static int ORDER_DETAIL_REQ_NO = 37;//订单详情
    public static int MODIFY_PWD_REQ_NO = 38;//修改密码
    public static int SET_PWD_REQ_NO = 39;//第一次设置密码
    public static int LOAN_BILL_REQ_NO = 40;//已贷款账单明细页
    public static int BAR_CODE_REQ_NO = 41;//二维码扫码签到
    public static int SEARCH_REQ_NO = 42;//学校搜索
    public static int APPLY_REQ_NO = 43;//贷款申请
    public static int CALCUTE_REQ_NO = 44;//贷款计算器
    public static int PRE_INFO_REQ_NO = 45;//贷款预申请信息
    public static int CONTACT_REQ_NO = 46;//紧急联系人数据采集
    public static int USER_CFG_REQ_NO = 47;//用户采集信息获取
    public static int SUPPLY_CONTACT_REQ_NO = 48;//补充联系人数据
    public static int SIGN_SMS_REQ_NO = 49;//签约短信接口
    public static int ADD_BANK_REQ_NO = 50;//绑定银行
    public static int USER_INFO_REQ_NO = 51;//用户信息
    public static int ID_PIC_REQ_NO = 52;//身份证照片采集
    public static int ID_SUPPLY_REQ_NO = 53;//身份证信息补充
    public static int BANK_CARD_LIST_REQ_NO = 54;//银行卡列表
    public static int CHANGE_BANK_CARD_REQ_NO = 55;//更换默认卡
    public static int SUPPLY_CONTACT_LIST_REQ_NO = 56;//补充联系人数据列表查询
    public static int LOCATION_REQ_NO = 57;//手机地址
    public static int IDENTIFY_REQ_NO = 58;//实名认证认证
    public static int DEGREE_INFO_REQ_NO = 59;//学历认证信息
    public static int SUPPLY_DEGREE_REQ_NO = 60;//学历认证认证
    /**
     * 61 is unused, and this value (63) is listed before EPAY_REQ_NO (62). Check against every
     * existing value before adding a new number.
     */
    public static int UNREGISTER_REQ_NO = 63;//注销
    public static int EPAY_REQ_NO = 62;//虚拟交易支付
    public static int STATE_RELATION_REQ_NO = 64;//国家地区级联查询
    public static int BANK_CARD_INFO_REQ_NO = 65;//银行卡信息
}
