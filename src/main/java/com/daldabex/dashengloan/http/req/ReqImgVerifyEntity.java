/*
 * Builds the image code request from w, h and _r, where w and h default to 92 and 44.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqImgVerifyEntity extends ReqBaseEntity {

  public String _r;
  public int w = 92;
  public int h = 44;

  @Override
  public Map<String, Object> getReqData() {
    // _r is regenerated from Math.random on every call, overwriting any value the caller set.
    _r = "" + Math.random();
    Map<String, Object> requestmap = new HashMap<>();
    requestmap.put("w", w);
    requestmap.put("h", h);
    requestmap.put("_r", _r);

    return requestmap;
  }

  @Override
  public String getReqUrl() {
    return "/app/appsafe/getvcode";
  }
}
