/*
 * Extracts the login cookie pair from the cookie text kept by SharePreCookie, so it can go into a
 * page's cookie string.
 */
package com.daldabex.common.http;

import com.daldabex.dashengloan.file.SharePreCookie;

public class HttpUtils {

    /**
     * The login cookie as "name=value;" for a web page's cookie string, or "" when not logged in. The
     * stored cookie text also holds attributes (Path=...), which are left out.
     */
    public static String getLoginStatus() {
        String cookie = new SharePreCookie().loadCookie();
        // The first trimmed part that starts with COOKIE_KEY followed by "=" wins. A name that
        // merely begins with COOKIE_KEY does not match.
        for (String part : cookie.split(";")) {
            String item = part.trim();
            if (item.startsWith(SharePreCookie.COOKIE_KEY + "=")) {
                return item + ";";
            }
        }
        return "";
    }
}
