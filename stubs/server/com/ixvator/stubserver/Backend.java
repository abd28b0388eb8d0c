// State and answers of the backend replacement (see StubServer): users, SMS codes, catalogue, learning, messages, contests, uploads, face checks, WeChat's and Webank's APIs.
package com.ixvator.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvator.stubwechat.WeChatStandIn;
import com.webank.facelight.tools.IdentifyCardValidate;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Every route answers with the data object of the envelope, or throws Refusal with the server's
 * own code and message. Calls are serialized by StubServer (synchronized on this object).
 */
final class Backend {

    interface Route {
        Object call(Call c);
    }

    static final class Call {
        String token;
        String siteId;
        JsonObject body = new JsonObject();
        final Map<String, Upload> files = new HashMap<>();
    }

    static final class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** An answer in the service's own shape (WeChat's, Webank's), sent as it is, without the envelope. */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // Refusal codes of this server (401 and 48001 are the ones the app reacts to by number).
    static final int BAD_PARAM = 40001, REGISTERED = 40002, BAD_CODE = 40003, BAD_LOGIN = 40004,
            PWD_MISMATCH = 40005, BAD_OLD_PWD = 40006, MOBILE_TAKEN = 40007, CONTEST_REFUSED = 40008,
            NOT_FOUND = 40009, FACE_MISMATCH = 40010, NO_USER = 401, UNION_NOT_BOUND = 48001;
    /** The lowest compare score (per cent of equal thumbnail bits) that passes the photo check. */
    static final double FACE_PASS_SCORE = 80;
    static final long CODE_TTL_MS = 5 * 60 * 1000;

    static final class User {
        String id, mobile, password, loginName, realName, email, photo, sex, tenantId, idcard, no, unionId;
        String birthday, nation, idcardAddress, idcardPhoto;
        int faceVerification;
        JsonObject certificate;
        final Map<String, Learn> learning = new LinkedHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    static final class Learn {
        final Set<String> done = new LinkedHashSet<>();
        String latest;
        String date;
    }

    static final class Signup {
        String id, infoId, contestId, userId, audit, auditInfo;
        JsonObject info;
    }

    /** Keyed "<Retrofit interface> <path>"; StubServer mounts each interface under the hosts that create it. */
    final Map<String, Route> routes = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<JsonObject> courses = new ArrayList<>();
    private final Map<String, String> majorParent = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();   // mobile#flag -> code, expiry
    private final Map<String, String> lastCodes = new HashMap<>(); // mobile -> code
    private final Map<String, Signup> signups = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String[]> traces = new HashMap<>();  // traceId -> userId, courseId
    private final Map<String, String[]> faceSigns = new HashMap<>();  // sign -> userId, nonce, orderNo
    private Object release;  // the newest release, what site/appVersion/getNewestVersion answers
    private int nextId = 1000;

    Backend(JsonObject seed) {
        this.seed = seed;
        release = seed.get("release");
        for (JsonElement e : seed.getAsJsonArray("courses")) courses.add(e.getAsJsonObject());
        indexMajors(seed.getAsJsonArray("majors"), null);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(s(u, "mobile"), s(u, "password"));
            user.loginName = s(u, "loginName");
            user.realName = s(u, "realName");
            user.sex = s(u, "sex");
            user.tenantId = s(u, "tenantId");
            user.idcard = s(u, "idcard");
            user.no = s(u, "no");
            user.email = s(u, "email");
            user.unionId = s(u, "unionId");
            user.certificate = u.has("certificate") ? u.getAsJsonObject("certificate") : null;
            if (u.has("learning")) {
                for (JsonElement l : u.getAsJsonArray("learning")) {
                    JsonObject lo = l.getAsJsonObject();
                    Learn learn = new Learn();
                    for (int i = 1; i <= lo.get("learned").getAsInt(); i++) {
                        learn.latest = resId(s(lo, "courseId"), i);
                        learn.done.add(learn.latest);
                    }
                    learn.date = s(lo, "date");
                    user.learning.put(s(lo, "courseId"), learn);
                }
            }
        }
        routeUserCenter();
        routeSiteAndCourses();
        routeContests();
        routeFilesAndFace();
    }

    // ---------------------------------------------------------------- users, SMS codes, tokens

