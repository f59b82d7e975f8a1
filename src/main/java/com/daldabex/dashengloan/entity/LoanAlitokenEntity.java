/*
 * Two public strings and no logic; callers read the fields directly.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The face-verification session of /app/v1/user/alitoken: the token the verification SDK is started
 * with and the session id (bizId) that names the result.
 */
public class LoanAlitokenEntity implements Serializable {

    public String VerifyToken;
    public String bizId;
}
