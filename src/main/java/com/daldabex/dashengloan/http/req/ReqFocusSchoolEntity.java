/*
 * Returns null parameters and posts to the shared index path, like ReqFocusCourseEntity and
 * ReqCityListEntity.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.Map;

/**
 * 专注学业 列表
 */
public class ReqFocusSchoolEntity extends ReqBaseEntity{
  @Override public Map<String, Object> getReqData() {
    return null;
  }

  @Override public String getReqUrl() {
    return "/app/v1/index/index";
  }
}