    private void routeUserCenter() {
        String p = "UserApi uc/userloginandreg/";
        routes.put(p + "sendMobileCode", c -> {
            String mobile = mobile(c);
            int flag = c.body.has("operationFlag") ? c.body.get("operationFlag").getAsInt() : 0;
            // operationFlag: 1 register, 2 reset password, 3 login by code, 4 bind (WeChat or new mobile)
            if (flag == 1 && byMobile(mobile) != null) throw new Refusal(REGISTERED, "该手机号已注册");
            if ((flag == 2 || flag == 3) && byMobile(mobile) == null) throw new Refusal(BAD_LOGIN, "该手机号未注册");
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(mobile + "#" + flag, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
            lastCodes.put(mobile, code);
            // No SMS is sent here, unlike a real backend: the code is only printed to standard
            // output and kept in codes and lastCodes, where lastCode reads it back.
            System.out.println("[stub-server] SMS code for " + mobile + " (operationFlag " + flag + "): " + code);
            return "验证码已发送";
        });
        routes.put(p + "mobileRegister", c -> {
            String mobile = mobile(c);
            if (byMobile(mobile) != null) throw new Refusal(REGISTERED, "该手机号已注册");
            String password = required(c, "password", "pwd");
            checkCode(mobile, s(c.body, "captcha"), 1);
            User user = newUser(mobile, password);
            user.loginName = mobile;
            return login(user);
        });
        routes.put(p + "loginByAccount", c -> {
            String name = required(c, "loginName", "mobile");
            String pwd = required(c, "pwd", "password");
            for (User u : users.values()) {
                if ((name.equals(u.mobile) || name.equals(u.loginName)) && pwd.equals(u.password)) return login(u);
            }
            throw new Refusal(BAD_LOGIN, "账号或密码错误");
        });
        routes.put(p + "loginByMobileCaptcha", c -> {
            String mobile = mobile(c);
            User user = byMobile(mobile);
            if (user == null) throw new Refusal(BAD_LOGIN, "该手机号未注册");
            checkCode(mobile, s(c.body, "captcha"), 3);
            return login(user);
        });
        routes.put(p + "perfectUserInfo", c -> {
            User user = user(c);
            String orgId = s(c.body, "orgId");
            if (!empty(orgId)) user.tenantId = site(orgId, true).get("tenantId").getAsString();
            if (!empty(s(c.body, "name"))) user.realName = s(c.body, "name");
            return "success";
        });
        routes.put(p + "bindMobile", c -> {
            User user = user(c);
            String mobile = mobile(c);
            User other = byMobile(mobile);
            if (other != null && other != user) throw new Refusal(MOBILE_TAKEN, "该手机号已被其他账号绑定");
            checkCode(mobile, s(c.body, "captcha"), 4);
            user.mobile = mobile;
            return "success";
        });
        routes.put(p + "getUserInfo", c -> userInfo(user(c)));
        routes.put("UserApi uc/userInfo/editUserInfo", c -> {
            User u = user(c);
            JsonObject b = c.body;
            if (b.has("orgCode")) u.tenantId = site(s(b, "orgCode"), true).get("tenantId").getAsString();
            if (b.has("photo")) u.photo = s(b, "photo");
            if (b.has("sex")) u.sex = s(b, "sex");
            if (b.has("realName")) u.realName = s(b, "realName");
            if (b.has("idcard")) u.idcard = s(b, "idcard");
            if (b.has("no")) u.no = s(b, "no");
            if (b.has("email")) u.email = s(b, "email");
            if (b.has("loginName")) u.loginName = s(b, "loginName");
            return "success";
        });
        routes.put(p + "forgetPassword", c -> {
            String mobile = mobile(c);
            User user = byMobile(mobile);
            if (user == null) throw new Refusal(BAD_LOGIN, "该手机号未注册");
            String password = required(c, "password", "newPassword", "pwd");
            checkCode(mobile, s(c.body, "captcha"), 2);
            user.password = password;
            return "success";
        });
        routes.put(p + "changePassword", c -> {
            User user = user(c);
            if (!user.password.equals(s(c.body, "oldPassword"))) throw new Refusal(BAD_OLD_PWD, "原密码错误");
            String pwd = required(c, "newPassword");
            if (!pwd.equals(s(c.body, "repeatPassword"))) throw new Refusal(PWD_MISMATCH, "两次输入的密码不一致");
            user.password = pwd;
            return "success";
        });
        routes.put(p + "editUserBaseInfo", c -> {
            User u = user(c);
            JsonObject b = c.body;
            if (b.has("birthday")) u.birthday = s(b, "birthday");
            if (b.has("nation")) u.nation = s(b, "nation");
            if (b.has("idcardAddress")) u.idcardAddress = s(b, "idcardAddress");
            if (b.has("idcardPhoto")) u.idcardPhoto = s(b, "idcardPhoto");
            if (b.has("realName")) u.realName = s(b, "realName");
            if (b.has("idcard")) u.idcard = s(b, "idcard");
            if (b.has("faceVerification")) u.faceVerification = b.get("faceVerification").getAsInt();
            if (b.has("sex") && !"0".equals(s(b, "sex"))) u.sex = s(b, "sex");
            return "success";
        });
        routes.put(p + "wxLogin", c -> {
            String unionId = required(c, "unionId");
            for (User u : users.values()) if (unionId.equals(u.unionId)) return login(u);
            throw new Refusal(UNION_NOT_BOUND, "该微信尚未绑定账号，请先绑定手机号");
        });
        routes.put(p + "wxBind", c -> {
            String mobile = mobile(c);
            String unionId = required(c, "unionId");
            String pwd = required(c, "pwd", "password");
            User user = byMobile(mobile);
            if (user != null && !pwd.equals(user.password)) throw new Refusal(BAD_LOGIN, "账号或密码错误");
            checkCode(mobile, s(c.body, "captcha"), 4);
            if (user == null) {
                user = newUser(mobile, pwd);
                user.loginName = mobile;
            }
            user.unionId = unionId;
            return login(user);
        });
        routes.put(p + "queryUserFaceVerification", c -> {
            User u = user(c);
            return obj("faceVerification", u.faceVerification, "idcard", u.idcard, "realName", u.realName);
        });
        routes.put(p + "loginOut", c -> {
            user(c);
            tokens.remove(c.token);
            return "success";
        });
    }

    String lastCode(String mobile) {
        synchronized (this) {
            return lastCodes.get(mobile);
        }
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(++nextId);
        u.mobile = mobile;
        u.password = password;
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", String.valueOf(++nextId));
            m.addProperty("readFlag", 0);
            u.messages.add(m);
        }
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** The user of the call's token header, or a 401 refusal. */
    private User user(Call c) {
        String id = c.token == null ? null : tokens.get(c.token);
        if (id == null) throw new Refusal(NO_USER, "登录已过期，请重新登录");
        return users.get(id);
    }

    private User optionalUser(Call c) {
        String id = c.token == null ? null : tokens.get(c.token);
        return id == null ? null : users.get(id);
    }

    private String mobile(Call c) {
        String mobile = s(c.body, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refusal(BAD_PARAM, "请输入正确的手机号");
        return mobile;
    }

    /** Checks and uses up the code sent to this mobile for this purpose (operationFlag). */
    private void checkCode(String mobile, String code, int flag) {
        String[] sent = codes.get(mobile + "#" + flag);
        if (empty(code) || sent == null || !sent[0].equals(code)) throw new Refusal(BAD_CODE, "验证码错误");
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            codes.remove(mobile + "#" + flag);
            throw new Refusal(BAD_CODE, "验证码已过期，请重新获取");
        }
        codes.remove(mobile + "#" + flag);
    }

    private Object login(User u) {
        String token = hex(16);
        tokens.put(token, u.id);
        JsonObject site = u.tenantId == null ? null : site(u.tenantId, false);
        Map<String, Object> data = obj("userId", u.id, "loginName", u.loginName, "realName", u.realName,
                "mobile", u.mobile, "email", u.email, "photo", u.photo, "sex", u.sex, "tenantId", u.tenantId,
                "siteId", site == null ? null : s(site, "id"), "siteName", site == null ? null : s(site, "siteName"));
        return obj("token", token, "data", data);
    }

    private Object userInfo(User u) {
        JsonObject site = u.tenantId == null ? null : site(u.tenantId, false);
        return obj("id", u.id, "loginName", u.loginName, "realName", u.realName, "idcard", u.idcard,
                "mobile", u.mobile, "sex", u.sex, "no", u.no, "tenantName", site == null ? null : s(site, "orgName"),
                "photo", u.photo, "faceVerification", u.faceVerification);
    }

    /** A site by organisation code, organisation name or tenant id; refusal or null when none. */
    private JsonObject site(String key, boolean required) {
        for (JsonElement e : seed.getAsJsonArray("sites")) {
            JsonObject s = e.getAsJsonObject();
            if (key != null && (key.equalsIgnoreCase(s(s, "orgCode")) || key.equals(s(s, "orgName"))
                    || key.equals(s(s, "tenantId")))) return s;
        }
        if (required) throw new Refusal(NOT_FOUND, "该组织不存在，请确认后重试");
        return null;
    }

    // ---------------------------------------------------------------- site, courses, learning, messages

    private void routeSiteAndCourses() {
        routes.put("MainApi site/siteBanner/getSiteBanner", c -> seed.get("banners"));
        routes.put("MainApi site/appVersion/getNewestVersion", c -> release);
        routes.put("MainApi site/siteConfig/getSiteSelectedCourse", c -> {
            List<JsonObject> selected = new ArrayList<>();
            for (JsonObject co : courses) if (co.has("selected") && co.get("selected").getAsBoolean()) selected.add(co);
            Map<String, Object> page = page(selected, c, this::courseItem);
            return obj("name", s(seed, "selectedName"), "pageNum", page.get("current"), "pageSize", page.get("size"),
                    "pages", page.get("pages"), "total", page.get("total"), "courseList", page.get("records"));
        });
        routes.put("MainApi site/siteBasics/getSiteByOrgCodeOrName", c -> {
            JsonObject s = site(s(c.body, "name"), false);
            if (s == null) return obj("exist", false);
            return obj("organizationId", s(s, "tenantId"), "siteId", s(s, "id"), "siteName", s(s, "siteName"),
                    "sitePath", s(s, "sitePath"), "exist", true);
        });
        routes.put("MainApi site/siteBasics/getSiteInfoByOrgId", c -> {
            User u = optionalUser(c);
            JsonObject s = u != null && u.tenantId != null ? site(u.tenantId, false) : null;
            for (JsonElement e : seed.getAsJsonArray("sites")) {
                if (s == null && s(e.getAsJsonObject(), "id").equals(c.siteId)) s = e.getAsJsonObject();
            }
            if (s == null) s = seed.getAsJsonArray("sites").get(0).getAsJsonObject();
            return obj("id", s(s, "id"), "tenantId", s(s, "tenantId"), "siteName", s(s, "siteName"));
        });
        String cc = "MainApi course/courseCenter/";
        routes.put(cc + "getCourseCenterMajorClassList", c -> seed.get("majors"));
        routes.put(cc + "getCourseCenterEducationStageList", c -> seed.get("stages"));
        routes.put(cc + "getCourseCenterCourseTypeList", c -> seed.get("types"));
        routes.put(cc + "getCourseCenterCourseList", this::listCourses);
        routes.put("MainApi course/courseConfig/getMyCourse", c -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Learn> e : learned(user(c), false)) {
                if (list.size() < 4) list.add(learningItem(e.getKey(), e.getValue(), false));
            }
            return list;
        });
        routes.put("MainApi course/courseConfig/listLearningCourse", c -> {
            List<Map.Entry<String, Learn>> list = learned(user(c), false);
            String recent = list.isEmpty() ? null : list.get(0).getKey();
            return page(list, c, e -> learningItem(e.getKey(), e.getValue(), e.getKey().equals(recent)));
        });
        routes.put("MainApi course/courseConfig/listFinishLearnCourse", c -> page(learned(user(c), true), c, e -> {
            Map<String, Object> m = courseItem(course(e.getKey()));
            m.put("courseId", num(e.getKey()));
            m.put("learningDate", e.getValue().date);
            return m;
        }));
        String msg = "MainApi msg/front/";
        routes.put(msg + "listUserMessage", c -> {
            String type = s(c.body, "type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : user(c).messages) if (empty(type) || type.equals(s(m, "type"))) list.add(m);
            list.sort(Comparator.comparing((JsonObject m) -> s(m, "sendTime")).reversed());
            Map<String, Object> page = page(list, c, m -> pick(m, "id", "createdBy", "sendTime", "readFlag", "type", "msgSource", "title"));
            for (String k : new String[]{"total", "size", "current", "pages"}) page.put(k, String.valueOf(page.get(k)));
            return page;
        });
        routes.put(msg + "getUserMsgInfo", c -> {
            String id = s(c.body, "id");
            for (JsonObject m : user(c).messages) {
                if (s(m, "id").equals(id)) {
                    m.addProperty("readFlag", 1);
                    return m;
                }
            }
            throw new Refusal(NOT_FOUND, "消息不存在");
        });
        routes.put(msg + "getUserMsgStatistics", c -> {
            int[] n = new int[4]; // platform, system, unread platform, unread system
            for (JsonObject m : user(c).messages) {
                int k = "1".equals(s(m, "type")) ? 0 : 1;
                n[k]++;
                if (m.get("readFlag").getAsInt() == 0) n[k + 2]++;
            }
            return obj("totalMsgCount", n[0] + n[1], "totalPlatformMsgCount", n[0], "totalSystemMsgCount", n[1],
                    "unreadPlatformMsgCount", n[2], "unreadSystemMsgCount", n[3], "unreadTotalMsgCount", n[2] + n[3]);
        });
        routes.put("MainApi api/certificate/getCertificate", c -> {
            User u = user(c);
            if (u.certificate == null) return null;
            JsonObject site = u.tenantId == null ? null : site(u.tenantId, false);
            JsonObject cert = u.certificate.deepCopy();
            cert.addProperty("userId", u.id);
            cert.addProperty("realName", u.realName);
            cert.addProperty("idCard", u.idcard);
            cert.addProperty("mobile", u.mobile);
            cert.addProperty("sex", "10".equals(u.sex) ? 0 : 1);
            cert.addProperty("orgId", u.tenantId);
            cert.addProperty("orgName", site == null ? null : s(site, "orgName"));
            return cert;
        });
    }

