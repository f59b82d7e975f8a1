/*
 * Builds the request for the loan video-config path, sending lid under its own name even when it
 * is null.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqCheckVideoEntity extends BaseRequestEntity {

  public String lid;

  @Override
  public Map<String, Object> getReqData() {
    Map<String,Object> map = new HashMap<>();
    map.put("lid",lid);
    return map;
  }


  @Override
  public String getReqUrl() {
    return "/app/v1/loan/videoconfig";
  }
}
