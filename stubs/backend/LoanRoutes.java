/*
 * Part of the backend stand-in (see Backend): the loan side of the server. Home screen,
 * organisation search, area lists, uploads (pictures and videos, served back from here), the
 * profile steps (real name with face verification, contact, work, location, phone book), bank
 * cards, loan application with an automatic review, contract and video confirmation, bills and
 * repayment, and the contract page.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.Data.m;

public final class LoanRoutes {
    private static final String TEL = "400-800-1234";
    private static final String EMAIL = "service@loanapp.example";
    private static final long CODE_LIFE_MS = 5 * 60 * 1000;

    private static final String[] HOUSING = {"自有住房", "租房", "与父母同住", "单位宿舍"};
    private static final String[] MARRIAGE = {"未婚", "已婚", "离异", "丧偶"};
    private static final String[] RELATIONS = {"配偶", "父母", "子女", "兄弟姐妹", "朋友", "同事"};
    private static final String[] EDUCATION = {"初中及以下", "高中", "中专", "大专", "本科", "硕士及以上"};
    private static final String[] PROFESSION = {"在职", "学生", "无业"};
    private static final String[] WORK_PROFESSION = {"技术", "销售", "行政", "教育", "医疗", "服务业", "其他"};
    /** Supported banks: code, name, then the card number prefixes (BIN) of the bank. */
    private static final String[][] BANKS = {
            {"ICBC", "中国工商银行", "622202", "621226", "620058"},
            {"CCB", "中国建设银行", "621700", "622700", "436742"},
            {"ABC", "中国农业银行", "622848", "622845"},
            {"BOC", "中国银行", "621661", "621660", "456351"},
            {"CMB", "招商银行", "622588", "621483", "410062"}};
    /** Areas: id, parent id, name, and for cities the centre's latitude and longitude. */
    private static final String[][] AREAS = {
            {"110000", "0", "北京市"}, {"110100", "110000", "北京市", "39.9042", "116.4074"},
            {"110105", "110100", "朝阳区"}, {"110108", "110100", "海淀区"},
            {"310000", "0", "上海市"}, {"310100", "310000", "上海市", "31.2304", "121.4737"},
            {"310104", "310100", "徐汇区"}, {"310115", "310100", "浦东新区"},
            {"440000", "0", "广东省"}, {"440100", "440000", "广州市", "23.1291", "113.2644"},
            {"440104", "440100", "越秀区"}, {"440106", "440100", "天河区"},
            {"440300", "440000", "深圳市", "22.5431", "114.0579"},
            {"440304", "440300", "福田区"}, {"440305", "440300", "南山区"}};
    /** Picture fields of an application and the organisation flag that makes each one required. */
    private static final String[][] PIC_FIELDS = {
            {"scene_pic", "S", "校区实景"}, {"train_statement_pic", "T", "培训声明"},
            {"person_pic", "P", "手持身份证"}, {"train_contract_pic", "C", "培训合同"}};
    private static final String[] WORK_KEYS = {"highest_education", "profession", "working_status", "monthly_income",
            "edu_pic", "work_province", "work_city", "work_area", "work_address", "work_entry_time", "work_profession",
            "work_contact", "work_name", "school_name", "school_province", "school_city", "school_area",
            "school_address", "school_contact", "school_major", "education_system", "entrance_time", "train_contact"};
    private static final String[] REAL_KEYS = {"full_name", "identity_number", "start_date", "end_date", "address",
            "idcard_information_pic", "idcard_national_pic", "nationality", "issuing_authority"};

    private final Backend b;
    private final Gson gson = new Gson();
    private final List<Org> orgs = new ArrayList<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private final Map<String, BankSms> bankSms = new HashMap<>();
    private final List<Object> banners = new ArrayList<>();
    /** The picture of the home page's loan block. */
    private String statusImg;

    private LoanRoutes(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        LoanRoutes r = new LoanRoutes(b);
        r.seed();
        r.routes();
    }

    private void on(String path, Backend.Route r) {
        b.route(path, c -> {
            synchronized (b) {
                return r.handle(c);
            }
        });
    }

    private void routes() {
        on("/app/v1/index/index", c -> m("customer_service", m("phone", TEL, "email", EMAIL), "banner", banners,
                "loan", homeLoan(c)));
        on("/app/v1/search/school", this::search);
        on("/app/v1/area/province", c -> areas("0"));
        on("/app/v1/area/city", c -> areas(Data.need(c, "province", "省份")));
        on("/app/v1/area/area", c -> areas(Data.need(c, "city", "城市")));
        on("/app/v1/upload/pic", this::upload);
        on("/app/v1/upload/file", c -> {
            Upload up = files.get(c.get("path"));
            if (up == null) {
                throw new Backend.Refuse(1, "文件不存在");
            }
            String type = up.path.endsWith(".png") ? "image/png"
                    : up.path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            return new Backend.Raw(type, up.bytes);
        });

        on("/app/v1/user/uconfig", this::userConfig);
        on("/app/v1/user/getuserrealinfo", this::realInfo);
        on("/app/v1/user/idcardpic", c -> {
            User u = c.needUser();
            if (!u.faceOrders.containsValue(c.get("order"))) {
                throw new Backend.Refuse(1, "未找到该订单的认证记录");
            }
            return m("idcard_information_pic", u.idPics.getOrDefault("idcard_information_pic", ""),
                    "idcard_information_pic_url", url(u.idPics.get("idcard_information_pic")),
                    "idcard_national_pic", u.idPics.getOrDefault("idcard_national_pic", ""),
                    "idcard_national_pic_url", url(u.idPics.get("idcard_national_pic")));
        });
        on("/app/v1/user/userreal", this::saveReal);
        on("/app/v1/user/userstatus", c -> {
            User u = c.needUser();
            return m("user_real", u.realState == 3 ? 2 : u.realState == 2 ? 1 : 0,
                    "user_bank", u.cards.isEmpty() ? 0 : 2, "user_contact", u.contact.isEmpty() ? 0 : 2,
                    "user_work", u.work.isEmpty() ? 0 : 2, "user_phonebook", u.phonebook.isEmpty() ? 0 : 2,
                    "user_loaning", u.openLoan() != null);
        });
        on("/app/v1/user/getusercontact", this::contactInfo);
        on("/app/v1/user/usercontact", this::saveContact);
        on("/app/v1/user/getuserwork", c -> {
            User u = c.needUser();
            Map<String, Object> r = m("uid", u.uid);
            r.putAll(u.work);
            for (String p : new String[]{"work_", "school_"}) {
                for (String level : new String[]{"province", "city", "area"}) {
                    r.put(p + level + "_name", areaName(u.work.get(p + level)));
                }
            }
            r.put("edu_pic_url", url(u.work.get("edu_pic")));
            return r;
        });
        on("/app/v1/user/userwork", this::saveWork);
        on("/app/v1/user/userlocation", this::location);
        on("/app/v1/user/phonebook", this::phonebook);

        on("/app/v1/bank/banks", c -> {
            User u = c.needUser();
            List<Object> list = new ArrayList<>();
            for (Card card : u.cards) {
                list.add(card.json(u));
            }
            return m("banks", list, "user_real", m("full_name", u.real.getOrDefault("full_name", "")));
        });
        on("/app/v1/bank/info", c -> {
            User u = c.needUser();
            return card(u, c.get("bank_id")).json(u);
        });
        on("/app/v1/bank/change", c -> {
            User u = c.needUser();
            Card card = card(u, c.get("bank_id"));
            if (!card.account.equals(c.get("bank_account"))) {
                throw new Backend.Refuse(1, "银行卡号不一致");
            }
            for (Card other : u.cards) {
                other.type = other == card ? 1 : 2;
            }
            c.msg = "主卡更换成功";
            return m();
        });
        on("/app/v1/bank/sms", this::bankSms);
        on("/app/v1/bank/bind", this::bind);
        on("/app/v1/bank/ocr", this::ocr);

        on("/app/v1/loan/uc", c -> {
            Org o = org(c.get("oid"));
            return m("need_user_work", o.has('w'), "need_user_phonebook", o.has('b'), "need_user_location", o.has('l'));
        });
        on("/app/v1/loan/config", this::loanConfig);
        on("/app/v1/loan/calc", c -> {
            Product p = products.get(c.get("loan_product"));
            if (p == null) {
                throw new Backend.Refuse(1, "请选择分期方案");
            }
            return calc(p, amount(c));
        });
        on("/app/v1/loan/submit", this::submit);
        on("/app/v1/loan/list", c -> {
            User u = c.needUser();
            List<Object> list = new ArrayList<>();
            for (int i = u.loans.size() - 1; i >= 0; i--) {
                Loan l = u.loans.get(i);
                String link = Loan.TO_SIGN.equals(l.status) ? signLink(l)
                        : Loan.TO_RECORD.equals(l.status) ? "daldabex://video_contract?lid=" + l.lid : "";
                list.add(m("lid", String.valueOf(l.lid), "status", Integer.parseInt(l.state()), "status_desp", l.desp(),
                        "url", link, "borrow_money", Data.money(l.amount), "org_name", l.orgName));
            }
            return m("list", list);
        });
        on("/app/v1/loan/info", this::loanInfo);
        on("/app/v1/loan/loanbill", this::bills);
        on("/app/v1/loan/surecontract", this::sureContract);
        on("/app/v1/loan/videoconfig", c -> {
            Loan l = loan(c, Loan.TO_RECORD, "该借款没有待录制的确认视频");
            return m("content", "本人" + l.user.real.get("full_name") + "，身份证号码后四位为"
                    + idTail(l.user) + "，向" + l.company + "借款" + Data.money(l.amount) + "元，用于支付"
                    + l.orgName + "的" + l.courseName + "课程费用，分" + l.bills.size()
                    + "期还款。此借款是本人自愿的决定。");
        });
        on("/app/v1/loan/videosure", this::sureVideo);
        on("/app/v1/repay/calc", c -> {
            Loan l = loan(c, Loan.REPAYING, "该借款当前没有待还款项");
            User u = l.user;
            Loan.Bill bill = l.next();
            List<Object> banks = new ArrayList<>();
            for (Card card : u.cards) {
                banks.add(card.json(u));
            }
            return m("amount", Data.money(bill.amount()), "bill", m("bill_id", String.valueOf(bill.id),
                    "installment_plan", bill.no + "/" + l.bills.size()), "banks", banks,
                    "real", m("full_name", u.real.getOrDefault("full_name", "")));
        });
        on("/app/v1/repay/repay", this::repay);
        on("/app/txt/jcfc", this::contractPage);
    }

    // ------------------------------------------------------------------ home, search, areas, files

    private Map<String, Object> homeLoan(Backend.Call c) {
        Org here = null;
        for (Org o : orgs) {
            if (!c.get("school_mac").isEmpty() && o.mac.equalsIgnoreCase(c.get("school_mac"))) {
                here = o;
            }
        }
        List<Object> buttons = new ArrayList<>();
        Map<String, Object> loan = m("status", "0", "status_desp", "", "status_img_2x", statusImg,
                "status_img_3x", statusImg, "repay_money", "", "repay_date", "", "is_overdue", "0", "remark", "",
                "school_name", here == null ? "" : here.name, "school_id", here == null ? "" : String.valueOf(here.id),
                "buttons", buttons);
        Loan l = c.user == null || c.user.loans.isEmpty() ? null : c.user.loans.get(c.user.loans.size() - 1);
        String state = l == null ? Loan.PAID_OFF : l.state();
        if (!Loan.PAID_OFF.equals(state) && !Loan.CANCELLED.equals(state)) {
            loan.put("status", l.isRepaying() ? "2" : "1");
            loan.put("status_desp", l.desp());
        }
        switch (state) {
            case Loan.REJECTED:
                loan.put("remark", l.opinion);
                buttons.add(m("name", "重新申请", "style", "1", "url", "daldabex://apply?oid=" + l.oid));
                buttons.add(m("name", "扫码申请", "style", "2", "url", "daldabex://qrapply"));
                break;
            case Loan.TO_SIGN:
                loan.put("remark", l.opinion);
                buttons.add(m("name", "签署合同", "style", "1", "url", signLink(l)));
                break;
            case Loan.TO_RECORD:
                loan.put("remark", "请录制一段朗读确认文字的短视频。");
                buttons.add(m("name", "录制视频", "style", "1", "url", "daldabex://video_contract?lid=" + l.lid));
                break;
            case Loan.REPAYING:
            case Loan.OVERDUE:
                Loan.Bill next = l.next();
                boolean late = Loan.OVERDUE.equals(state);
                long due = 0;
                for (Loan.Bill bill : l.bills) {
                    if (bill.paid == null && (bill == next || late && bill.due.isBefore(LocalDate.now()))) {
                        due += bill.amount();
                    }
                }
                loan.put("repay_money", Data.money(due));
                loan.put("repay_date", next.due.toString());
                loan.put("is_overdue", late ? "1" : "0");
                loan.put("remark", late ? "您已逾期，请尽快还款" : "第" + next.no + "期，共" + l.bills.size() + "期");
                buttons.add(m("name", "立即还款", "style", "1", "url", "daldabex://repay?lid=" + l.lid));
                buttons.add(m("name", "还款计划", "style", "2", "url", "daldabex://repaylist?lid=" + l.lid));
                break;
            default:
                if (here != null) {
                    buttons.add(m("name", "立即申请", "style", "1", "url", "daldabex://apply?oid=" + here.id));
                }
                buttons.add(m("name", "扫码申请", "style", "2", "url", "daldabex://qrapply"));
        }
        return loan;
    }

    /** Organisations whose name or address holds the keyword, nearest first when the location is known. */
    private Object search(Backend.Call c) {
        String kw = c.get("keyword").trim().toLowerCase(Locale.ROOT);
        double[] at = latLng(c);
        List<Org> found = new ArrayList<>();
        for (Org o : orgs) {
            if (o.name.toLowerCase(Locale.ROOT).contains(kw) || o.address.toLowerCase(Locale.ROOT).contains(kw)) {
                found.add(o);
            }
        }
        if (at != null) {
            found.sort((x, y) -> Double.compare(meters(at, x.at()), meters(at, y.at())));
        }
        int p = Math.max(1, Data.num(c, "page", 1));
        int ps = Math.min(50, Math.max(1, Data.num(c, "pagesize", 10)));
        List<Object> list = new ArrayList<>();
        for (Org o : Data.slice(found, p, ps)) {
            list.add(m("id", String.valueOf(o.id), "name", o.name, "address", o.address,
                    "location", o.lat + "," + o.lng, "distance", at == null ? "" : distance(meters(at, o.at()))));
        }
        return m("total", found.size(), "page", p, "pagesize", ps, "list", list);
    }

    private Object areas(String parent) throws Backend.Refuse {
        List<Object> list = new ArrayList<>();
        for (String[] a : AREAS) {
            if (a[1].equals(parent)) {
                list.add(m("areaid", a[0], "joinname", joinName(a[0]), "parentid", a[1], "name", a[2],
                        "vieworder", String.valueOf(list.size() + 1)));
            }
        }
        if (list.isEmpty()) {
            throw new Backend.Refuse(1, "该地区不存在");
        }
        return list;
    }

    private static String[] area(String id) {
        for (String[] a : AREAS) {
            if (a[0].equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static String areaName(String id) {
        String[] a = area(id);
        return a == null ? "" : a[2];
    }

    private static String joinName(String id) {
        String[] a = area(id);
        return a == null ? "" : a[1].equals("0") ? a[2] : joinName(a[1]) + "-" + a[2];
    }

    /** Province, city and area ids that chain down, or a refusal naming the region. */
    private static void checkRegion(Backend.Call c, String prefix, String what) throws Backend.Refuse {
        String[] area = area(c.get(prefix + "area"));
        String[] city = area(c.get(prefix + "city"));
        if (area == null || city == null || !area[1].equals(city[0]) || !city[1].equals(c.get(prefix + "province"))) {
            throw new Backend.Refuse(1, "请选择" + what + "所在地区");
        }
    }

    private Object upload(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        if (c.files.isEmpty()) {
            throw new Backend.Refuse(1, "未上传文件");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            if (f.getValue().length == 0) {
                throw new Backend.Refuse(1, "文件内容为空");
            }
            Upload up = store(u.uid, c.fileNames.get(f.getKey()), f.getValue());
            if (f.getKey().startsWith("idcard_")) {
                u.idPics.put(f.getKey(), up.path);
            }
            list.add(m("type", f.getKey(), "path", up.path, "url", url(up.path)));
        }
        c.msg = "上传成功";
        return list;
    }

    private Upload store(String uid, String name, byte[] bytes) {
        Upload up = new Upload();
        up.uid = uid;
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        up.path = "upload/" + UUID.randomUUID().toString().replace("-", "") + (ext.matches("\\.\\w{1,4}") ? ext : ".jpg");
        up.bytes = bytes;
        files.put(up.path, up);
        return up;
    }

    /** Where the stored file is fetched from ("" for none). */
    private String url(String path) {
        return path == null || path.isEmpty() ? "" : b.base() + "/app/v1/upload/file?path=" + path;
    }

    /** The path when it is a file the user uploaded (a path or its url), else a refusal naming it. */
    private String owned(User u, String path, String what) throws Backend.Refuse {
        for (Upload up : files.values()) {
            if (up.uid.equals(u.uid) && (up.path.equals(path) || url(up.path).equals(path))) {
                return up.path;
            }
        }
        throw new Backend.Refuse(1, "请重新上传" + what);
    }

    // ------------------------------------------------------------------ profile steps

    private Object userConfig(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        switch (Data.num(c, "part", 0)) {
            case 1:
                String bizId = "BIZ" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                String order = "ORD" + bizId.substring(3);
                u.faceOrders.put(bizId, order);
                return m("VerifyToken", "TOKEN" + bizId.substring(3), "bizId", bizId, "order", order);
            case 2:
                List<Object> banks = new ArrayList<>();
                for (String[] bank : BANKS) {
                    banks.add(m("bankname", bank[1], "bank_code", bank[0], "logo", ""));
                }
                return m("bank_list", banks);
            case 3:
                return m("housing_situation", Arrays.asList(HOUSING), "marital_status", Arrays.asList(MARRIAGE),
                        "relations", Arrays.asList(RELATIONS));
            case 4:
            case 5:
                return m("highest_education", Arrays.asList(EDUCATION), "profession", Arrays.asList(PROFESSION),
                        "work_profession", Arrays.asList(WORK_PROFESSION));
            default:
                throw new Backend.Refuse(1, "未知的配置项");
        }
    }

    /** The real-name details; a bizId issued by uconfig part 1 records that its face verification passed. */
    private Object realInfo(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        String bizId = c.get("bizId");
        if (!bizId.isEmpty()) {
            if (!u.faceOrders.containsKey(bizId)) {
                throw new Backend.Refuse(1, "未找到该人脸认证记录");
            }
            u.facePassed.add(bizId);
            u.realState = Math.max(u.realState, 2);
        }
        Map<String, Object> r = m("user_real", u.realState);
        for (String key : REAL_KEYS) {
            r.put(key, u.real.getOrDefault(key, ""));
        }
        for (String key : new String[]{"idcard_information_pic", "idcard_national_pic"}) {
            String path = u.real.containsKey(key) ? u.real.get(key) : u.idPics.getOrDefault(key, "");
            r.put(key, path);
            r.put(key + "_url", url(path));
        }
        return r;
    }

    private Object saveReal(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        notLoaning(u);
        String order = c.get("udcredit_order");
        boolean faced = u.realState == 3 || u.facePassed.contains(order);
        for (Map.Entry<String, String> e : u.faceOrders.entrySet()) {
            faced |= e.getValue().equals(order) && u.facePassed.contains(e.getKey());
        }
        if (!faced) {
            throw new Backend.Refuse(1, "请先完成人脸识别认证");
        }
        Map<String, String> real = new HashMap<>();
        real.put("full_name", Data.need(c, "full_name", "姓名"));
        real.put("identity_number", Data.need(c, "identity_number", "身份证号码").toUpperCase(Locale.ROOT));
        LocalDate birth = Data.birthOfId(real.get("identity_number"));
        if (birth == null) {
            throw new Backend.Refuse(1, "身份证号码不正确");
        }
        real.put("start_date", Data.need(c, "start_date", "有效期开始日期"));
        real.put("end_date", Data.need(c, "end_date", "有效期截止日期"));
        real.put("address", Data.need(c, "address", "住址"));
        real.put("idcard_information_pic", owned(u, Data.need(c, "idcard_information_pic", "身份证正面照片"), "身份证正面照片"));
        real.put("idcard_national_pic", owned(u, Data.need(c, "idcard_national_pic", "身份证反面照片"), "身份证反面照片"));
        real.put("nationality", c.get("nationality"));
        real.put("issuing_authority", c.get("issuing_authority"));
        real.put("birthday", birth.toString());
        u.real.clear();
        u.real.putAll(real);
        u.realState = 3;
        for (Card card : u.cards) {
            card.holder = real.get("full_name");
        }
        c.msg = "实名信息保存成功";
        return m();
    }

    private Object contactInfo(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        Map<String, String> k = u.contact;
        Map<String, Object> r = m("uid", u.uid);
        if (!k.isEmpty()) {
            r.putAll(m("marital_status", k.get("marriage_status"), "housing_situation", k.get("house_status"),
                    "home_province", k.get("home_province"), "home_city", k.get("home_city"),
                    "home_area", k.get("home_area"), "home_province_name", areaName(k.get("home_province")),
                    "home_city_name", areaName(k.get("home_city")), "home_area_name", areaName(k.get("home_area")),
                    "home_address", k.get("home_address"), "qq", k.get("qq"), "wechat", k.get("wechat"),
                    "email", k.get("email"), "contact_person", k.get("contact_person"),
                    "contact_person_phone", k.get("contact_person_phone"),
                    "contact_person_relation", k.get("contact_person_relation")));
        }
        return r;
    }

    private Object saveContact(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        notLoaning(u);
        oneOf(Data.need(c, "house_status", "住房情况"), HOUSING, "住房情况");
        checkRegion(c, "home_", "家庭住址");
        Data.need(c, "home_address", "家庭详细地址");
        if (!Data.need(c, "email", "电子邮箱").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Backend.Refuse(1, "电子邮箱格式不正确");
        }
        String marriage = c.get("marriage_status");
        String relation = c.get("contact_person_relation");
        String phone = c.get("contact_person_phone");
        if (!marriage.isEmpty()) {
            oneOf(marriage, MARRIAGE, "婚姻状况");
        }
        if (!relation.isEmpty()) {
            oneOf(relation, RELATIONS, "联系人关系");
        }
        if (marriage.equals("已婚") && !relation.isEmpty() && !relation.equals("配偶")) {
            throw new Backend.Refuse(1, "已婚申请人的联系人须为配偶");
        }
        if (!phone.isEmpty() && (!Data.isMobile(phone) || phone.equals(u.phone))) {
            throw new Backend.Refuse(1, "联系人电话须为他人的有效手机号码");
        }
        u.contact.clear();
        for (String key : new String[]{"house_status", "home_province", "home_city", "home_area", "home_address",
                "email", "contact_person", "contact_person_relation", "contact_person_phone", "marriage_status",
                "wechat", "qq"}) {
            u.contact.put(key, c.get(key).trim());
        }
        c.msg = "联系方式保存成功";
        return m();
    }

    private Object saveWork(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        notLoaning(u);
        oneOf(Data.need(c, "highest_education", "最高学历"), EDUCATION, "最高学历");
        oneOf(Data.need(c, "profession", "职业"), PROFESSION, "职业");
        int status = Data.num(c, "working_status", 0);
        if (status < 1 || status > 3) {
            throw new Backend.Refuse(1, "请选择工作状态");
        }
        String income = c.get("monthly_income").trim();
        if (!income.isEmpty() && (!income.matches("\\d{1,6}") || Integer.parseInt(income) > 100000)) {
            throw new Backend.Refuse(1, "月收入须为不超过100000的整数");
        }
        if (!c.get("work_profession").isEmpty()) {
            oneOf(c.get("work_profession"), WORK_PROFESSION, "职位");
        }
        for (String prefix : new String[]{"work_", "school_"}) {
            if (!c.get(prefix + "area").isEmpty()) {
                checkRegion(c, prefix, prefix.equals("work_") ? "单位" : "学校");
            }
        }
        String pic = c.get("edu_pic");
        String edu = pic.isEmpty() ? "" : owned(u, pic, "学历证书照片");
        u.work.clear();
        for (String key : WORK_KEYS) {
            if (!c.get(key).trim().isEmpty()) {
                u.work.put(key, c.get(key).trim());
            }
        }
        if (!edu.isEmpty()) {
            u.work.put("edu_pic", edu);
        }
        c.msg = "学历及工作信息保存成功";
        return m();
    }

    /** Records where the user is, and how far the organisation (the nearest one when none is named) is. */
    private Object location(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        double[] at = latLng(c);
        if (at == null) {
            throw new Backend.Refuse(1, "无法获取您的位置，请开启定位服务");
        }
        Org org = null;
        for (Org o : orgs) {
            if (String.valueOf(o.id).equals(c.get("oid"))
                    || c.get("oid").isEmpty() && (org == null || meters(at, o.at()) < meters(at, org.at()))) {
                org = o;
            }
        }
        if (org == null) {
            throw new Backend.Refuse(1, "该机构不存在");
        }
        String[] city = null;
        for (String[] a : AREAS) {
            if (a.length > 3 && (city == null || meters(at, new double[]{Double.parseDouble(a[3]), Double.parseDouble(a[4])})
                    < meters(at, new double[]{Double.parseDouble(city[3]), Double.parseDouble(city[4])}))) {
                city = a;
            }
        }
        u.location.clear();
        u.location.putAll(Map.of("lat", String.valueOf(at[0]), "lng", String.valueOf(at[1]),
                "location", String.format(Locale.US, "%.4f, %.4f", at[0], at[1]), "address", joinName(city[0]),
                "oid", String.valueOf(org.id), "org_name", org.name, "distance", distance(meters(at, org.at())),
                "create_time", Data.now()));
        Map<String, Object> r = m("uid", u.uid, "channel", "gps", "ip_address", "");
        r.putAll(u.location);
        return r;
    }

    private Object phonebook(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        List<Map<String, Object>> book;
        try {
            book = gson.fromJson(c.get("phonebook"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw new Backend.Refuse(1, "无法读取通讯录");
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> entry : book == null ? new ArrayList<Map<String, Object>>() : book) {
            if (entry.get("phones") instanceof List && !((List<?>) entry.get("phones")).isEmpty()) {
                kept.add(m("name", String.valueOf(entry.getOrDefault("name", "")), "phones", entry.get("phones")));
            }
        }
        if (kept.isEmpty()) {
            throw new Backend.Refuse(1, "通讯录为空");
        }
        u.phonebook.clear();
        u.phonebook.addAll(kept);
        c.msg = "已上传" + kept.size() + "位联系人";
        return m();
    }

    private static void oneOf(String value, String[] options, String what) throws Backend.Refuse {
        if (!Arrays.asList(options).contains(value)) {
            throw new Backend.Refuse(1, "请从列表中选择" + what);
        }
    }

    private static void notLoaning(User u) throws Backend.Refuse {
        if (u.openLoan() != null) {
            throw new Backend.Refuse(1, "借款进行中，暂时不能修改资料");
        }
    }

    // ------------------------------------------------------------------ bank cards

    private static String[] bankOf(String account) {
        for (String[] bank : BANKS) {
            for (int i = 2; i < bank.length; i++) {
                if (account.startsWith(bank[i])) {
                    return bank;
                }
            }
        }
        return null;
    }

    private static Card card(User u, String id) throws Backend.Refuse {
        Card card = null;
        try {
            card = u.card(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // refused below
        }
        if (card == null) {
            throw new Backend.Refuse(1, "该银行卡不存在");
        }
        return card;
    }

    /** Checks the card against the bank and sends the reserved phone a code; the serial number ties them. */
    private Object bankSms(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        String account = Data.need(c, "bank_account", "银行卡号").replace(" ", "");
        String[] bank = null;
        for (String[] x : BANKS) {
            if (x[0].equals(c.get("bank_code"))) {
                bank = x;
            }
        }
        if (bank == null) {
            throw new Backend.Refuse(1, "请选择支持的银行");
        }
        if (!account.matches("\\d{16,19}") || !Data.luhn(account)) {
            throw new Backend.Refuse(1, "银行卡号不正确");
        }
        String[] byPrefix = bankOf(account);
        if (byPrefix != null && byPrefix != bank) {
            throw new Backend.Refuse(1, "该卡号属于" + byPrefix[1]);
        }
        String phone = Data.need(c, "phone", "预留手机号");
        if (!Data.isMobile(phone)) {
            throw new Backend.Refuse(1, "请输入正确的手机号码");
        }
        BankSms s = new BankSms();
        s.uid = u.uid;
        s.account = account;
        s.phone = phone;
        s.bankCode = bank[0];
        s.code = AccountRoutes.sms(b, phone);
        s.expires = System.currentTimeMillis() + CODE_LIFE_MS;
        String serial = "SN" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        bankSms.put(serial, s);
        c.msg = "验证码已发送";
        return m("serialnumber", serial);
    }

    /** Binds a new card (bank_id 0) or changes the reserved phone of a bound one, with the SMS code. */
    private Object bind(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        if (u.realState != 3) {
            throw new Backend.Refuse(1, "请先完成实名认证");
        }
        BankSms s = bankSms.get(c.get("serialnumber"));
        String account = c.get("bank_account").replace(" ", "");
        if (s == null || !s.uid.equals(u.uid) || !s.account.equals(account) || !s.phone.equals(c.get("phone"))
                || !s.bankCode.equals(c.get("bank_code"))) {
            throw new Backend.Refuse(1, "请先获取该银行卡的短信验证码");
        }
        if (s.expires < System.currentTimeMillis() || !s.code.equals(c.get("vcode").trim())) {
            throw new Backend.Refuse(1, "验证码错误或已过期");
        }
        bankSms.remove(c.get("serialnumber"));
        int id = Data.num(c, "bank_id", 0);
        Card card;
        if (id == 0) {
            for (Card other : u.cards) {
                if (other.account.equals(account)) {
                    throw new Backend.Refuse(1, "该银行卡已绑定");
                }
            }
            card = new Card();
            card.account = account;
            card.bankCode = s.bankCode;
            card.bankName = bankOf(account) != null ? bankOf(account)[1] : bankName(s.bankCode);
            card.type = u.cards.isEmpty() ? 1 : 2;
            u.cards.add(card);
        } else {
            card = card(u, String.valueOf(id));
            if (!card.account.equals(account)) {
                throw new Backend.Refuse(1, "银行卡号不一致");
            }
        }
        card.phone = s.phone;
        card.holder = u.real.get("full_name");
        u.addMsg(1, "银行卡", card.bankName + "卡 " + Data.maskCard(account)
                + (id == 0 ? " 已绑定。" : " 的预留手机号已改为" + s.phone + "。"), "");
        c.msg = id == 0 ? "绑卡成功" : "修改成功";
        return m();
    }

    private static String bankName(String code) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(code)) {
                return bank[1];
            }
        }
        return "";
    }

    /** Reads a card number (16 to 19 digits passing the Luhn check) from the photo's file name or bytes. */
    private Object ocr(Backend.Call c) throws Backend.Refuse {
        c.needUser();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
            String name = String.valueOf(c.fileNames.get(f.getKey()));
            for (String text : new String[]{name, new String(f.getValue(), StandardCharsets.ISO_8859_1)}) {
                java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\\d{16,19}").matcher(text);
                while (mt.find()) {
                    String account = mt.group();
                    String[] bank = bankOf(account);
                    if (Data.luhn(account) && bank != null) {
                        c.msg = "银行卡号识别成功";
                        return m("bank_account", account, "bank_code", bank[0], "bank_name", bank[1]);
                    }
                }
            }
        }
        throw new Backend.Refuse(1, "未能识别出支持银行的卡号，请手动输入");
    }

    // ------------------------------------------------------------------ loans

    private Org org(String id) throws Backend.Refuse {
        for (Org o : orgs) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw new Backend.Refuse(1, "该机构不存在");
    }

    private Object loanConfig(Backend.Call c) throws Backend.Refuse {
        Org o = org(c.get("oid"));
        Loan open = c.user == null ? null : c.user.openLoan();
        if (open != null && Loan.TO_RECORD.equals(open.status)) {
            // 1503: the app keeps the message and shows it on Home
            throw new Backend.Refuse(1503, "请先为借款" + open.lid + "录制确认视频");
        }
        List<Object> courses = new ArrayList<>();
        for (Course k : o.courses) {
            courses.add(m("cid", k.cid, "class_price", k.price, "class_name", k.name, "class_type", "normal",
                    "class_days", k.days, "money_apply_max", k.max, "money_apply_min", k.min));
        }
        List<Object> list = new ArrayList<>();
        for (String id : o.products) {
            Product p = products.get(id);
            list.add(m("loan_product", p.id, "loan_channel", 1, "loan_type", p.x > 0 ? 2 : 1,
                    "resource_company", p.company, "resource", p.resource, "rate_x", p.rateX, "rate_y", p.rateY,
                    "rate_time_x", p.x, "rate_time_y", p.y, "rate_time", p.x + p.y, "desp", p.desp(), "name", p.name));
        }
        return m("org", m("oid", o.id, "org_name", o.name), "course", courses,
                "idcard_person_pic_switch", o.has('P'), "school_pic_switch", o.has('S'),
                "courseOpenDefaultTime", LocalDate.now().plusMonths(1).withDayOfMonth(1).toString(),
                "course_open_time_switch", false, "train", o.has('C'), "statement_pic", o.has('T'),
                "k12_relation_pic_switch", false, "loanProducts", list);
    }

    /** The amount asked for (whole yuan), in cents. */
    private static long amount(Backend.Call c) throws Backend.Refuse {
        String v = c.get("borrow_money").trim();
        if (!v.matches("\\d{1,7}") || Long.parseLong(v) == 0) {
            throw new Backend.Refuse(1, "请输入以元为单位的整数金额");
        }
        return Long.parseLong(v) * 100;
    }

    /** The repayment summary the apply and result screens show. */
    private static Map<String, Object> calc(Product p, long amount) {
        long[][] s = p.schedule(amount);
        long fees = 0;
        for (long[] row : s) {
            fees += row[1];
        }
        String title = p.name + "：共" + s.length + "期，手续费合计" + Data.money(fees) + "元";
        if (p.x > 0) {
            return m("title", title, "content_one", m("content", "第1-" + p.x + "期（仅付手续费）",
                    "money", Data.money(s[0][0] + s[0][1])), "content_two", m("content",
                    "第" + (p.x + 1) + "-" + s.length + "期", "money", Data.money(s[p.x][0] + s[p.x][1])));
        }
        return m("title", title, "content_one", m("content", "每期应还", "money", Data.money(s[0][0] + s[0][1])),
                "content_two", m("content", "手续费合计", "money", Data.money(fees)));
    }

    /** Creates the loan with its bills and reviews it at once: adults, within 24 months of stated income. */
    private Object submit(Backend.Call c) throws Backend.Refuse {
        User u = c.needUser();
        Org o = org(c.get("oid"));
        Course course = null;
        for (Course k : o.courses) {
            course = String.valueOf(k.cid).equals(c.get("cid")) ? k : course;
        }
        if (course == null) {
            throw new Backend.Refuse(1, "请选择课程");
        }
        Product p = products.get(c.get("loan_product"));
        if (p == null || !o.products.contains(p.id)) {
            throw new Backend.Refuse(1, "请选择分期方案");
        }
        long amount = amount(c);
        if (amount < course.min * 100L || amount > course.max * 100L) {
            throw new Backend.Refuse(1, "借款金额须在" + course.min + "至" + course.max + "元之间");
        }
        if (u.openLoan() != null) {
            throw new Backend.Refuse(1, "您已有进行中的借款");
        }
        Card card = null;
        for (Card k : u.cards) {
            card = k.type == 1 ? k : card;
        }
        String missing = u.realState != 3 ? "实名信息" : card == null ? "银行卡信息"
                : u.contact.isEmpty() ? "联系方式" : o.has('w') && u.work.isEmpty() ? "学历及工作信息"
                : o.has('b') && u.phonebook.isEmpty() ? "通讯录信息" : o.has('l') && u.location.isEmpty() ? "定位信息" : null;
        if (missing != null) {
            throw new Backend.Refuse(1, "请先完善" + missing);
        }
        Map<String, List<String>> pics = new LinkedHashMap<>();
        for (String[] f : PIC_FIELDS) {
            List<String> paths = new ArrayList<>();
            if (!c.get(f[0]).isEmpty()) {
                try {
                    for (String path : gson.fromJson(c.get(f[0]), String[].class)) {
                        paths.add(owned(u, path, f[2] + "照片"));
                    }
                } catch (RuntimeException e) {
                    throw new Backend.Refuse(1, f[2] + "照片无法读取");
                }
            }
            if (paths.isEmpty() && o.has(f[1].charAt(0))) {
                throw new Backend.Refuse(1, "请添加" + f[2] + "照片");
            }
            pics.put(f[0], paths);
        }
        Loan l = new Loan(u);
        l.pics.putAll(pics);
        l.oid = o.id;
        l.orgName = o.name;
        l.cid = course.cid;
        l.courseName = course.name;
        l.productId = p.id;
        l.productName = p.name;
        l.company = p.company;
        l.resource = p.resource;
        l.amount = amount;
        l.cardId = card.id;
        l.classStart = c.get("class_start_date");
        long[][] s = p.schedule(amount);
        for (int i = 0; i < s.length; i++) {
            Loan.Bill bill = new Loan.Bill();
            bill.no = i + 1;
            bill.principal = s[i][0];
            bill.fee = s[i][1];
            bill.due = LocalDate.now().plusMonths(i + 1);
            l.bills.add(bill);
        }
        int age = Period.between(Data.birthOfId(u.real.get("identity_number")), LocalDate.now()).getYears();
        String income = u.work.getOrDefault("monthly_income", "");
        if (age < 18) {
            l.status = Loan.REJECTED;
            l.opinion = "申请人须年满18周岁";
        } else if (!income.isEmpty() && amount > Long.parseLong(income) * 100 * 24) {
            l.status = Loan.REJECTED;
            l.opinion = "借款金额超过所填月收入的24倍";
        } else {
            l.status = Loan.TO_SIGN;
            l.opinion = "审核通过：" + Data.money(amount) + "元，" + course.name + "，" + p.name;
        }
        u.loans.add(l);
        u.addMsg(2, "借款申请" + l.lid, l.opinion, "daldabex://loandetail?lid=" + l.lid);
        c.msg = "申请提交成功";
        return m("lid", l.lid, "bank_info", m("bank_account", Data.maskCard(card.account), "bank_name", card.bankName),
                "repay_info", calc(p, amount), "resource_company", p.company);
    }

    /** The user's loan named by lid, refused unless it is in one of the given states (none = any). */
    private static Loan loan(Backend.Call c, String state, String refusal) throws Backend.Refuse {
        for (Loan l : c.needUser().loans) {
            if (String.valueOf(l.lid).equals(c.get("lid"))) {
                if (state != null && !state.equals(l.status)) {
                    throw new Backend.Refuse(1, refusal);
                }
                return l;
            }
        }
        throw new Backend.Refuse(1, "该借款不存在");
    }

    private String contractUrl(Loan l) {
        return b.base() + "/app/txt/jcfc?lid=" + l.lid;
    }

    private String signLink(Loan l) {
        return "daldabex://loanconfirm?lid=" + l.lid + "&url=" + URLEncoder.encode(contractUrl(l), StandardCharsets.UTF_8);
    }

    private static String idTail(User u) {
        String id = u.real.getOrDefault("identity_number", "");
        return id.length() > 4 ? id.substring(id.length() - 4) : id;
    }

    private Object loanInfo(Backend.Call c) throws Backend.Refuse {
        Loan l = loan(c, null, null);
        User u = l.user;
        Card card = u.card(l.cardId);
        String state = l.state();
        String op = Loan.TO_SIGN.equals(state) ? "2" : Loan.TO_RECORD.equals(state) ? "3"
                : l.start != null ? "1" : "0";
        List<String> desp = new ArrayList<>();
        for (Loan.Bill bill : l.bills) {
            if (bill.paid == null && l.isRepaying() && bill.due.isBefore(LocalDate.now())) {
                desp.add("第" + bill.no + "期应还" + Data.money(bill.amount()) + "元，已于" + bill.due + "到期");
            }
        }
        if (!desp.isEmpty()) {
            desp.add("请尽快偿还逾期款项。");
        }
        Loan.Bill next = l.isRepaying() ? l.next() : null;
        return m("oid", l.oid, "lid", String.valueOf(l.lid),
                "bank_account", card == null ? "" : Data.maskCard(card.account),
                "bank_name", card == null ? "" : card.bankName, "borrow_money", Data.money(l.amount),
                "create_time", l.created, "phone", u.phone, "full_name", u.real.getOrDefault("full_name", ""),
                "loan_product", l.productName, "org_name", l.orgName, "status", state, "status_desp", l.desp(),
                "contract", op.equals("2") ? signLink(l) : op.equals("1") ? contractUrl(l) : "",
                "repay_need", Data.money(l.owed()), "installment", String.valueOf(l.bills.size()),
                "repay_now", next == null ? "" : Data.money(next.amount()), "repay_desp", desp,
                "resource", l.resource, "resource_company", l.company,
                "contract_button", op.equals("2") ? "签署合同" : op.equals("3") ? "录制视频" : "查看合同",
                "contract_op", op, "audit_opinion", l.opinion);
    }

    private Object bills(Backend.Call c) throws Backend.Refuse {
        Loan l = loan(c, null, null);
        Loan.Bill next = l.isRepaying() ? l.next() : null;
        List<Object> list = new ArrayList<>();
        for (Loan.Bill bill : l.bills) {
            Card card = bill.cardId == 0 ? null : l.user.card(bill.cardId);
            boolean late = bill.paid == null && l.isRepaying() && bill.due.isBefore(LocalDate.now());
            list.add(m("bill_id", bill.id, "lid", String.valueOf(l.lid), "resource", l.resource,
                    "repaid", Data.money(bill.paid == null ? 0 : bill.amount()), "repay_need", Data.money(bill.amount()),
                    "repay_way", bill.paid == null ? "" : "银行卡", "repay_date", bill.paid == null ? "" : bill.paid,
                    "should_repay_date", bill.due.toString(), "repay_bank_name", card == null ? "" : card.bankName,
                    "repay_bank_account", card == null ? "" : Data.maskCard(card.account),
                    "status", bill.paid != null ? 1 : late ? 2 : 0, "uid", l.user.uidInt(),
                    "repay_button", bill == next ? 1 : 0, "installment", bill.no + "/" + l.bills.size(),
                    "status_desp", bill.paid != null ? "已还款" : late ? "已逾期" : "待还款"));
        }
        return m("loan_bill", list);
    }

    /** Agreeing moves the loan to video confirmation (when the organisation asks for it) or starts it. */
    private Object sureContract(Backend.Call c) throws Backend.Refuse {
        Loan l = loan(c, Loan.TO_SIGN, "该借款没有待签署的合同");
        if (c.get("sure").equals("1")) {
            if (org(String.valueOf(l.oid)).has('v')) {
                l.status = Loan.TO_RECORD;
                c.msg = "合同签署成功，请录制确认视频";
            } else {
                start(l);
                c.msg = "合同签署成功，借款已生效";
            }
        } else if (c.get("sure").equals("2")) {
            l.status = Loan.CANCELLED;
            l.opinion = "合同已被拒绝";
            c.msg = "已拒绝签署合同";
        } else {
            throw new Backend.Refuse(1, "请选择同意或拒绝合同");
        }
        l.user.addMsg(2, "借款" + l.lid, c.msg, "daldabex://loandetail?lid=" + l.lid);
        return m();
    }

    private Object sureVideo(Backend.Call c) throws Backend.Refuse {
        Loan l = loan(c, Loan.TO_RECORD, "该借款没有待录制的确认视频");
        String[] urls;
        try {
            urls = gson.fromJson(c.get("video_url"), String[].class);
        } catch (RuntimeException e) {
            urls = null;
        }
        if (urls == null || urls.length == 0) {
            throw new Backend.Refuse(1, "请先录制视频");
        }
        for (String url : urls) {
            l.videos.add(owned(l.user, url, "video"));
        }
        start(l);
        c.msg = "视频提交成功，借款已生效";
        l.user.addMsg(2, "借款" + l.lid, c.msg, "daldabex://loandetail?lid=" + l.lid);
        return m();
    }

    private static void start(Loan l) {
        l.start();
        Loan.Bill first = l.next();
        l.user.addMsg(2, "借款" + l.lid + "已生效", "第1期应还" + Data.money(first.amount())
                + "元，还款日为" + first.due + "。", "daldabex://repaylist?lid=" + l.lid);
    }

    /** Pays the first unpaid bill with the chosen card; the last one settles the loan. */
    private Object repay(Backend.Call c) throws Backend.Refuse {
        Loan l = loan(c, Loan.REPAYING, "该借款当前没有待还款项");
        Card card = card(l.user, c.get("bank_id"));
        if (!c.get("bank_account").isEmpty() && !c.get("bank_account").equals(Data.maskCard(card.account))) {
            throw new Backend.Refuse(1, "银行卡不一致");
        }
        Loan.Bill bill = l.next();
        bill.paid = LocalDate.now().toString();
        bill.cardId = card.id;
        c.msg = "已还款" + Data.money(bill.amount()) + "元（第" + bill.no + "期，共" + l.bills.size() + "期）";
        l.user.addMsg(2, "还款", c.msg + "，还款银行卡：" + card.bankName + " " + Data.maskCard(card.account) + "。",
                "daldabex://repaylist?lid=" + l.lid);
        if (l.next() == null) {
            l.status = Loan.PAID_OFF;
            c.msg += "，借款已全部还清";
            l.user.addMsg(2, "借款" + l.lid + "已结清", "全部" + l.bills.size() + "期均已还清。",
                    "daldabex://loandetail?lid=" + l.lid);
        }
        return m();
    }

    /** The contract of a loan as a page, with the agree and decline buttons while it is to sign. */
    private Object contractPage(Backend.Call c) throws Backend.Refuse {
        Loan l = null;
        for (User u : b.usersByPhone.values()) {
            for (Loan x : u.loans) {
                l = String.valueOf(x.lid).equals(c.get("lid")) ? x : l;
            }
        }
        if (l == null) {
            throw new Backend.Refuse(1, "该借款不存在");
        }
        String name = l.user.real.getOrDefault("full_name", "");
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>借款合同</title></head><body>");
        h.append("<h2>借款合同编号：").append(l.lid).append("</h2><p>借款人：")
                .append(esc(name.isEmpty() ? "" : name.charAt(0) + "*".repeat(name.length() - 1)))
                .append("，身份证号码后四位：").append(idTail(l.user)).append("<br>出借人：").append(esc(l.company))
                .append("<br>课程：").append(esc(l.courseName)).append("（").append(esc(l.orgName))
                .append("）<br>借款金额：").append(Data.money(l.amount)).append("元，").append(esc(l.productName))
                .append("</p><table border=\"1\"><tr><th>期数</th><th>应还日期</th><th>本金</th><th>手续费</th></tr>");
        for (Loan.Bill bill : l.bills) {
            h.append("<tr><td>").append(bill.no).append("</td><td>").append(bill.due).append("</td><td>")
                    .append(Data.money(bill.principal)).append("</td><td>").append(Data.money(bill.fee)).append("</td></tr>");
        }
        h.append("</table>");
        if (Loan.TO_SIGN.equals(l.status)) {
            h.append("<form method=\"post\" action=\"/app/v1/loan/surecontract\"><input type=\"hidden\" name=\"lid\" value=\"")
                    .append(l.lid).append("\"><button name=\"sure\" value=\"1\">同意</button>")
                    .append("<button name=\"sure\" value=\"2\">拒绝</button></form>");
        }
        h.append("</body></html>");
        return new Backend.Raw("text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ places

    /** The lat and lng sent, or null when missing or zero. */
    private static double[] latLng(Backend.Call c) {
        try {
            double lat = Double.parseDouble(c.get("lat"));
            double lng = Double.parseDouble(c.get("lng"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] a, double[] z) {
        double dLat = Math.toRadians(z[0] - a[0]);
        double dLng = Math.toRadians(z[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(z[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String distance(double m) {
        return m < 1000 ? Math.round(m) + "米" : String.format(Locale.US, "%.1f公里", m / 1000);
    }

    // ------------------------------------------------------------------ what the server holds

    private static final class Org {
        int id;
        String name;
        String address;
        String mac;
        double lat;
        double lng;
        /** S scene, T statement, P person, C contract pictures; w work, b phone book, l location; v video. */
        String flags;
        List<String> products;
        final List<Course> courses = new ArrayList<>();

        boolean has(char flag) {
            return flags.indexOf(flag) >= 0;
        }

        double[] at() {
            return new double[]{lat, lng};
        }
    }

    private static final class Course {
        int cid;
        String name;
        String days;
        int price;
        int min;
        int max;
    }

    /** x months paying the fee only (rate_x % a month), then y months of principal and fee (rate_y %). */
    private static final class Product {
        String id;
        String name;
        int x;
        String rateX;
        int y;
        String rateY;
        int resource = 1;
        String company = "大圣消费金融";

        String desp() {
            return (x > 0 ? "前" + x + "个月仅付手续费（月费率" + rateX + "%），之后" : "") + "分" + y
                    + "期按月还款，月手续费率" + rateY + "%";
        }

        /** Principal and fee of each installment, in cents; the last installment takes the remainder. */
        long[][] schedule(long amount) {
            long[][] s = new long[x + y][];
            for (int i = 0; i < x; i++) {
                s[i] = new long[]{0, Data.percentOf(amount, rateX)};
            }
            for (int i = 0; i < y; i++) {
                long principal = i < y - 1 ? amount / y : amount - amount / y * (y - 1);
                s[x + i] = new long[]{principal, Data.percentOf(amount, rateY)};
            }
            return s;
        }
    }

    private static final class Upload {
        String uid;
        String path;
        byte[] bytes;
    }

    private static final class BankSms {
        String uid;
        String account;
        String phone;
        String bankCode;
        String code;
        long expires;
    }

    private void seed() {
        product("P6", "6期", 0, "0", 6, "0.50");
        product("P12", "12期", 0, "0", 12, "0.45");
        product("P3_9", "3+9期", 3, "0.30", 9, "0.60");
        org(1, "深圳南山英语培训中心", "广东省深圳市南山区科技园南路18号", 22.5405, 113.9530, "Swl", "P6 P12",
                101, "雅思全程班", 16800, "90", 1000, 102, "商务英语班", 9800, "60", 1000);
        org(2, "广州天河编程学院", "广东省广州市天河区天河路385号", 23.1321, 113.3270, "TPCwbv", "P12 P3_9",
                201, "Java全栈开发班", 19800, "120", 2000, 202, "Python数据分析班", 12800, "90", 2000);
        org(3, "北京海淀设计学校", "北京市海淀区中关村大街27号", 39.9838, 116.3164, "", "P6 P3_9",
                301, "UI设计就业班", 15800, "100", 1000);
        org(4, "上海浦东职业技能培训中心", "上海市浦东新区张杨路500号", 31.2286, 121.5200, "l", "P6 P12",
                401, "会计实务班", 6800, "45", 500, 402, "西式烘焙班", 8800, "60", 500);
        // a school with twelve campuses, more than one page of search results
        String[] campus = {"锦江", "青羊", "金牛", "武侯", "成华", "龙泉驿", "青白江", "新都", "温江", "双流", "郫都", "新津"};
        for (int i = 0; i < campus.length; i++) {
            org(5 + i, "蓉城烹饪学校" + campus[i] + "校区", "四川省成都市" + campus[i] + "区蓉城路" + (i + 1) + "号",
                    30.60 + i * 0.01, 104.00 + i * 0.01, "", "P6 P12", 501 + i, "川菜烹饪班", 7800, "60", 500);
        }
        int[] colours = {0x2E7D32, 0x1565C0};
        for (int i = 0; i < colours.length; i++) {
            Upload up = store("", "banner.png", png(colours[i], 750, 300));
            banners.add(m("img", url(up.path), "url", AccountRoutes.ARTICLE_URL + (i + 1)));
        }
        statusImg = url(store("", "status.png", png(0xF9A825, 240, 240)).path);
    }

    private static byte[] png(int colour, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void product(String id, String name, int x, String rateX, int y, String rateY) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.x = x;
        p.rateX = rateX;
        p.y = y;
        p.rateY = rateY;
        products.put(id, p);
    }

    /** An organisation; the trailing values are its courses, five each: cid, name, price, days, minimum. */
    private void org(int id, String name, String address, double lat, double lng, String flags, String products,
                     Object... courses) {
        Org o = new Org();
        o.id = id;
        o.name = name;
        o.address = address;
        o.lat = lat;
        o.lng = lng;
        o.mac = String.format("a4:56:02:11:22:%02x", id);
        o.flags = flags;
        o.products = Arrays.asList(products.split(" "));
        for (int i = 0; i < courses.length; i += 5) {
            Course k = new Course();
            k.cid = (Integer) courses[i];
            k.name = (String) courses[i + 1];
            k.price = (Integer) courses[i + 2];
            k.days = (String) courses[i + 3];
            k.min = (Integer) courses[i + 4];
            k.max = k.price;
            o.courses.add(k);
        }
        orgs.add(o);
    }
}
