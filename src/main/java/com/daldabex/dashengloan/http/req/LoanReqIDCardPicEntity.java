/*
 * Sends order as its only form field. A new map is built on each getReqData call, so a later
 * change to order shows up in the next send.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the ID-card pictures made for a face verification order.
 */
public class LoanReqIDCardPicEntity extends BaseRequestEntity {

  public String order;

  @Override public Map<String, Object> getReqData() {
    Map<String,Object> map = new HashMap<>();
    map.put("order",order);
    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/idcardpic";
  }
}