    private Object listCourses(Call c) {
        JsonObject b = c.body;
        String major = s(b, "majorId"), stage = s(b, "educationStageId"), type = s(b, "courseTypeId");
        String free = s(b, "freeFlag"), name = s(b, "courseName"), career = s(b, "careerId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject co : courses) {
            if (!empty(major) && !majorPath(s(co, "majorId")).contains(major)) continue;
            if (!empty(stage) && !stage.equals(s(co, "educationStageId"))) continue;
            if (!empty(type) && !type.equals(s(co, "courseTypeId"))) continue;
            if (("0".equals(free) || "1".equals(free)) && !free.equals(s(co, "freeFlag"))) continue;
            if (!empty(name) && !s(co, "courseName").contains(name)) continue;
            if (!empty(career) && !career.equals(s(co, "careerId"))) continue;
            list.add(co);
        }
        String sort = s(b, "sort");
        if ("2".equals(sort)) list.sort(Comparator.comparingDouble((JsonObject co) -> d(co, "courseLearnCount")).reversed());
        if ("3".equals(sort)) list.sort(Comparator.comparingDouble((JsonObject co) -> d(co, "courseScore")).reversed());
        if ("5".equals(sort)) list.sort(Comparator.comparingDouble((JsonObject co) -> d(co, "price")).reversed());
        if ("6".equals(sort)) list.sort(Comparator.comparingDouble((JsonObject co) -> d(co, "price")));
        return page(list, c, this::courseItem);
    }

