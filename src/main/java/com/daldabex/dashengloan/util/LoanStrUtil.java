package com.daldabex.dashengloan.util;

import android.text.TextUtils;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.util.Locale;

public class LoanStrUtil {

    /** The code RspBaseEntity sets when a reply has no usable "code". */
    private static final int CODE_NO_DATA = -100;

    /** Work-status tabs of the degree form, in the order of working_status 1..3. */
    private static final int INDEX_JOB = 0;
    private static final int INDEX_STUDENT = 1;
    private static final int INDEX_UNEMPLOYED = 2;

    private static final String[] WORDS_STUDENT = {"学生", "在校", "student"};
    private static final String[] WORDS_UNEMPLOYED = {"无业", "待业", "失业", "无工作", "unemployed", "jobless"};
    private static final String[] WORDS_JOB = {"在职", "上班", "工作", "职员", "自雇", "employed", "job", "work"};

    /**
     * The server's message when it sent one, otherwise the tip for the code.
     */
    public static String getErrorTips(RspBaseEntity rsp, int code) {
        if (rsp != null && !TextUtils.isEmpty(rsp.msg)) {
            return rsp.msg;
        }
        return getErrorTipsByCode(code);
    }

    /**
     * A generic tip for a failed reply: a data error when the reply carried no code, otherwise
     * a failure naming the code.
     */
    public static String getErrorTipsByCode(int code) {
        if (code == CODE_NO_DATA) {
            return Global.getContext().getString(R.string.util_error_no_data);
        }
        return Global.getContext().getString(R.string.util_error_code, code);
    }

    /**
     * Province, city and area names joined by spaces, skipping missing parts; "" when the
     * province or the city is missing.
     */
    public static String getLocShowStr(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
                                       LoanPSelectAddressItemEntity area) {
        if (pro == null || city == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(trimAll(pro.name));
        if (!TextUtils.isEmpty(trimAll(city.name))) {
            sb.append(' ').append(trimAll(city.name));
        }
        if (area != null && !TextUtils.isEmpty(trimAll(area.name))) {
            sb.append(' ').append(trimAll(area.name));
        }
        return sb.toString().trim();
    }

    /**
     * The work-status tab for an occupation picked from the server's list: 0 employed,
     * 1 student, 2 unemployed, -1 when the text names none of them.
     */
    public static int getSelectIndex(String occupation) {
        if (TextUtils.isEmpty(occupation)) {
            return -1;
        }
        String str = occupation.toLowerCase(Locale.US);
        // Unemployed first: "unemployed" and "无工作" contain the employed words.
        if (containsAny(str, WORDS_UNEMPLOYED)) {
            return INDEX_UNEMPLOYED;
        }
        if (containsAny(str, WORDS_STUDENT)) {
            return INDEX_STUDENT;
        }
        if (containsAny(str, WORDS_JOB)) {
            return INDEX_JOB;
        }
        return -1;
    }

    public static String trimAll(String str) {
        return StrUtil.trimAll(str);
    }

    private static boolean containsAny(String str, String[] words) {
        for (String w : words) {
            if (str.contains(w)) {
                return true;
            }
        }
        return false;
    }
}
