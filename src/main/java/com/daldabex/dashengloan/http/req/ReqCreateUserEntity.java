/*
 * Builds the create-user request from tel, code, tk and type.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqCreateUserEntity extends ReqBaseEntity {

  public String tk;
  public String tel;
  public String code;
  public int type = 2;

  @Override
  public Map<String, Object> getReqData() {
    Map<String, Object> requestmap = new HashMap<>();
    requestmap.put("tel", tel);
    // The code field goes out under the short key co, not code; type defaults to 2 unless the
    // caller changes it.
    requestmap.put("co", code);
    requestmap.put("tk", tk);
    requestmap.put("type", type);
    return requestmap;
  }

  @Override
  public String getReqUrl() {
    return "/app/appuser/createuser";
  }
}
