/*
 * Image captcha as an image string plus raw bytes.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/*
 * 获取图形验证码的实体
*/
public class LoanPImgVerifyEntity implements Serializable {
    public String image;
    public byte[] imgStream;
}
