package com.daldabex.dashengloan.util;

import android.text.TextUtils;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String helpers: masking, phone checks and the parts of in-app links such as
 * {@code daldabex://apply?oid=12&resource=home}.
 */
public class StrUtil {

    /** 11 digits starting with 1, the mainland mobile format. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** A landline with an optional area code and extension, e.g. 010-12345678 or 0571-1234567-12. */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

    private static final int BANK_NO_KEEP = 4;

    /**
     * Keeps the first and last four digits of a card number and masks the rest, so
     * "6222020200112233445" gives "6222***********3445". Numbers of eight characters or fewer,
     * and null, come back unchanged.
     */
    public static String hideBankNo(String bankNo) {
        if (bankNo == null) {
            return null;
        }
        String no = trimAll(bankNo);
        if (no.length() <= BANK_NO_KEEP * 2) {
            return bankNo;
        }
        StringBuilder sb = new StringBuilder(no.substring(0, BANK_NO_KEEP));
        for (int i = BANK_NO_KEEP; i < no.length() - BANK_NO_KEEP; i++) {
            sb.append('*');
        }
        sb.append(no.substring(no.length() - BANK_NO_KEEP));
        return sb.toString();
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /**
     * True for a mobile number or a landline (area code and extension optional, joined by "-").
     */
    public static boolean isTel(String str) {
        if (str == null) {
            return false;
        }
        String tel = str.trim();
        return MOBILE.matcher(tel).matches() || LANDLINE.matcher(tel).matches();
    }

    /**
     * The tip shown for a number that {@link #isTel(String)} rejects.
     */
    public static String wrongTelStr(String tel) {
        return Global.getContext().getString(R.string.util_tel_wrong, tel == null ? "" : tel.trim());
    }

    /**
     * The page name of an in-app link: "apply" for "daldabex://apply?oid=1". Any other text,
     * including null and links of another scheme, gives "", never null.
     */
    public static String parsePageInfo(String scheme, String url) {
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(url)) {
            return "";
        }
        String prefix = scheme + "://";
        String str = url.trim();
        if (!str.regionMatches(true, 0, prefix, 0, prefix.length())) {
            return "";
        }
        String host = str.substring(prefix.length());
        int end = host.length();
        for (char c : new char[]{'?', '/', '#'}) {
            int idx = host.indexOf(c);
            if (idx >= 0 && idx < end) {
                end = idx;
            }
        }
        return host.substring(0, end);
    }

    /**
     * The query parameters of a link, as they are written (values are not URL-decoded). A key
     * without "=" maps to "". A link without a query, and null, give an empty map, never null.
     */
    public static Map<String, Object> parseParas(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * The link without its query: "daldabex://apply" for "daldabex://apply?oid=1". Null gives "".
     */
    public static String parseUrl(String url) {
        if (url == null) {
            return "";
        }
        String str = url.trim();
        int idx = str.indexOf('?');
        return idx >= 0 ? str.substring(0, idx) : str;
    }

    /**
     * Removes every whitespace character, including the full-width and no-break spaces that
     * contacts and pasted text often carry. Null gives "".
     */
    public static String trimAll(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
