/*
 * Builds the parameters for one section of the user's profile submission, all posted to one path.
 * getReqData reads part and calls the matching fillPart method, which copies that section's fields
 * into the map. Afterwards part itself, and monthly_income when it has text, are added for every
 * section. Fields of other sections are ignored, so an object can hold only the section being
 * sent.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqUserSupplyEntity extends BaseRequestEntity {

  public static final int PART_FIRST = 1;
  public static final int PART_SECOND = 2;
  public static final int PART_THIRD = 3;
  public static final int PART_FORTH = 4;
  public static final int PART_FIFTH = 5;
  public static final int PART_SIXTH = 6;

  /**
   * Chooses the fill method in getReqData and is also sent as part. It defaults to 0, which no
   * case matches.
   */
  public int part;

  //身份证
  public String idcard_name;
  public String idcard;
  public String idcard_start;
  public String idcard_expire;
  public String birthday;
  public String address;
  public String idcard_pic;
  public String idcard_pic_back;

  //电话
  public String phone;
  public String vcode;
  public String email;
  public String qq;
  public String wechat;
  /**
   * An int, so fillPartForth always sends it, with 0 when unset.
   */
  public int marriage_status;
  public String contact1;
  public String contact1_phone;
  public String contact1_relation;
  public String contact2;
  public String contact2_phone;
  public String contact2_relation;
  public String bank_id;
  public String bank_account;
  public String bank_pic;
  public String home_province;
  public String home_city;
  public String home_area;
  public String home_address;
  public String house_status;

  public String monthly_income;

  public String degree;
  /**
   * Compared against the WORK_TYPE_ constants at the end of the class, but only sent as a value;
   * fillPartFifth does not branch on it.
   */
  public int work_type;
  public String work_desc;
  public String work_name;
  public String work_province;
  public String work_city;
  public String work_area;
  public String work_address;
  /**
   * if work_type = 1
   */
  public String position;
  public String work_entrytime;
  public String work_phone;
  /**
   * if work_type = 2
   */
  public String university;//学校名称
  public String university_campus;
  public String major;//专业
  public String education_system;//学制
  public String university_id;
  public String university_province;
  public String university_city;
  public String university_address;
  public String university_contact;
  public String university_campus_id;
  public String entrance_time;
  public String pic_education;
  /**
   * if work_type = 3
   */
  public String train_contact;

  public String jd_id;
  public String tmall_id;

  /**
   * Sent only by fillPartFirst, and only when it has text.
   */
  public String udcredit_order;

  @Override public Map<String,Object> getReqData() {
    Map<String,Object> map = new HashMap<>();
    // A part outside 1 to 6 matches no case, so the map then holds only part and possibly
    // monthly_income.
    switch (part) {
      case PART_FIRST:
        fillPartFirst(map);
        break;
      case PART_SECOND:
        fillPartSecond(map);
        break;
      case PART_THIRD:
        fillPartThird(map);
        break;
      case PART_FORTH:
        fillPartForth(map);
        break;
      case PART_FIFTH:
        fillPartFifth(map);
        break;
      case PART_SIXTH:
        fillPartSixth(map);
        break;
    }

    // Put after the fill step; no fill method writes the part key, so nothing is overwritten.
    map.put("part",part);

    // Checked here rather than in one section, so a non-empty income goes along with whichever
    // section is sent. For example, part 3 sends the bank fields plus monthly_income.
    if (!TextUtils.isEmpty(monthly_income)) {
      map.put("monthly_income",monthly_income);
    }
    return map;
  }

  @Override public String getReqUrl() {
    return "/app/v1/user/uconfig";
  }

  /**
   * 拼接个人信息.
   */
  private void fillPartFirst(Map<String,Object> map) {
    // TextUtils.isEmpty is true for both null and the empty string, so each identity field below
    // is sent only when it has text; a blank field is left out instead of being sent empty.
    if (!TextUtils.isEmpty(idcard_name)) {
      map.put("idcard_name", idcard_name);
    }
    if (!TextUtils.isEmpty(idcard)) {
      map.put("idcard", idcard);
    }
    if (!TextUtils.isEmpty(idcard_start)) {
      map.put("idcard_start", idcard_start);
    }
    if (!TextUtils.isEmpty(idcard_expire)) {
      map.put("idcard_expire", idcard_expire);
    }
    if (!TextUtils.isEmpty(birthday)) {
      map.put("birthday", birthday);
    }
    if (!TextUtils.isEmpty(address)) {
      map.put("address", address);
    }
    if (!TextUtils.isEmpty(idcard_pic)) {
      map.put("idcard_pic", idcard_pic);
    }
    if (!TextUtils.isEmpty(idcard_pic_back)) {
      map.put("idcard_pic_back", idcard_pic_back);
    }

    if (!TextUtils.isEmpty(udcredit_order)) {
      map.put("udcredit_order", udcredit_order);
    }
  }

  /**
   * 拼接添加第二部分（电话）.
   */
  private void fillPartSecond(Map<String,Object> map) {
    // The home address fields, phone, vcode and email are put without checks and may go out as
    // null; the four account handles after them are optional.
    map.put("house_status",house_status);
    map.put("home_province",home_province);
    map.put("home_city",home_city);
    map.put("home_area",home_area);
    map.put("home_address",home_address);
    map.put("phone", phone);
    map.put("vcode", vcode);
    map.put("email", email);

    if (!TextUtils.isEmpty(qq)) {
      map.put("qq", qq);
    }
    if (!TextUtils.isEmpty(wechat)) {
      map.put("wechat", wechat);
    }
    if (!TextUtils.isEmpty(jd_id)) {
      map.put("jd_id", jd_id);
    }
    if (!TextUtils.isEmpty(tmall_id)) {
      map.put("tmall_id", tmall_id);
    }
  }

  /**
   * 绑定银行卡.
   */
  private void fillPartThird(Map<String,Object> map) {
    // All three bank fields are put unconditionally, so unset ones go out as null values.
    map.put("bank_id", bank_id);
    map.put("bank_account", bank_account);
    map.put("bank_pic", bank_pic);
  }

  /**
   * 上传联系人
   */
  private void fillPartForth(Map<String,Object> map) {
    // The first contact and marriage status are always sent. Each of the second contact's three
    // fields is added only when it has text, so a partial second contact can be sent.
    map.put("marriage_status", marriage_status);
    map.put("contact1", contact1);
    map.put("contact1_phone", contact1_phone);
    map.put("contact1_relation",contact1_relation);

    if (!TextUtils.isEmpty(contact2)) {
      map.put("contact2", contact2);
    }
    if (!TextUtils.isEmpty(contact2_relation)) {
      map.put("contact2_relation", contact2_relation);
    }
    if (!TextUtils.isEmpty(contact2_phone)) {
      map.put("contact2_phone", contact2_phone);
    }
  }

  /**
   * 工作信息或者学生信息.
   */
  private void fillPartFifth(Map<String,Object> map) {
    // degree and work_type are always sent. Every other field below is added whenever it has text,
    // whatever work_type says, so university fields left over from a student entry go out
    // alongside job fields.
    map.put("degree", degree);
    map.put("work_type", work_type);

    // 工作-学生-职业培训 共有的
    if (!TextUtils.isEmpty(work_desc)) {
      map.put("work_desc", work_desc);
    }

    if (!TextUtils.isEmpty(work_name)) {
      map.put("work_name", work_name);
    }

    if (!TextUtils.isEmpty(work_province)) {
      map.put("work_province", work_province);
    }

    if (!TextUtils.isEmpty(work_city)) {
      map.put("work_city", work_city);
    }

    if (!TextUtils.isEmpty(work_area)) {
      map.put("work_area", work_area);
    }

    if (!TextUtils.isEmpty(work_address)) {
      map.put("work_address", work_address);
    }

    // 工作
    if (!TextUtils.isEmpty(work_entrytime)) {
      // The field name and the key differ: work_entrytime is sent as entry_date.
      map.put("entry_date", work_entrytime);
    }
    if (!TextUtils.isEmpty(position)) {
      map.put("position", position);
    }
    if (!TextUtils.isEmpty(work_phone)) {
      map.put("work_phone", work_phone);
    }

    // if work_type = 2
    if (!TextUtils.isEmpty(university)) {
      map.put("university", university);
    }

    if (!TextUtils.isEmpty(university_id)) {
      map.put("university_id", university_id);
    }

    if (!TextUtils.isEmpty(university_campus)) {
      map.put("university_campus", university_campus);
    }

    if (!TextUtils.isEmpty(university_campus_id)) {
      map.put("university_campus_id", university_campus_id);
    }

    if (!TextUtils.isEmpty(university_province)) {
      map.put("university_province", university_province);
    }

    if (!TextUtils.isEmpty(university_city)) {
      map.put("university_city", university_city);
    }

    if (!TextUtils.isEmpty(university_address)) {
      map.put("university_address", university_address);
    }

    if (!TextUtils.isEmpty(university_contact)) {
      map.put("university_contact", university_contact);
    }

    // 共有
    if (!TextUtils.isEmpty(entrance_time)) {
      map.put("entrance_time", entrance_time);
    }

    if (!TextUtils.isEmpty(major)) {
      map.put("major", major);
    }

    if (!TextUtils.isEmpty(education_system)) {
      map.put("education_system", education_system);
    }

    // 待业 职业培训
    if (!TextUtils.isEmpty(train_contact)) {
      map.put("train_contact", train_contact);
    }

    // Likewise, pic_education is sent under the key edu_pic.
    if (!TextUtils.isEmpty(pic_education)) {
      map.put("edu_pic", pic_education);
    }

  }

  /**
   * 面信后的状态反馈.
   */
  private void fillPartSixth(Map<String,Object> map) {
    // contact_status defaults to 0, which equals CONTACT_STATUS_SUCC, so an unset status is
    // reported as that value.
    map.put("contact_status", contact_status);
  }

  //联系状态
  public int contact_status;
  /**
   * Values for contact_status, sent by fillPartSixth when part is 6.
   */
  public static final int CONTACT_STATUS_SUCC = 0; //面谈成功
  public static final int CONTACT_STATUS_REFUSE = 1;//拒接
  public static final int CONTACT_STATUS_SHUTDOWN = 2;//关机
  public static final int CONTACT_STATUS_NOTFOUND = 3;//客户未找到

  //是否是学生
  public static final int WORK_TYPE_JOB = 1;//工作的
  public static final int WORK_TYPE_STU = 2;//学生
  public static final int WORK_TYPE_UNEMPLOY = 3;//职业培训，待业
}
