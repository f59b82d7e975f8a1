/*
 * Builds a request that carries msg only when it has text and posts to the shared index path; with
 * no text, the map is empty but not null.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqAdviceEntity extends ReqBaseEntity {

  public String msg;

  @Override public Map<String, Object> getReqData() {
    Map<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(msg)) {
      map.put("msg",msg);
    }

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/index/index";
  }
}
