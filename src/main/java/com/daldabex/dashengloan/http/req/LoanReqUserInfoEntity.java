/*
 * Builds the request for one part of the user's real-name record, chosen by part and bizId.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取部分的用户的实名信息.
 */
public class LoanReqUserInfoEntity extends BaseRequestEntity {

  public static final int USER_INFO_ID = 1;
  public static final int USER_INFO_BANK = 2;

  /**
   * Pairs with the USER_INFO_ constants. Neither part nor bizId is checked, so a null bizId is
   * sent as null.
   */
  public int part;
  public String bizId;

  @Override public Map<String, Object> getReqData() {

    Map<String,Object> map = new HashMap<>();
    map.put("part",part);
    map.put("bizId",bizId);

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/getuserrealinfo";
  }

}