    private void indexMajors(JsonArray level, String parent) {
        if (level == null) return;
        for (JsonElement e : level) {
            JsonObject m = e.getAsJsonObject();
            if (parent != null) majorParent.put(s(m, "id"), parent);
            indexMajors(m.getAsJsonArray("children"), s(m, "id"));
        }
    }

    private List<String> majorPath(String id) {
        List<String> path = new ArrayList<>();
        for (String m = id; m != null; m = majorParent.get(m)) path.add(m);
        return path;
    }

    private JsonObject course(String id) {
        for (JsonObject co : courses) if (s(co, "courseId").equals(id)) return co;
        throw new Refusal(NOT_FOUND, "课程不存在");
    }

    private Map<String, Object> courseItem(JsonObject co) {
        return pick(co, "courseId", "courseCoverPhoto", "courseName", "courseCopyrightGroup",
                "courseCopyrightPersonal", "courseLearnCount", "courseScore", "freeFlag");
    }

    /** The user's courses in progress or finished, most recently learned first. */
    private List<Map.Entry<String, Learn>> learned(User u, boolean finished) {
        List<Map.Entry<String, Learn>> list = new ArrayList<>();
        for (Map.Entry<String, Learn> e : u.learning.entrySet()) {
            int total = course(e.getKey()).get("courseVideoCount").getAsInt();
            if ((e.getValue().done.size() >= total) == finished) list.add(e);
        }
        list.sort(Comparator.comparing((Map.Entry<String, Learn> e) -> e.getValue().date,
                Comparator.nullsFirst(Comparator.<String>naturalOrder())).reversed());
        return list;
    }

