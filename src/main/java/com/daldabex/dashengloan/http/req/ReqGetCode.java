/*
 * Builds the verification-code request. The tel field is sent under the key phone, and only when
 * it has text; otherwise the map is empty.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqGetCode extends BaseRequestEntity {
  public String tel;

  @Override public Map<String, Object> getReqData() {
    Map<String, Object> map = new HashMap<>();
    if (!TextUtils.isEmpty(tel)) {
      map.put("phone", tel);
    }

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/login/verifycode";
  }
}
