/*
 * Builds a request that carries only a section number. It uses the same path as
 * LoanReqUserSupplyEntity, which shares the PART_ constants 1 to 6.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqUserCfgEntity extends BaseRequestEntity {

  public static final int PART_FIRST = 1;
  public static final int PART_SECOND = 2;
  public static final int PART_THIRD = 3;
  public static final int PART_FORTH = 4;
  public static final int PART_FIFTH = 5;
  public static final int PART_SIXTH = 6;

  /**
   * Not checked against the PART_ constants; any int, including the default 0, is sent.
   */
  public int part;

  @Override public Map<String, Object> getReqData() {

    Map<String,Object> map = new HashMap<>();
    map.put("part",part);

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/uconfig";
  }
}
