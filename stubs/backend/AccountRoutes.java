/*
 * Part of the backend stand-in (see Backend): the account side of the server. App settings
 * (audit, update), SMS codes and login, password, push id, logout and account removal, the
 * user's messages, the Q&A board and the news list (with the article pages they link to).
 */
package backend;


import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Data.m;

public final class AccountRoutes {
    /** Where the news items' pages are (the same server, reached on the Q&A host). */
    static final String ARTICLE_URL = "http://api2.service-host.example/app/apiv20/article?id=";
    private static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Backend b;
    /** SMS login codes by phone: the code and when it expires. */
    private final Map<String, Object[]> codes = new HashMap<>();
    private final List<Map<String, Object>> cats = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final List<Answer> answers = new ArrayList<>();
    private final List<String> reports = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private long qaSeq;

    private AccountRoutes(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        AccountRoutes r = new AccountRoutes(b);
        r.seed();
        r.routes();
    }

    /** Sends a fresh 6-digit code to the phone, as the SMS gateway would (kept in b.sms), and returns it. */
    static String sms(Backend b, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.out.println("SMS to " + phone + ": " + code);
        b.sms.put(phone, code);
        return code;
    }

    private void on(String path, Backend.Route r) {
        b.route(path, c -> {
            synchronized (b) {
                return r.handle(c);
            }
        });
    }

