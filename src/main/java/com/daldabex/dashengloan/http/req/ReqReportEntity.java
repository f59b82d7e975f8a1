/*
 * Report request naming a question and a numeric type.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqReportEntity extends BaseRequestEntity {

    /**
     * Candidate values for type; the field's default of 0 equals TYPE_OTHER.
     */
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_OTHER = 0;

    public String question_id;

    public int type;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(question_id)) {
            map.put("question_id", question_id);
        }
        // type is sent unconditionally, so a report whose type was never set goes out as 0.
        map.put("type", type);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/questionreport";
    }
}
