/*
 * Turns the result object held in mEntity into the real-name submission, renaming each of its
 * fields to the keys this path expects.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.entity.LoanAuthFaceResultEntity;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqIdCardSupply extends BaseRequestEntity {

  public LoanAuthFaceResultEntity mEntity;

  @Override public Map<String, Object> getReqData() {
    // mEntity must be set before this runs, or reading its fields throws a NullPointerException.
    // For example, id_no goes out as identity_number and isUd as udcredit_order.
    Map<String,Object> map = new HashMap<>();
    map.put("full_name",mEntity.id_name);
    map.put("identity_number",mEntity.id_no);
    map.put("start_date",mEntity.str_start);
    map.put("end_date",mEntity.str_period);
    map.put("birthday", mEntity.getDateBirthday());
    map.put("address",mEntity.addr_card);
    map.put("idcard_information_pic",mEntity.idcard_pic);
    map.put("idcard_national_pic",mEntity.idcard_pic_back);
    map.put("nationality",mEntity.state_id);
    map.put("issuing_authority",mEntity.branch_issued);
    map.put("udcredit_order",mEntity.isUd);
    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/userreal";
  }
}
