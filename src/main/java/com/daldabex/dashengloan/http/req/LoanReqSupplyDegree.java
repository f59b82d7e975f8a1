/*
 * Builds the parameters for the work or study details step. getReqData always sends five common
 * fields. It then uses working_status to add one extra group: job fields for 1, school fields for
 * 2, or the training contact for 3.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSupplyDegree extends BaseRequestEntity {
/*
请求参数：
 (1)职业：profession
 (2)月收入：monthly_income、
 (3)最高学历：highest_education、
 (4)工作状态working_status：首先判断工作状态，是1，则为工作者，是2，则为学生，是3，则为待业。
  <!-- 待业-->
  培训老师联系人：train_contact

  <!-- 工作者-->
  公司所在省: work_province、公司所在市: work_city、公司所在区: work_area、公司地址: work_address、入职时间: work_entry_time、工作岗位: work_profession、领导或HR电话: work_contact、公司名: work_name

  <!-- 学生-->
  学校：school_name、学校所在省：school_province、学校所在市: school_city、学校所在区: school_area、学校地址: school_address、学工办电话: school_contact、
  专业：school_major、学制：education_system、入学时间: entrance_time

  (5)  edu_pic：上传的图片
 */

  public String highest_education;
  public String monthly_income;
  public String profession;
  /**
   * Selects which group getReqData adds. It defaults to 0, which matches no branch, so only the
   * common fields are sent until the caller sets 1, 2 or 3.
   */
  public int working_status;
  public String edu_pic;

  public String train_contact;

  public String work_province;
  public String work_city;
  public String work_area;
  public String work_address;
  public String work_entry_time;
  public String work_profession;
  public String work_contact;
  public String work_name;

  public String school_name;
  public String school_province;
  public String school_city;
  public String school_area;
  public String school_address;
  public String school_contact;
  public String school_major;
  public String education_system;
  public String entrance_time;

  @Override public Map<String, Object> getReqData() {
    Map<String,Object> map = new HashMap<>();
    // The common fields are put without empty checks, so null values are sent; working_status goes
    // in as a boxed int.
    map.put("highest_education",highest_education);
    map.put("profession",profession);
    map.put("working_status",working_status);
    map.put("monthly_income",monthly_income);
    map.put("edu_pic",edu_pic);
    // The groups are exclusive. With working_status 2, the school fields go out and any work_ or
    // train_contact values set on this object are left out. Any value other than 1, 2 or 3 skips
    // all three groups.
    if (working_status == 1) {
      map.put("work_province",work_province);
      map.put("work_city",work_city);
      map.put("work_area",work_area);
      map.put("work_address",work_address);
      map.put("work_entry_time",work_entry_time);
      map.put("work_profession",work_profession);
      map.put("work_contact",work_contact);
      map.put("work_name",work_name);

    } else if (working_status == 2) {
      map.put("school_name", school_name);
      map.put("school_province",school_province);
      map.put("school_city", school_city);
      map.put("school_area",school_area);
      map.put("school_address",school_address);
      map.put("school_contact",school_contact);
      map.put("school_major",school_major);
      map.put("education_system",education_system);
      map.put("entrance_time",entrance_time);

    } else if (working_status == 3) {
      map.put("train_contact",train_contact);
    }

    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/userwork";
  }
}
