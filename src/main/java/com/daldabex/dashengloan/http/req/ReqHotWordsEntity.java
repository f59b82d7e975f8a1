/*
 * Builds a paged school search by keyword and position. All five fields are always sent, so unset
 * strings go out as null and unset page numbers as 0.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqHotWordsEntity extends BaseRequestEntity {

  public int page;
  public int pagesize;
  public String keyword;
  public String lat;
  public String lng;

  @Override
  public Map<String, Object> getReqData() {
    Map<String, Object> map = new HashMap<>();
    map.put("keyword", keyword);
    map.put("lng", lng);
    map.put("lat", lat);
    map.put("page", page);
    map.put("pagesize", pagesize);
    return map;
  }

  @Override
  public String getReqUrl() {
    return "/app/v1/search/school";
  }
}
