/*
 * Stand-in for the app's HTTP backend, which does not exist here: a small in-memory server on
 * this machine (JDK HttpServer) that does the work of each endpoint the app sends. Replies use the
 * envelope RspBaseEntity reads: code, msg, isLogin, data; stored files and web pages (Raw) are sent
 * as they are. Not part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {

    /** Name of the login cookie, the one SaveCookieInterceptor looks for. */
    public static final String COOKIE = "dw8zh_daldabex_user";

    /** A route computes the reply's data from the call; it throws Refuse for an error reply. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** An error reply: code and message. */
    public static class Refuse extends Exception {
        public final int code;

        public Refuse(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is instead of the envelope: a stored file or a web page. */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its form fields, uploaded files and the user of its cookie (null if none). */
    public static class Call {
        public String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public User user;
        /** Set by a route to give the client a new login cookie (or "" to clear it). */
        public String setCookie;
        /** Set by a route to say what it did; the envelope's msg ("ok" when unset). */
        public String msg;

        public String get(String k) {
            String v = form.get(k);
            return v == null ? "" : v;
        }

        public User needUser() throws Refuse {
            if (user == null) {
                throw new Refuse(1, "请先登录");
            }
            return user;
        }
    }

    /** Settings of the server: the audit answer and the version it offers. */
    public volatile String audit = "0";
    public volatile String latestVersion = "1.0.0";
    public volatile String apkUrl = "http://127.0.0.1/app.apk";

    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone, as the gateway printed it (what the user reads on the phone). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** Paths of the requests received, in order (for runs and tests to see what was sent). */
    public final java.util.List<String> received = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private final Gson gson = new Gson();
    private HttpServer server;

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        AccountRoutes.register(b);
        LoanRoutes.register(b);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address the app's settings point at. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** The user with this phone, created when absent. */
    public User userOf(String phone) {
        return usersByPhone.computeIfAbsent(phone, User::new);
    }

    /** Starts a login session for the user; the reply carries its cookie. */
    public void login(Call c, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        c.user = u;
        c.setCookie = token;
    }

    public void logout(Call c) {
        sessions.values().removeIf(u -> u == c.user);
        c.user = null;
        c.setCookie = "";
    }

    private void serve(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.path = ex.getRequestURI().getPath();
        received.add(c.path);
        try {
            readBody(ex, c);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                parseForm(q, c.form);
            }
            c.user = userOfCookie(ex.getRequestHeaders().getFirst("Cookie"));
        } catch (Exception e) {
            // a body we can't read is answered as an empty form
        }
        Map<String, Object> env = new LinkedHashMap<>();
        Route r = routes.get(c.path);
        if (r == null) {
            byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            return;
        }
        try {
            Object data = r.handle(c);
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                ex.getResponseHeaders().add("Content-Type", raw.type);
                ex.sendResponseHeaders(200, raw.body.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.body);
                }
                return;
            }
            env.put("code", 0);
            env.put("msg", c.msg != null ? c.msg : "操作成功");
            if (data != null) {
                env.put("data", data);
            }
        } catch (Refuse e) {
            env.put("code", e.code);
            env.put("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            env.put("code", 500);
            env.put("msg", "服务器错误：" + e);
        }
        env.put("isLogin", c.user != null);
        env.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        if (c.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + c.setCookie + "; Path=/");
        }
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private User userOfCookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(COOKIE + "=")) {
                User u = sessions.get(p.substring(COOKIE.length() + 1));
                if (u != null) {
                    return u;
                }
            }
        }
        return null;
    }

    private static void readBody(HttpExchange ex, Call c) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, c);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), c.form);
        }
    }

    private static void parseForm(String s, Map<String, String> form) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            form.put(k, v);
        }
    }

    /** Reads each part up to the next delimiter; a closing delimiter ends the body. */
    private static void parseMultipart(byte[] body, String boundary, Call c) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf(delim, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int hdrEnd = part.indexOf("\r\n\r\n");
            if (hdrEnd >= 0) {
                String headers = part.substring(0, hdrEnd);
                String content = part.substring(hdrEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(headers, "name");
                String fileName = attr(headers, "filename");
                if (name != null) {
                    if (fileName != null) {
                        c.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                        c.fileNames.put(name, fileName);
                    } else {
                        c.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server alone: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on " + b.base());
    }
}