    private Map<String, Object> learningItem(String courseId, Learn l, boolean recent) {
        JsonObject co = course(courseId);
        Map<String, Object> m = pick(co, "courseCoverPhoto", "courseName", "courseVideoCount");
        m.put("courseId", num(courseId));
        m.put("latestResourceId", l.latest);
        m.put("latestResourceName", l.latest == null ? null : "第" + (new ArrayList<>(l.done).indexOf(l.latest) + 1) + "讲");
        m.put("learnResourceTotal", l.done.size());
        m.put("learningDate", l.date);
        if (recent) m.put("learnRecentFlag", 1);
        return m;
    }

    private static String resId(String courseId, int n) {
        return courseId + "-" + n;
    }

    /** Study trace of a PDF/video resource: records the resource as learned, returns the trace id. */
    private Object createStudyTrace(Call c) {
        User u = user(c);
        String courseId = required(c, "courseId");
        String res = required(c, "resBasicId");
        JsonObject co = course(courseId);
        Learn l = u.learning.get(courseId);
        if (l == null) {
            l = new Learn();
            u.learning.put(courseId, l);
            co.addProperty("courseLearnCount", String.valueOf((int) d(co, "courseLearnCount") + 1));
        }
        l.done.add(res);
        l.latest = res;
        l.date = now();
        String trace = hex(8);
        traces.put(trace, new String[]{u.id, courseId});
        return trace;
    }