    private void routes() {
        on("/app/audit", c -> m("audit", b.audit));
        on("/app/update", this::update);
        on("/app/v1/login/verifycode", c -> {
            String phone = Data.need(c, "phone", "手机号码");
            if (!Data.isMobile(phone)) {
                throw new Backend.Refuse(1, "请输入正确的手机号码");
            }
            codes.put(phone, new Object[]{sms(b, phone), System.currentTimeMillis() + CODE_LIFE_MS});
            c.msg = "验证码已发送";
            return m("result", 1);
        });
        on("/app/v1/login/login", this::login);
        on("/app/v1/login/pushid", c -> {
            c.needUser().pushId = c.get("pushid");
            return m();
        });
        on("/app/v1/login/setpassword", c -> {
            User u = c.needUser();
            String pwd = c.get("new_password");
            if (pwd.length() < 8) {
                throw new Backend.Refuse(1, "新密码不能少于8位");
            }
            if (!u.password.isEmpty() && !u.password.equals(c.get("old_password"))) {
                throw new Backend.Refuse(1, "原密码错误");
            }
            u.password = pwd;
            c.msg = "密码设置成功";
            return loginInfo(u);
        });
        on("/app/v1/logout", c -> {
            b.logout(c);
            return m();
        });
        on("/app/v1/unregister", c -> {
            User u = c.needUser();
            if (u.openLoan() != null) {
                throw new Backend.Refuse(1, "您有进行中的借款，暂时无法注销账户");
            }
            b.usersByPhone.remove(u.phone);
            b.logout(c);
            c.msg = "注销成功";
            return m();
        });
        on("/app/v1/msg/list", this::msgList);
        on("/app/v1/msg/read", c -> {
            String id = c.get("id");
            for (User.Msg msg : c.needUser().msgs) {
                if (msg.id.equals(id)) {
                    msg.read = true;
                    return m();
                }
            }
            throw new Backend.Refuse(1, "该消息不存在");
        });
        on("/app/apiv20/CateList", c -> cats);
        on("/app/apiv20/question", this::questionList);
        on("/app/apiv20/questiondetail", this::questionDetail);
        on("/app/apiv20/makequestion", this::makeQuestion);
        on("/app/apiv20/questionreply", this::reply);
        on("/app/apiv20/questionreport", c -> {
            User u = c.needUser();
            Question q = question(c.get("question_id"));
            int type = Data.num(c, "type", 0);
            reports.add(q.id + "|" + u.uid + "|" + type);
            c.msg = "举报成功，感谢您的反馈";
            return m();
        });
        on("/app/apiv20/myquestion", this::myQuestions);
        on("/app/apiv20/delmyqa", this::deleteQa);
        on("/app/apiv20/information", this::news);
        on("/app/apiv20/article", c -> {
            for (Article a : articles) {
                if (String.valueOf(a.id).equals(c.get("id"))) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title + "</title></head><body><h2>"
                            + a.title + "</h2><p>" + a.source + " " + a.time + "</p><p>" + a.body + "</p></body></html>";
                    return new Backend.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            throw new Backend.Refuse(1, "该文章不存在");
        });
    }

    // ------------------------------------------------------------------ account

    /** update is "1" when the offered version is newer than the client's; forced across a major. */
    private Object update(Backend.Call c) {
        String client = c.get("version");
        int cmp = client.isEmpty() ? 0 : compareVersions(b.latestVersion, client);
        boolean major = cmp > 0 && major(b.latestVersion) > major(client);
        return m("update", cmp > 0 ? "1" : "0", "version", b.latestVersion, "title", "版本" + b.latestVersion,
                "force_update", major ? "1" : "0", "content", "新版本" + b.latestVersion + "已发布。",
                "url", b.apkUrl);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int major(String v) {
        return part(v.split("\\."), 0);
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** With a password, checks it; otherwise checks the SMS code and creates the user on first login. */
    private Object login(Backend.Call c) throws Backend.Refuse {
        String phone = Data.need(c, "phone", "手机号码");
        User u;
        if (!c.get("password").isEmpty()) {
            u = b.usersByPhone.get(phone);
            if (u == null || u.password.isEmpty()) {
                throw new Backend.Refuse(1, "该手机号尚未设置密码，请使用短信验证码登录");
            }
            if (!u.password.equals(c.get("password"))) {
                throw new Backend.Refuse(1, "手机号码或密码错误");
            }
        } else {
            String code = Data.need(c, "code", "短信验证码");
            Object[] sent = codes.get(phone);
            if (sent == null || (long) sent[1] < System.currentTimeMillis() || !sent[0].equals(code)) {
                throw new Backend.Refuse(1, "验证码错误或已过期");
            }
            codes.remove(phone);
            boolean isNew = !b.usersByPhone.containsKey(phone);
            u = b.userOf(phone);
            if (isNew) {
                u.addMsg(1, "欢迎", "您的账号" + u.name + "已创建成功。", "");
            }
        }
        b.login(c, u);
        c.msg = "登录成功";
        return loginInfo(u);
    }

    private static Map<String, Object> loginInfo(User u) {
        return m("uid", u.uidInt(), "name", u.name, "phone", u.phone, "has_password", u.password.isEmpty() ? 0 : 1,
                "user_type", 1);
    }

    private Object msgList(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        int p = Math.max(1, Data.num(c, "page", 1));
        int ps = Math.min(50, Math.max(1, Data.num(c, "pagesize", 10)));
        List<Object> list = new ArrayList<>();
        for (User.Msg msg : Data.slice(u.msgs, p, ps)) {
            list.add(m("msg_type", msg.type, "is_read", msg.read ? "1" : "0", "id", msg.id, "content", msg.content,
                    "title", msg.title, "url", msg.url, "send_time", msg.time));
        }
        return m("page", String.valueOf(p), "pagesize", String.valueOf(ps), "total", String.valueOf(u.msgs.size()),
                "list", list);
    }

    // ------------------------------------------------------------------ Q&A

    private static final class Question {
        long id;
        int cateid;
        String title;
        String content;
        String uid;
        String username;
        String ctime;
        int views;
    }

    private static final class Answer {
        long id;
        long questionId;
        /** The answer this one replies to (0 = a direct answer) and the reply it answers (0 = none). */
        long answerId;
        long replyId;
        String replyUid = "";
        String replyName = "";
        String uid;
        String username;
        String content;
        String ctime;
    }

    private Question question(String id) throws Backend.Refuse {
        for (Question q : questions) {
            if (String.valueOf(q.id).equals(id)) {
                return q;
            }
        }
        throw new Backend.Refuse(1, "该问题不存在");
    }

    private Answer answer(String id) {
        for (Answer a : answers) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private int count(long questionId, long answerId) {
        int n = 0;
        for (Answer a : answers) {
            if (answerId == 0 ? a.questionId == questionId : a.answerId == answerId) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> questionJson(Question q) {
        int replies = count(q.id, 0);
        return m("id", q.id, "cateid", q.cateid, "title", q.title, "content", q.content, "uid", q.uid,
                "num_view", q.views, "num_note", replies, "num_reply", replies, "num_focus", 0,
                "is_hot", q.views >= 100 ? 1 : 0, "ctime", q.ctime, "status", 1, "list_order", 0,
                "pic", new ArrayList<>(), "small_pic", new ArrayList<>(), "award_score", 0,
                "username", q.username, "head_pic", "");
    }

    private Map<String, Object> answerJson(Answer a) {
        return m("id", String.valueOf(a.id), "question_id", String.valueOf(a.questionId),
                "answer_id", a.answerId == 0 ? "" : String.valueOf(a.answerId),
                "reply_id", a.replyId == 0 ? "" : String.valueOf(a.replyId), "reply_uid", a.replyUid,
                "reply_name", a.replyName, "uid", a.uid, "username", a.username, "head_pic", "",
                "content", a.content, "num_up", 0, "num_down", 0, "num_reply", count(0, a.id), "is_up", false,
                "status", "1", "ctime", a.ctime, "ip", "");
    }

    /** Questions of category cid (all when absent), newest first, 10 a page. */
    private Object questionList(Backend.Call c) {
        List<Question> found = new ArrayList<>();
        for (Question q : questions) {
            if (c.get("cid").isEmpty() || String.valueOf(q.cateid).equals(c.get("cid"))) {
                found.add(q);
            }
        }
        int p = Math.max(1, Data.num(c, "p", 1));
        List<Object> list = new ArrayList<>();
        for (Question q : Data.slice(found, p, 10)) {
            list.add(questionJson(q));
        }
        return m("page", Data.page(found.size(), p, 10), "list", list);
    }

    /** The question (its view count goes up) and a page of its answers, newest first. */
    private Object questionDetail(Backend.Call c) throws Backend.Refuse {
        Question q = question(c.get("id"));
        q.views++;
        List<Answer> found = new ArrayList<>();
        for (Answer a : answers) {
            if (a.questionId == q.id) {
                found.add(a);
            }
        }
        int p = Math.max(1, Data.num(c, "p", 1));
        int ps = Math.max(1, Data.num(c, "ps", 20));
        List<Object> list = new ArrayList<>();
        for (Answer a : Data.slice(found, p, ps)) {
            list.add(answerJson(a));
        }
        Map<String, Object> base = questionJson(q);
        base.put("share_url", "");
        base.put("isFocus", false);
        return m("base", base, "page", Data.page(found.size(), p, ps), "answer", list);
    }

    private Object makeQuestion(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        Question q = new Question();
        q.title = Data.need(c, "title", "标题");
        q.content = c.get("content").trim();
        q.cateid = Data.num(c, "cateid", -1);
        boolean known = false;
        for (Map<String, Object> cat : cats) {
            known |= cat.get("id").equals(q.cateid);
        }
        if (!known) {
            throw new Backend.Refuse(1, "请选择分类");
        }
        q.id = ++qaSeq;
        q.uid = u.uid;
        q.username = u.name;
        q.ctime = Data.now();
        questions.add(0, q);
        c.msg = "问题发布成功";
        return m("id", q.id);
    }

    /** An answer to the question, or a reply to one of its answers (answer_id) or replies (reply_id); "0" is none. */
    private Object reply(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        Question q = question(c.get("question_id"));
        Answer a = new Answer();
        a.content = Data.need(c, "content", "回复内容");
        a.questionId = q.id;
        Answer to = null;
        for (String key : new String[]{"answer_id", "reply_id"}) {
            if (!c.get(key).isEmpty() && !c.get(key).equals("0")) {
                to = answer(c.get(key));
                if (to == null || to.questionId != q.id) {
                    throw new Backend.Refuse(1, "您回复的内容已不存在");
                }
                if (key.equals("answer_id")) {
                    a.answerId = to.id;
                } else {
                    a.replyId = to.id;
                }
            }
        }
        if (to != null) {
            a.replyUid = to.uid;
            a.replyName = to.username;
        }
        a.id = ++qaSeq;
        a.uid = u.uid;
        a.username = u.name;
        a.ctime = Data.now();
        answers.add(0, a);
        c.msg = "回复成功";
        return answerJson(a);
    }

    /** The user's questions (otype 0) and answers (1, or 2 for replies to answers), newest first. */
    private Object myQuestions(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Question q : questions) {
            if (q.uid.equals(u.uid)) {
                int replies = count(q.id, 0);
                all.add(m("id", String.valueOf(q.id), "uid", q.uid, "cateid", String.valueOf(q.cateid),
                        "ctime", q.ctime, "title", q.title, "content", q.content, "num_view", q.views,
                        "num_reply", replies, "num_note", replies, "question_id", String.valueOf(q.id), "otype", 0,
                        "reply_name", "", "pic", new ArrayList<>(), "small_pic", new ArrayList<>()));
            }
        }
        for (Answer a : answers) {
            if (a.uid.equals(u.uid)) {
                Question q = question(String.valueOf(a.questionId));
                all.add(m("id", String.valueOf(a.id), "uid", a.uid, "cateid", String.valueOf(q.cateid),
                        "ctime", a.ctime, "title", q.title, "content", a.content, "question_id", String.valueOf(q.id),
                        "reply_id", a.replyId == 0 ? "" : String.valueOf(a.replyId), "reply_uid", a.replyUid,
                        "reply_name", a.replyName, "otype", a.answerId == 0 && a.replyId == 0 ? 1 : 2,
                        "pic", new ArrayList<>(), "small_pic", new ArrayList<>()));
            }
        }
        all.sort((x, y) -> Long.compare(Long.parseLong((String) y.get("id")), Long.parseLong((String) x.get("id"))));
        int p = Math.max(1, Data.num(c, "p", 1));
        return m("page", Data.page(all.size(), p, 10), "list", Data.slice(all, p, 10));
    }

    /** Deletes the user's own question (with its answers) or answer (with the replies to it). */
    private Object deleteQa(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        String id = c.get("id");
        for (Question q : questions) {
            if (String.valueOf(q.id).equals(id) && q.uid.equals(u.uid)) {
                questions.remove(q);
                answers.removeIf(a -> a.questionId == q.id);
                c.msg = "删除成功";
                return m();
            }
        }
        Answer a = answer(id);
        if (a == null || !a.uid.equals(u.uid)) {
            throw new Backend.Refuse(1, "只能删除自己的问题和回答");
        }
        answers.removeIf(x -> x == a || x.answerId == a.id || x.replyId == a.id);
        c.msg = "删除成功";
        return m();
    }

    // ------------------------------------------------------------------ news

    private static final class Article {
        long id;
        int cate;
        String catename;
        String title;
        String source;
        String time;
        String body;
    }

    /** News of category cate (all when absent), newest first, ps a page. */
    private Object news(Backend.Call c) {
        List<Article> found = new ArrayList<>();
        for (Article a : articles) {
            if (c.get("cate").isEmpty() || String.valueOf(a.cate).equals(c.get("cate"))) {
                found.add(a);
            }
        }
        int p = Math.max(1, Data.num(c, "p", 1));
        int ps = Math.max(1, Data.num(c, "ps", 10));
        List<Object> result = new ArrayList<>();
        for (Article a : Data.slice(found, p, ps)) {
            String desp = a.body.length() > 40 ? a.body.substring(0, 40) + "..." : a.body;
            result.add(m("_id", a.id, "id", a.id, "article_id", a.id, "cateid", a.cate, "title", a.title,
                    "sub_title", desp, "small_pic", "", "pic", "", "ctime", a.time, "source_name", a.source,
                    "catename", a.catename, "show_type", 1, "url", ARTICLE_URL + a.id, "publish_time", a.time,
                    "short_desp", desp));
        }
        return m("page", Data.page(found.size(), p, ps), "result", result);
    }

    // ------------------------------------------------------------------ what the server holds

    private void seed() {
        String[] catNames = {"借款申请", "还款问题", "课程咨询"};
        for (int i = 0; i < catNames.length; i++) {
            cats.add(m("id", i + 1, "name", catNames[i], "pid", 0, "tradeid", 0, "logo", "", "s_logo", "",
                    "status", 1, "type", 1, "seq", i, "child", new ArrayList<>()));
        }
        String[][] faq = {
                {"1", "申请借款需要准备哪些材料？", "本人身份证、本人名下的银行卡和手机。",
                        "申请时需要进行人脸识别，上传身份证正反面照片，并绑定一张用于还款的银行卡。"},
                {"2", "可以在还款日之前还款吗？", "可以，每一期都可以提前还款。",
                        "打开该笔借款的还款计划，用您的任意一张银行卡支付下一期即可。"}};
        for (String[] f : faq) {
            Question q = new Question();
            q.id = ++qaSeq;
            q.cateid = Integer.parseInt(f[0]);
            q.title = f[1];
            q.content = f[2];
            q.uid = "0";
            q.username = "客服";
            q.ctime = Data.now();
            questions.add(0, q);
            Answer a = new Answer();
            a.id = ++qaSeq;
            a.questionId = q.id;
            a.uid = "0";
            a.username = "客服";
            a.content = f[3];
            a.ctime = q.ctime;
            answers.add(0, a);
        }
        String[][] news = {
                {"1", "借款小贴士", "分期还款怎么算", "每期归还部分借款本金并支付当月手续费；还款计划中列出了每一期的还款日期和金额。"},
                {"1", "借款小贴士", "还款银行卡请保持余额充足", "还款将从您选择的银行卡中扣款，请在每个还款日之前确保卡内余额充足。"},
                {"2", "学习进修", "如何选择培训课程", "报名之前，请先比较课程时长、师资力量和就业支持。"},
                {"2", "学习进修", "边工作边学习", "利用晚间和周末上课，不用辞职也能学会一门新技能。"},
                {"3", "信用知识", "为什么要按时还款", "逾期还款会被记录在案，今后再申请借款会更加困难。"},
                {"3", "信用知识", "保护好您的个人信息", "切勿向他人透露短信验证码或密码，工作人员绝不会向您索要。"}};
        for (String[] n : news) {
            Article a = new Article();
            a.id = articles.size() + 1;
            a.cate = Integer.parseInt(n[0]);
            a.catename = n[1];
            a.title = n[2];
            a.body = n[3];
            a.source = "大圣资讯";
            a.time = Data.now().substring(0, 10);
            articles.add(0, a);
        }
    }
}
