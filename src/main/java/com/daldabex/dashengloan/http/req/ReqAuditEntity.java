/*
 * Sends no parameters: getReqData returns null rather than an empty map, alongside the audit path.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.Map;

/**
 * 发送审核.
 */
public class ReqAuditEntity extends BaseRequestEntity {

  @Override public Map<String,Object> getReqData() {
    return null;
  }

  @Override public String getReqUrl() {
    return "/app/audit";
  }
}
