package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * Description : 获取验证码
 */

public class PGetCodeEntity implements Serializable{
    /**
     * An int code; PData.result uses the same field name and also defines 2.
     */
    public int result;//0 失败 1 成功
}
