package com.daldabex.dashengloan.util;

import android.text.TextUtils;

import com.daldabex.dashengloan.entity.LoanVDateEntity;

import java.util.ArrayList;
import java.util.List;

public class LoanDateUtil {

    /**
     * Reads a date back into a LoanVDateEntity, the inverse of {@link LoanVDateEntity#getDate()}.
     * Accepts "2018-3-5", "2018.03.05", "2018/03/05", "2018年3月5日", "20180305", and a bare year
     * "2018" (as January 1st). Anything else, such as "长期" on an ID card, gives null.
     */
    public static LoanVDateEntity parseVDateEntitiy(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String s = str.trim();
        List<Integer> parts = new ArrayList<Integer>();
        if (s.matches("\\d{8}")) {
            parts.add(Integer.parseInt(s.substring(0, 4)));
            parts.add(Integer.parseInt(s.substring(4, 6)));
            parts.add(Integer.parseInt(s.substring(6, 8)));
        } else {
            for (String p : s.split("\\D+")) {
                if (p.length() > 0) {
                    if (p.length() > 4) {
                        return null;
                    }
                    parts.add(Integer.parseInt(p));
                }
            }
            if (parts.size() == 1) {
                parts.add(1);
                parts.add(1);
            }
        }
        if (parts.size() != 3) {
            return null;
        }
        int year = parts.get(0);
        int month = parts.get(1);
        int date = parts.get(2);
        if (year < 1000 || month < 1 || month > 12 || date < 1 || date > 31) {
            return null;
        }
        LoanVDateEntity entity = new LoanVDateEntity();
        entity.year = year;
        entity.month = month;
        entity.date = date;
        return entity;
    }
}
