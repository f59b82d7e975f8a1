/*
 * Part of the backend stand-in (see Backend): helpers the routes share to read forms and build
 * replies (maps Gson writes as JSON objects, money in cents written as yuan, dates, masks, pages).
 */
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Data {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Data() {
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String money(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    /** cents * percent / 100, rounded half up. */
    static long percentOf(long cents, String percent) {
        return new BigDecimal(cents).multiply(new BigDecimal(percent))
                .divide(new BigDecimal(100), 0, java.math.RoundingMode.HALF_UP).longValue();
    }

    /** The trimmed field, refused with "<what> is required" when empty. */
    static String need(Backend.Call c, String key, String what) throws Backend.Refuse {
        String v = c.get(key).trim();
        if (v.isEmpty()) {
            throw new Backend.Refuse(1, what + "不能为空");
        }
        return v;
    }

    static int num(Backend.Call c, String key, int def) {
        try {
            return Integer.parseInt(c.get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static String maskCard(String account) {
        if (account.length() <= 8) {
            return account;
        }
        return account.substring(0, 4) + "*".repeat(account.length() - 8) + account.substring(account.length() - 4);
    }

    /** Card numbers pass the Luhn check. */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Mainland ID number: 17 digits, a check character, and a real birth date; null if invalid. */
    static LocalDate birthOfId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The page object the list screens read: total, begin, end, p, ps, hasnext (1 = more). */
    static Map<String, Object> page(int total, int p, int ps) {
        return m("total", total, "begin", (long) (p - 1) * ps, "end", Math.min(p * ps, total) - 1,
                "p", p, "ps", ps, "hasnext", p * ps < total ? 1 : 0);
    }

    /** Items of page p (1-based) of size ps. */
    static <T> List<T> slice(List<T> all, int p, int ps) {
        int from = Math.min((p - 1) * ps, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + ps, all.size())));
    }
}
