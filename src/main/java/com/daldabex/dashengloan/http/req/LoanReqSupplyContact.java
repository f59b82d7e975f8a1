/*
 * Builds the parameters for the contact-details submission. The caller fills the public fields,
 * getReqData copies all twelve of them into a new map, and getReqUrl pairs that map with a fixed
 * path.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSupplyContact extends BaseRequestEntity {
/*
 家庭地址：home_province、home_city、home_area、home_address

  居住状况：house_status
  QQ：qq
  微信：wechat
  联系人与本人关系：contact_person_relation
  联系人姓名：contact_person
  联系人电话：contact_person_phone
 */

  public String home_province;
  public String home_city;
  public String home_address;
  public String home_area;
  public String house_status;
  public String qq;
  public String wechat;

  public String contact_person_relation;
  public String contact_person;
  public String contact_person_phone;
  public String email;
  public String marriage_status;

  /**
   * Every field is put under its own name with no empty check, so an unset field goes out as a
   * null value in the HashMap; email and marriage_status are sent too.
   */
  @Override public Map<String, Object> getReqData() {
    Map<String,Object> map = new HashMap<>();
    map.put("house_status",house_status);
    map.put("home_province",home_province);
    map.put("home_city", home_city);
    map.put("home_area",home_area);
    map.put("home_address",home_address);
    map.put("email",email);
    map.put("contact_person",contact_person);
    map.put("contact_person_relation",contact_person_relation);
    map.put("contact_person_phone",contact_person_phone);
    map.put("marriage_status",marriage_status);
    map.put("wechat",wechat);
    map.put("qq",qq);

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/usercontact";
  }
}
