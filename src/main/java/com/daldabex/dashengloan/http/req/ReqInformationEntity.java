/*
 * Builds a paged information list request whose path comes from Common.getInformationUrl rather
 * than a literal.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.common.Common;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqInformationEntity extends BaseRequestEntity {

  public int position;//资讯分类
  public int pageNo;
  public int pageSize;

  @Override
  public String getReqUrl() {
    return Common.getInformationUrl();
  }

  @Override
  public Map<String, Object> getReqData() {
    Map<String, Object> map = new HashMap<>();
    // -1 时不传分类
    if (position != -1) {
      map.put("cate", position);
    }
    map.put("p", pageNo);
    map.put("ps", pageSize);

    return map;
  }
}