    private Object reportStudyRecord(Call c) {
        User u = user(c);
        String[] t = traces.get(s(c.body, "traceId"));
        if (t == null || !t[0].equals(u.id)) throw new Refusal(NOT_FOUND, "学习记录不存在");
        u.learning.get(t[1]).date = now();
        return "success";
    }

    // ---------------------------------------------------------------- contests

    private void routeContests() {
        String p = "ContestApi ";
        routes.put(p + "competitionBasicInfo/selectAllCompetition", c -> {
            User u = optionalUser(c);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("contests")) {
                JsonObject k = e.getAsJsonObject();
                if ("index".equals(s(c.body, "type")) && (list.size() >= 3 || k.get("competitionState").getAsInt() == 0)) continue;
                int count = k.get("signupNum").getAsInt();
                for (Signup s : signups.values()) if (s.contestId.equals(s(k, "id"))) count++;
                Map<String, Object> m = pick(k, "id", "name", "phtoto", "competitionState", "courseIds");
                m.put("signupBeginAndEnd", s(k, "signupBegin") + " - " + s(k, "signupEnd"));
                m.put("signupExist", u != null && signup(u, s(k, "id")) != null ? 1 : 0);
                m.put("signupNum", count);
                list.add(m);
            }
            return list;
        });
        routes.put(p + "competitionGroup/selectAllGroupInfo", c -> contest(s(c.body, "id")).get("groups"));
        routes.put(p + "competitionCourse/selectCourseById", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement id : contest(s(c.body, "id")).getAsJsonArray("courseIds")) {
                JsonObject co = course(id.getAsString());
                list.add(obj("id", s(co, "courseId"), "resourceName", s(co, "courseName"),
                        "coverPhoto", s(co, "courseCoverPhoto"), "evaluateScore", s(co, "courseScore"),
                        "resourceDescription", s(co, "description"),
                        "rightCopyrightGroup", s(co, "courseCopyrightGroup"),
                        "rightCopyrightPersonal", s(co, "courseCopyrightPersonal"),
                        "rightResourceCosts", "1".equals(s(co, "freeFlag")) ? "20" : "10",
                        "rightResourcePricing", (int) d(co, "price")));
            }
            return obj("courseList", list);
        });
        routes.put(p + "competitionSignupUserExtraInfo/addSignupInfo", c -> {
            User u = user(c);
            JsonObject k = contest(s(c.body, "id"));
            if (k.get("competitionState").getAsInt() != 1) throw new Refusal(CONTEST_REFUSED, "当前不在报名时间内");
            if (signup(u, s(k, "id")) != null) throw new Refusal(CONTEST_REFUSED, "您已报名该比赛");
            checkGroup(k, s(c.body, "groupId"));
            Signup s = new Signup();
            s.id = String.valueOf(++nextId);
            s.infoId = String.valueOf(++nextId);
            s.contestId = s(k, "id");
            s.userId = u.id;
            s.info = c.body.deepCopy();
            s.audit = k.has("audit") ? s(k, "audit") : "10";
            s.auditInfo = s(k, "auditInfo");
            signups.put(s.id, s);
            return obj("status", true);
        });
        routes.put(p + "competitionSignupUserExtraInfo/updateSignupInfo", c -> {
            User u = user(c);
            JsonObject k = contest(s(c.body, "competitionId"));
            Signup s = signup(u, s(k, "id"));
            if (s == null || !s.id.equals(s(c.body, "competitionSignupId"))) throw new Refusal(NOT_FOUND, "未找到报名信息");
            if (k.get("competitionState").getAsInt() != 1) throw new Refusal(CONTEST_REFUSED, "当前不在报名时间内");
            checkGroup(k, s(c.body, "groupId"));
            s.info = c.body.deepCopy();
            s.audit = k.has("reaudit") ? s(k, "reaudit") : "10";
            s.auditInfo = k.has("reauditInfo") ? s(k, "reauditInfo") : null;
            return obj("status", true);
        });
        routes.put(p + "competitionBasicInfo/selectCompetitionByUser", c -> {
            User u = user(c);
            String status = s(c.body, "competitionStatus");
            int begin = 0, end = 0;
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("contests")) {
                JsonObject k = e.getAsJsonObject();
                Signup s = signup(u, s(k, "id"));
                if (s == null) continue;
                boolean ended = k.get("competitionState").getAsInt() == 0;
                if (ended) end++;
                else begin++;
                if (!empty(status) && !status.equals(ended ? "20" : "10")) continue;
                Map<String, Object> m = pick(k, "id", "name", "phtoto", "signupBegin", "signupEnd", "courseIds");
                m.put("signupBeginAndEnd", s(k, "signupBegin") + " - " + s(k, "signupEnd"));
                m.put("auditStatus", s.audit);
                m.put("groupName", groupName(k, s(s.info, "groupId")));
                list.add(m);
            }
            return obj("beginNum", String.valueOf(begin), "endNum", String.valueOf(end), "responses", list);
        });
        routes.put(p + "competitionSignup/selectAuditResult", c -> {
            JsonObject k = contest(s(c.body, "id"));
            Signup s = signup(user(c), s(k, "id"));
            if (s == null) throw new Refusal(NOT_FOUND, "您尚未报名该比赛");
            return obj("id", s.id, "name", s(k, "name"), "auditInfo", s.auditInfo, "auditStatus", s.audit,
                    "competitionBasicInfoId", s(k, "id"));
        });
        routes.put(p + "competitionResult/selectResultByUser", c -> {
            JsonObject k = contest(s(c.body, "id"));
            Signup s = signup(user(c), s(k, "id"));
            if (s == null || !"20".equals(s.audit) || !k.has("result")) return null; // no award
            JsonObject r = k.getAsJsonObject("result");
            return obj("name", s(k, "name"), "groupName", groupName(k, s(s.info, "groupId")),
                    "rank", s(r, "rank"), "certificate", s(r, "certificate"));
        });
        routes.put(p + "competitionSignupUserExtraInfo/selectSignupUser", c -> {
            Signup s = signup(user(c), s(contest(s(c.body, "id")), "id"));
            if (s == null) return null; // nothing to fill in
            Map<String, Object> m = pick(s.info, "name", "sex", "birthday", "phone", "email", "school", "grade", "groupId");
            m.put("id", s.infoId);
            m.put("competitionSignupId", s.id);
            return m;
        });
    }

    void audit(String contestId, String mobile, String status, String info) {
        synchronized (this) {
            User u = byMobile(mobile);
            Signup s = u == null ? null : signup(u, contestId);
            if (s == null) throw new IllegalArgumentException("no sign-up of " + mobile + " for contest " + contestId);
            s.audit = status;
            s.auditInfo = info;
        }
    }

    /** Publishes a newer release; its APK is served at the downloadUrl that the app is answered. */
    void release(int versionCode, String versionName, String notes, boolean force, byte[] apk) {
        synchronized (this) {
            String path = "/apk/zx-" + versionName + ".apk";
            files.put(path, apk);
            release = obj("versionCode", versionCode, "versionName", versionName, "updateNotes", notes,
                    "downloadUrl", "http://media.example" + path, "forceUpdate", force);
        }
    }

    private JsonObject contest(String id) {
        for (JsonElement e : seed.getAsJsonArray("contests")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Refusal(NOT_FOUND, "比赛不存在");
    }

    private Signup signup(User u, String contestId) {
        for (Signup s : signups.values()) if (s.userId.equals(u.id) && s.contestId.equals(contestId)) return s;
        return null;
    }

    private void checkGroup(JsonObject contest, String groupId) {
        JsonArray groups = contest.getAsJsonArray("groups");
        if (groups.size() == 0) return;
        if (groupName(contest, groupId) == null) throw new Refusal(BAD_PARAM, "请选择参赛分组");
    }

    private static String groupName(JsonObject contest, String groupId) {
        for (JsonElement g : contest.getAsJsonArray("groups")) {
            if (s(g.getAsJsonObject(), "id").equals(groupId)) return s(g.getAsJsonObject(), "groupName");
        }
        return null;
    }

    // ---------------------------------------------------------------- uploads, logs, face checks

    private void routeFilesAndFace() {
        routes.put("FileApi res/open/basic/upload", c -> {
            Upload up = c.files.get("file");
            if (up == null || up.data.length == 0) throw new Refusal(BAD_PARAM, "请选择要上传的文件");
            String bucket = empty(s(c.body, "bucketName")) ? "files" : s(c.body, "bucketName");
            int dot = up.filename.lastIndexOf('.');
            String ext = dot >= 0 ? up.filename.substring(dot).toLowerCase(Locale.ROOT) : "";
            String path = "/" + bucket + "/" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                    + "/" + hex(8) + ext;
            files.put(path, up.data);
            return obj("url", path);
        });
        routes.put("FileApi res/log/session", this::createStudyTrace);
        routes.put("FileApi res/log/doc", this::reportStudyRecord);
        routes.put("MainApi api/TencentCommon/getFaceRecognitionSign", c -> {
            User u = user(c);
            String nonce = hex(16), orderNo = "order" + hex(6), sign = hex(20);
            faceSigns.put(sign, new String[]{u.id, nonce, orderNo});
            return obj("nonceStr", nonce, "orderNo", orderNo, "sign", sign);
        });
        // Webank's face id, in Webank's own shape: only for a sign issued to this user, a name and a valid ID number (the SDK's own check)
        routes.put("FaceApi api/server/getfaceid", c -> {
            String[] issued = faceSigns.get(s(c.body, "sign"));
            if (issued == null || !issued[0].equals(s(c.body, "userId")) || !issued[1].equals(s(c.body, "nonce"))
                    || !issued[2].equals(s(c.body, "orderNo"))) {
                return new Raw(obj("code", "1", "msg", "签名校验失败"));
            }
            if (empty(s(c.body, "name"))) return new Raw(obj("code", "2", "msg", "姓名不能为空"));
            String idNo = s(c.body, "idNo"), checked = IdentifyCardValidate.validate_effective(idNo);
            if (!checked.equals(idNo)) return new Raw(obj("code", "3", "msg", checked));
            return new Raw(obj("code", "0", "msg", "请求成功", "bizSeqNo", hex(8), "transactionTime", now(),
                    "result", obj("bizSeqNo", hex(8), "orderNo", issued[2], "faceId", hex(16), "success", true,
                            "transactionTime", now())));
        });
        routes.put("FaceApi api/TencentCommon/getCompareFace", c -> {
            User u = user(c);
            byte[] photo = files.get(s(c.body, "photo"));
            if (photo == null) throw new Refusal(NOT_FOUND, "照片不存在，请重新上传");
            byte[] identity = empty(u.idcardPhoto) ? null : files.get(u.idcardPhoto);
            if (identity == null) throw new Refusal(NOT_FOUND, "未找到身份证照片，请先完成实名认证");
            double score = likeness(photo, identity);
            if (score < FACE_PASS_SCORE) throw new Refusal(FACE_MISMATCH, "人脸比对未通过，请重新拍照");
            return obj("faceModelVersion", "3.0", "requestId", hex(8), "score", String.format(Locale.ROOT, "%.1f", score));
        });
        // WeChat's sign-in, in WeChat's own shape, from WeChatStandIn's accounts, codes and tokens
        for (String path : new String[]{"sns/oauth2/access_token", "sns/userinfo"}) {
            routes.put("WxApi " + path, c -> {
                Map<String, String> query = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : c.body.entrySet()) query.put(e.getKey(), e.getValue().getAsString());
                return new Raw(WeChatStandIn.answer("/" + path, query));
            });
        }
    }

    /** Per cent of equal bits between the 8×8 grey thumbnails of two pictures; 0 when either is no picture. */
    private static double likeness(byte[] a, byte[] b) {
        boolean[] x = thumbnailBits(a), y = thumbnailBits(b);
        if (x == null || y == null) return 0;
        int equal = 0;
        for (int i = 0; i < 64; i++) if (x[i] == y[i]) equal++;
        return equal * 100.0 / 64;
    }

    /** The picture's 8×8 grey thumbnail, a bit per cell: brighter than the thumbnail's mean. */
    private static boolean[] thumbnailBits(byte[] data) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
        if (img == null) return null;
        double[] sum = new double[64];
        int[] count = new int[64];
        int w = img.getWidth(), h = img.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y), cell = y * 8 / h * 8 + x * 8 / w;
                sum[cell] += 0.299 * (rgb >> 16 & 255) + 0.587 * (rgb >> 8 & 255) + 0.114 * (rgb & 255);
                count[cell]++;
            }
        }
        double mean = 0;
        for (int i = 0; i < 64; i++) mean += (sum[i] = count[i] == 0 ? 0 : sum[i] / count[i]) / 64;
        boolean[] bits = new boolean[64];
        for (int i = 0; i < 64; i++) bits[i] = sum[i] > mean;
        return bits;
    }

    byte[] file(String path) {
        synchronized (this) {
            return files.get(path);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** One page of a list, in the app's paging shape: current, pages, searchCount, size, total, records. */
    private <T> Map<String, Object> page(List<T> list, Call c, Function<T, Object> item) {
        int num = c.body.has("pageNum") ? Math.max(1, c.body.get("pageNum").getAsInt()) : 1;
        int size = c.body.has("pageSize") ? c.body.get("pageSize").getAsInt() : 10;
        if (size < 1) size = 10;
        List<Object> records = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) records.add(item.apply(list.get(i)));
        return obj("current", num, "pages", (list.size() + size - 1) / size, "searchCount", true,
                "size", size, "total", list.size(), "records", records);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) if (o.has(k)) m.put(k, o.get(k));
        return m;
    }

    /** A member as text (numbers included), or null when absent or JSON null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object num(String id) {
        return id.matches("\\d{1,9}") ? (Object) Integer.valueOf(id) : id;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The first non-empty of these body members, or a refusal naming the first. */
    private static String required(Call c, String... keys) {
        for (String k : keys) if (!empty(s(c.body, k))) return s(c.body, k);
        throw new Refusal(BAD_PARAM, "缺少参数 " + keys[0]);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
