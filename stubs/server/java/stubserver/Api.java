// Stand-in for the platform server: answers for start, login, account, device, update and config paths (not the real platform).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.State.filter;
import static stubserver.State.find;
import static stubserver.State.flag;
import static stubserver.State.num;
import static stubserver.State.str;

/**
 * Handlers of the login, register, password and SMS calls, user info and account, device and
 * security, the app update and the start/main-screen checks (getServiceDate,
 * getLeaveIncome, isAppointcheck, isFreePwd, isSetPassword, member/transaction/checking,
 * findCategoryAttr, visitCount). Also holds the helpers the other handler class uses.
 */
class Api {
    /** The code every SMS "sent" by the stand-in carries. */
    static final String SMS_CODE = "123456";
    static final long DAY = 24L * 3600 * 1000;

    final StubServer server;
    final State st;

    Api(StubServer server) {
        this.server = server;
        this.st = server.state();
    }

    void route(String path, StubServer.Route r) {
        server.route(path, r);
    }

    // ------------------------------------------------------------------ helpers

    static StubServer.ApiError err(String msg) {
        return new StubServer.ApiError("1", msg);
    }

    /** The member named by the memberId parameter, or an error reply. */
    JsonObject member(StubServer.Req q) {
        String id = q.str("memberId");
        if (id.isEmpty()) {
            throw err("请重新登录！");
        }
        JsonObject m = st.member(id);
        if (m == null) {
            throw err("会员不存在，请重新登录！");
        }
        return m;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** A copy of o keeping only the given keys (absent keys are left out). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k));
            }
        }
        return out;
    }

    static JsonObject copyWithout(JsonObject o, String... drop) {
        JsonObject out = o.deepCopy();
        for (String k : drop) {
            out.remove(k);
        }
        return out;
    }

    static double round2(double d) {
        return Math.round(d * 100.0) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /**
     * One page of a list: pageNo/currentPage (1-based) and pageSize, or offset + pageSize.
     * Reply {records, totalCount, totalPage, currentPage, pageSize}.
     */
    static JsonObject page(List<JsonObject> all, StubServer.Req q) {
        int size = Math.max(1, q.intp("pageSize", 10));
        int pageNo = Math.max(1, q.intp("currentPage", q.intp("pageNo", 1)));
        int from = q.has("offset") ? Math.max(0, q.intp("offset", 0)) : (pageNo - 1) * size;
        if (q.has("offset")) {
            pageNo = from / size + 1;
        }
        List<JsonObject> part = from >= all.size() ? new ArrayList<JsonObject>()
                : all.subList(from, Math.min(all.size(), from + size));
        JsonObject p = new JsonObject();
        p.add("records", arr(part));
        p.addProperty("totalCount", all.size());
        p.addProperty("totalPage", (all.size() + size - 1) / size);
        p.addProperty("currentPage", pageNo);
        p.addProperty("pageSize", size);
        return p;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list, final String timeKey) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(num(b, timeKey), num(a, timeKey));
            }
        });
        return out;
    }

    static String maskName(String realCd) {
        if (realCd == null || realCd.length() < 3) {
            return realCd + "**";
        }
        return realCd.substring(0, 3) + "****" + realCd.substring(Math.max(3, realCd.length() - 2));
    }

    static boolean hasCard(JsonObject m) {
        return m.has("bankCards") && m.getAsJsonArray("bankCards").size() > 0;
    }

    static JsonObject firstCard(JsonObject m) {
        return hasCard(m) ? m.getAsJsonArray("bankCards").get(0).getAsJsonObject() : null;
    }

    /** bit 1 id verified, 2 card bound, 4 mail, 8 phone. */
    static int auditType(JsonObject m) {
        int t = 0;
        if (flag(m, "realNameVerified")) {
            t |= 1;
        }
        if (hasCard(m)) {
            t |= 2;
        }
        if (!str(m, "email").isEmpty()) {
            t |= 4;
        }
        if (!str(m, "phone").isEmpty()) {
            t |= 8;
        }
        return t;
    }

    /**
     * chars: 0 phone, 1 recommend flag (a broker, who recommends borrowers: the account tab then offers 推荐项目),
     * 2 verified, 3 risk-tested, 4 trade password set, 5 company active.
     */
    static String auditStatus(JsonObject m) {
        return bit(!str(m, "phone").isEmpty()) + bit(flag(m, "isBroker"))
                + bit(flag(m, "realNameVerified")) + bit(flag(m, "riskTested"))
                + bit(flag(m, "tradePasswordSet"))
                + bit(num(m, "memberKind") == 1 ? num(m, "isActivate") == 1 : flag(m, "realNameVerified"));
    }

    private static String bit(boolean b) {
        return b ? "1" : "0";
    }

    JsonArray accounts(JsonObject m) {
        JsonArray a = new JsonArray();
        if (!str(m, "accountType").isEmpty()) {
            a.add(obj("accountType", str(m, "accountType"), "accountCd", str(m, "investorAccountCd")));
        }
        return a;
    }

    JsonObject loginData(JsonObject m) {
        return obj("memberId", str(m, "memberId"), "memberKind", (int) num(m, "memberKind"),
                "realCd", str(m, "realCd"), "realNm", str(m, "realNm"), "phone", str(m, "phone"),
                "idCard", str(m, "idCard"), "investorAccountCd", str(m, "investorAccountCd"),
                "accounts", accounts(m));
    }

    /** UserInfoEntity.DataEntity of a member. */
    JsonObject userInfo(JsonObject m) {
        JsonObject card = firstCard(m);
        JsonObject u = obj("memberId", str(m, "memberId"), "memberKind", (int) num(m, "memberKind"),
                "realCd", str(m, "realCd"), "realNm", str(m, "realNm"), "phone", str(m, "phone"),
                "idCard", str(m, "idCard"), "auditType", auditType(m), "customResultNm", str(m, "customResultNm"),
                "bankAccount", card != null ? str(card, "bankNo") : str(m, "bankAccount"),
                "promotionId", str(m, "promotionId"), "lastloginip", str(m, "lastLoginIp"),
                "isBroker", flag(m, "isBroker"), "isNew", num(m, "isNovice") == 1, "level", (int) num(m, "level"),
                "isActivate", (int) num(m, "isActivate"), "id", str(m, "memberId"));
        for (String k : new String[]{"companyNm", "companyCd", "legalPerson", "companyAddress", "companyLicence",
                "qualification", "ltd", "eAccountNo", "operator", "operatorPhone", "reviewer1", "reviewerPhone1",
                "reviewer2", "reviewerPhone2", "contactNm", "contactPhone", "organizationCd"}) {
            if (m.has(k)) {
                u.add(k, m.get(k));
            }
        }
        return u;
    }

    /** tradeType: 0 出借, 3 收款, 5 债权转让, 6 充值, 7 提现, 11 红包; inOutFlag 0 in, 1 out; status 1 done. */
    void addTrade(JsonObject m, int type, double amount, boolean in, String remark, String source) {
        st.trades.add(obj("tradeId", st.nextId("D"), "memberId", str(m, "memberId"), "tradeType", type,
                "tradeAmount", round2(amount), "tradeEndTime", st.now(), "status", 1,
                "inOutFlag", in ? 0 : 1, "remark", remark, "sourceDataName", source));
    }

    void addMessage(JsonObject m, String title, String content) {
        st.messages.add(obj("noticeId", st.nextId("MSG"), "memberId", str(m, "memberId"), "noticeTitle", title,
                "noticeContent", content, "createTime", st.now(), "isRead", 0));
    }

    void checkSms(String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null) {
            throw err("请先获取短信验证码");
        }
        if (!sent.equals(code)) {
            throw err("短信验证码错误");
        }
    }

    Calendar cal(long ms) {
        Calendar c = Calendar.getInstance(st.timeZone);
        c.setTimeInMillis(ms);
        return c;
    }

    /** True inside the bank's daily closing window 23:30–00:30 (seed time zone). */
    boolean inClosingWindow() {
        Calendar c = cal(st.now());
        int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return minutes >= 23 * 60 + 30 || minutes < 30;
    }

    String fileUrl(String name) {
        return server.url() + "/files/" + name;
    }

    JsonObject newMember(int kind, String realCd, String password, String phone) {
        JsonObject m = obj("memberId", st.nextId(kind == 1 ? "M2" : "M1"), "memberKind", kind, "realCd", realCd,
                "password", password, "payPwd", "", "phone", phone, "realNm", "", "idCard", "", "email", "",
                "investorAccountCd", "", "accountType", "", "balance", 0, "frzBalance", 0,
                "tradePasswordSet", false, "riskTested", false, "customResultNm", "", "realNameVerified", false,
                "freePwd", false, "deviceCode", "", "promotionId", "P" + (st.members.size() + 10001),
                "isNovice", 1, "level", kind == 1 ? 0 : 1, "isBroker", false, "lastLoginTime", 0,
                "registerTime", st.now());
        m.add("detail", new JsonObject());
        m.add("bankCards", new JsonArray());
        return m;
    }

    /** The member a code names: a promotion id, or the inviter's phone (what the registration screens send). */
    JsonObject inviter(String code) {
        if (code.isEmpty()) {
            return null;
        }
        JsonObject m = find(st.members, "promotionId", code);
        return m != null ? m : find(st.members, "phone", code);
    }

    // ------------------------------------------------------------------ routes

    void register() {
        loginRoutes();
        accountRoutes();
        deviceRoutes();
        startRoutes();
    }

    private void loginRoutes() {
        route("login", q -> {
            String name = q.str("username");
            JsonObject m = st.memberByName(name);
            Long lockedUntil = st.lockedLogins.get(name);
            if (lockedUntil != null && lockedUntil > st.now()) {
                throw err("登录错误次数过多，账户已锁定，请30分钟后再试");
            }
            if (name.isEmpty() || q.str("password").isEmpty()) {
                throw err("用户名和密码不能为空");
            }
            if (m == null || !str(m, "password").equals(q.str("password"))) {
                throw err("用户名或密码错误");
            }
            m.addProperty("prevLoginTime", num(m, "lastLoginTime"));
            m.addProperty("lastLoginTime", st.now());
            m.addProperty("lastLoginIp", q.str("lastLoginIp"));
            return loginData(m);
        });
        route("loginerrorlimit", q -> {
            String name = q.need("realCd");
            st.lockedLogins.put(name, st.now() + 30 * 60 * 1000L);
            return "账户已锁定";
        });
        route("visitCount", q -> {
            String ip = q.str("lastLoginIp");
            Integer n = st.visitCounts.get(ip);
            n = n == null ? 1 : n + 1;
            st.visitCounts.put(ip, n);
            return n;
        });
        route("findCategoryAttr", q -> {
            Map<String, String> cat = st.config.get(q.str("categoryCd"));
            String v = cat == null ? null : cat.get(q.str("attrCd"));
            if (v == null) {
                throw err("未找到配置项" + q.str("attrCd"));
            }
            return obj("categoryCd", q.str("categoryCd"), "attrCd", q.str("attrCd"), "actualval", v);
        });
        route("isDouble", q -> {
            int n = 0;
            for (JsonObject m : st.members) {
                if ((q.has("realCd") && q.str("realCd").equals(str(m, "realCd")))
                        || (q.has("phone") && q.str("phone").equals(str(m, "phone")))
                        || (q.has("idCard") && q.str("idCard").equalsIgnoreCase(str(m, "idCard")))) {
                    n++;
                }
            }
            JsonObject d = obj("num", n);
            if (n > 0) {
                JsonObject env = obj("status", "0", "msg", q.has("idCard") ? "该身份证号已被使用"
                        : q.has("phone") ? "该手机号已注册" : "该用户名已被注册", "data", d);
                return new StubServer.Envelope(env);
            }
            return d;
        });
        route("findSMSCode", q -> {
            String mobile = q.need("mobile");
            String module = q.str("module");
            if (module.startsWith("before.register") && find(st.members, "phone", mobile) != null) {
                throw err("该手机号已注册");
            }
            if (module.startsWith("reset.pwd") && find(st.members, "phone", mobile) == null
                    && find(st.members, "operatorPhone", mobile) == null
                    && find(st.members, "reviewerPhone1", mobile) == null
                    && find(st.members, "reviewerPhone2", mobile) == null) {
                throw err("该手机号未注册");
            }
            st.smsCodes.put(mobile, SMS_CODE);
            return "短信验证码已发送至" + mobile;
        });
        route("findSMSCodes", q -> {
            String mobiles = q.need("mobiles");
            for (String mobile : mobiles.split(",")) {
                st.smsCodes.put(mobile.trim(), SMS_CODE);
            }
            return "短信验证码已发送";
        });
        route("validateSMSCode", q -> {
            checkSms(q.need("mobile"), q.str("mCheckCode"));
            return "验证通过";
        });
        route("checkBankAccountAndPhone", q -> {
            JsonObject m = find(st.members, "phone", q.need("phone"));
            JsonObject card = m == null ? null : firstCard(m);
            if (card == null || !str(card, "bankNo").equals(q.str("bankAccount"))) {
                throw err("银行卡号与手机号不匹配");
            }
            return "验证通过";
        });
        route("checkCompanyCdIsExist", q -> {
            JsonObject m = companyByCode(q.need("organizationCd"));
            if (m == null) {
                throw err("该组织机构代码未注册");
            }
            return obj("memberId", str(m, "memberId"));
        });
        route("checkCompanyCdValidate", q -> {
            if (companyByCode(q.need("organizationCd")) != null) {
                throw err("该组织机构代码已注册");
            }
            return "0";
        });
        route("checkCompanyNmValidate", q -> {
            if (find(st.members, "companyNm", q.need("companyNm")) != null) {
                throw err("该企业名称已注册");
            }
            return "0";
        });
        route("findCompanyByCompanyCd", q -> {
            JsonObject m = companyByCode(q.need("organizationCd"));
            if (m == null) {
                throw err("该组织机构代码未注册");
            }
            return pick(m, "realCd", "companyNm", "companyCd", "operatorPhone", "reviewerPhone1", "reviewerPhone2");
        });
        route("updatePasswordByCompanyCd", q -> {
            JsonObject m = find(st.members, "realCd", q.need("realCd"));
            if (m == null || !(q.str("companyCd").equals(str(m, "companyCd"))
                    || q.str("companyCd").equals(str(m, "organizationCd")))) {
                throw err("企业信息不匹配");
            }
            m.addProperty("password", q.need("passwordNew"));
            return "密码已重置";
        });
        route("checkOldPassword", q -> {
            JsonObject m = member(q);
            if (!str(m, "password").equals(q.str("oldPwd"))) {
                throw err("原密码错误");
            }
            return "验证通过";
        });
        route("updateLoginPwd", q -> {
            JsonObject m = member(q);
            if (!str(m, "password").equals(q.str("oldPwd"))) {
                throw err("原密码错误");
            }
            m.addProperty("password", q.need("newPwd"));
            return "密码修改成功";
        });
        route("mobile/findMemberInfoByPhone", q -> {
            JsonObject m = null;
            for (JsonObject x : filter(st.members, "phone", q.need("phone"))) {
                if (!q.has("memberKind") || q.str("memberKind").equals(String.valueOf((int) num(x, "memberKind")))) {
                    m = x;
                }
            }
            return m == null ? JsonNull.INSTANCE : userInfo(m);
        });
        route("mobile/findLoginPwd", q -> {
            JsonObject m = find(st.members, "realCd", q.need("realCd"));
            if (m == null || !str(m, "phone").equals(q.str("mobile"))) {
                throw err("用户名与手机号不匹配");
            }
            checkSms(q.str("mobile"), q.str("mCheckCode"));
            return "验证通过";
        });
        route("mobile/findLoginPwdBybankno", q -> {
            JsonObject m = find(st.members, "realCd", q.need("realCd"));
            if (m == null || !str(m, "phone").equals(q.str("mobile"))) {
                throw err("用户名与手机号不匹配");
            }
            if (q.has("bankNo")) {
                JsonObject card = firstCard(m);
                if (card == null || !str(card, "bankNo").equals(q.str("bankNo"))) {
                    throw err("银行卡号不正确");
                }
            }
            m.addProperty("password", q.need("passwordNew"));
            return "密码已重置";
        });
        route("mobile/passwordReset", q -> {
            JsonObject m = find(st.members, "phone", q.need("phone"));
            if (m == null) {
                throw err("该手机号未注册");
            }
            m.addProperty("password", q.need("newPwd"));
            return "密码已重置";
        });
        route("mobile/checkPhoneAndIdCard", q -> {
            JsonObject m = find(st.members, "phone", q.need("phone"));
            if (m == null || !str(m, "idCard").equalsIgnoreCase(q.str("idCard"))) {
                throw err("手机号与身份证号不匹配");
            }
            checkSms(q.str("phone"), q.str("mCheckCode"));
            return "验证通过";
        });
        route("mobile/findTradePwd", q -> {
            JsonObject m = member(q);
            m.addProperty("payPwd", q.need("newPwd"));
            m.addProperty("tradePasswordSet", true);
            return "交易密码已重置";
        });
        route("setInvestPassword", q -> {
            JsonObject m = member(q);
            m.addProperty("payPwd", q.need("payPwd"));
            m.addProperty("tradePasswordSet", true);
            return "交易密码设置成功";
        });
        route("updatePayPwd", q -> {
            JsonObject m = member(q);
            if (!str(m, "payPwd").equals(q.str("oldPayPwd"))) {
                throw err("原交易密码错误");
            }
            m.addProperty("payPwd", q.need("newPayPwd"));
            m.addProperty("tradePasswordSet", true);
            return "交易密码修改成功";
        });
        route("validPayPassword", q -> {
            JsonObject m = member(q);
            if (str(m, "payPwd").isEmpty() || !str(m, "payPwd").equals(q.str("payPwd"))) {
                throw err("交易密码错误,请重新输入");
            }
            return "验证通过";
        });
        route("isSetPassword", q -> flag(member(q), "tradePasswordSet") ? "1" : "0");
        route("personalReg", q -> {
            String phone = q.has("phone") ? q.str("phone") : q.has("mobile") ? q.str("mobile") : q.str("username");
            String realCd = q.has("realCd") ? q.str("realCd") : q.has("username") ? q.str("username") : phone;
            String password = q.has("password") ? q.str("password") : q.str("pwd");
            if (realCd.isEmpty() || password.isEmpty()) {
                throw err("用户名和密码不能为空");
            }
            if (st.memberByName(realCd) != null || (!phone.isEmpty() && find(st.members, "phone", phone) != null)) {
                throw err("该用户名或手机号已注册");
            }
            if (q.has("mCheckCode") && !phone.isEmpty()) {
                checkSms(phone, q.str("mCheckCode"));
            }
            JsonObject m = newMember(0, realCd, password, phone);
            JsonObject inviter = inviter(q.str("promotionId"));
            if (inviter != null) {
                m.addProperty("inviterId", str(inviter, "memberId"));
            }
            st.members.add(m);
            return obj("memberId", str(m, "memberId"), "memberKind", 0, "realCd", realCd);
        });
        route("companyregister", q -> {
            String realCd = q.need("realCd");
            if (st.memberByName(realCd) != null) {
                throw err("该用户名已被注册");
            }
            if (q.has("companyCd") && companyByCode(q.str("companyCd")) != null) {
                throw err("该企业已注册");
            }
            JsonObject m = newMember(1, realCd, q.need("password"), q.str("operatorPhone"));
            for (String k : new String[]{"companyNm", "companyCd", "legalPerson", "operator", "operatorPhone",
                    "reviewer1", "reviewerPhone1", "reviewer2", "reviewerPhone2", "customerSource", "customerSourceNm"}) {
                m.addProperty(k, q.str(k));
            }
            m.addProperty("realNm", q.str("companyNm"));
            m.addProperty("organizationCd", q.str("companyCd"));
            m.addProperty("isActivate", 0);
            if (q.has("accountCd")) {
                m.addProperty("investorAccountCd", q.str("accountCd"));
                m.addProperty("accountType", "b");
            }
            JsonObject inviter = inviter(q.str("promotionId"));
            if (inviter != null) {
                m.addProperty("inviterId", str(inviter, "memberId"));
            }
            st.members.add(m);
            return obj("memberId", str(m, "memberId"), "memberKind", 1, "realCd", realCd);
        });
        route("legalPerson", q -> fileUrl("legalPerson.pdf"));
        route("mobile/common/protocolForMember", q -> fileUrl("protocolForMember-" + q.str("memberId") + ".pdf"));
    }

    JsonObject companyByCode(String code) {
        JsonObject m = find(st.members, "organizationCd", code);
        return m != null ? m : find(st.members, "companyCd", code);
    }

    private void accountRoutes() {
        route("findAccountCdByMemberId", q -> str(member(q), "investorAccountCd"));
        route("loadMemberInfo", q -> loginData(member(q)));
        route("isDangerTest", q -> {
            JsonObject m = member(q);
            if (flag(m, "riskTested")) {
                // Status 0 means "not tested yet" to the app; a taken test answers an error status.
                throw new StubServer.ApiError("1", "已完成风险测评:" + str(m, "customResultNm"));
            }
            return "0";
        });
        for (String p : new String[]{"surveys", "updateSurveys"}) {   // the first test and a later one
            route(p, q -> {
                JsonObject m = member(q);
                m.addProperty("riskTested", true);
                m.addProperty("customResultNm", q.need("customResultNm"));
                return "保存成功";
            });
        }
        route("mobile/common/getLeaveIncome", q -> {
            JsonObject m = member(q);
            long prev = (long) num(m, "prevLoginTime");
            if (prev <= 0) {
                return obj("leaveDay", 0, "leaveIncome", 0);
            }
            int days = (int) ((st.now() - prev) / DAY);
            double income = 0;
            for (JsonObject o : filter(st.orders, "memberId", str(m, "memberId"))) {
                if ("repaying".equals(str(o, "state"))) {
                    JsonObject p = st.product(str(o, "productId"));
                    income += num(o, "amount") * rateOf(o, p) / 100.0 / 365.0 * days;
                }
            }
            return obj("leaveDay", days, "leaveIncome", round2(income));
        });
        route("mobile/findMemberInfoByMId", q -> userInfo(member(q)));
        route("mobile/member/enterpriseInfo", q -> userInfo(member(q)));
        route("mobile/member/isNovice", q -> num(member(q), "isNovice") == 1 ? "0" : "1");
        route("mobile/member/personalInfo", q -> {
            JsonObject m = member(q);
            return pick(m, "realNm", "idCard", "phone", "email");
        });
        route("mobile/member/personalDetail", q -> {
            JsonObject m = member(q);
            return m.has("detail") ? m.getAsJsonObject("detail") : new JsonObject();
        });
        route("mobile/member/updatePersonalDetail", q -> {
            JsonObject m = member(q);
            if (!m.has("detail")) {
                m.add("detail", new JsonObject());
            }
            JsonObject d = m.getAsJsonObject("detail");
            for (String k : new String[]{"gender", "birthday", "telephone", "qq", "email", "education", "monthIncome",
                    "industry", "industryNm", "province", "provinceNm", "city", "cityNm", "area", "areaNm", "address",
                    "workAddress"}) {
                if (q.params.containsKey(k)) {
                    d.addProperty(k, q.str(k));
                }
            }
            return "保存成功";
        });
        route("companyupdate", q -> {
            JsonObject m = member(q);
            for (String k : new String[]{"companyLicence", "companyAddress", "qualification", "ltd", "companyNm",
                    "companyCd", "legalPerson", "eAccountNo", "operator", "operatorPhone", "reviewer1",
                    "reviewerPhone1", "reviewer2", "reviewerPhone2"}) {
                if (q.params.containsKey(k)) {
                    m.addProperty(k, q.str(k));
                }
            }
            return "修改成功";
        });
        route("mobile/member/fund", q -> {
            JsonObject m = member(q);
            return obj("balance", round2(num(m, "balance")), "frzBalance", round2(num(m, "frzBalance")),
                    "withdrawAmt", round2(num(m, "balance")));
        });
        route("mobile/member/tradeDetailList", q ->
                page(newestFirst(filter(st.trades, "memberId", str(member(q), "memberId")), "tradeEndTime"), q));
        route("mobile/member/myInviteInfo", q -> {
            JsonObject m = member(q);
            List<JsonObject> friends = filter(st.members, "inviterId", str(m, "memberId"));
            return obj("promotionId", str(m, "promotionId"), "friendNum", friends.size(),
                    "couponAmount", friends.size() * 20);
        });
        route("mobile/member/friendList", q -> {
            JsonObject m = member(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : filter(st.members, "inviterId", str(m, "memberId"))) {
                List<JsonObject> orders = filter(st.orders, "memberId", str(f, "memberId"));
                boolean invested = !orders.isEmpty();
                // the friend's first order; empty while the friend has not lent
                out.add(obj("realCd", maskName(str(f, "realCd")), "memberKind", (int) num(f, "memberKind"),
                        "orderId", invested ? str(orders.get(0), "orderId") : "", "couponAmount", 20, "couponStatus", invested ? "1" : "0"));
            }
            return page(out, q);
        });
    }

    double rateOf(JsonObject order, JsonObject product) {
        double r = num(order, "bidRate") > 0 ? num(order, "bidRate") : num(product, "rate");
        return r + num(product, "awardRate");
    }

    /** Days the product runs. */
    static int days(JsonObject p) {
        int period = (int) num(p, "period");
        switch ((int) num(p, "periodType")) {
            case 1:
                return period;
            case 4:
                return period * 365;
            default:
                return period * 30;
        }
    }

    double expectedIncome(double amount, double rate, JsonObject p) {
        return round2(amount * rate / 100.0 * days(p) / 365.0);
    }

    private void deviceRoutes() {
        route("mobile/device/findEquipment", q -> {
            JsonObject m = member(q);
            return !q.str("deviceCode").isEmpty() && q.str("deviceCode").equals(str(m, "deviceCode"));
        });
        route("mobile/device/isLoginEnable", q -> {
            JsonObject m = member(q);
            return !q.str("deviceCode").isEmpty() && q.str("deviceCode").equals(str(m, "deviceCode"));
        });
        route("mobile/device/bindEquipment", q -> {
            JsonObject m = member(q);
            m.addProperty("deviceCode", q.need("deviceCode"));
            return true;
        });
        route("mobile/device/addLoginRecord", q -> {
            JsonObject m = member(q);
            st.loginRecords.add(obj("memberId", str(m, "memberId"), "deviceCode", q.str("deviceCode"),
                    "deviceNm", q.str("deviceNm"), "loginTime", st.now()));
            return true;
        });
        route("mobile/device/equipmentLoginRecord", q ->
                page(newestFirst(filter(st.loginRecords, "memberId", str(member(q), "memberId")), "loginTime"), q));
        route("mobile/device/removeBindEquipment", q -> {
            JsonObject m = member(q);
            if (str(m, "deviceCode").isEmpty() || !str(m, "deviceCode").equals(q.str("deviceCode"))) {
                throw err("该设备未绑定");
            }
            m.addProperty("deviceCode", "");
            return true;
        });
        route("mobile/device/appVersion", q -> {
            if (q.has("appKindCd") && st.appVersion.has("appKindCd")
                    && !q.str("appKindCd").equals(str(st.appVersion, "appKindCd"))) {
                throw err("没有该类型的版本");
            }
            JsonObject v = st.appVersion.deepCopy();
            if (str(v, "appUrl").startsWith("/")) {
                v.addProperty("appUrl", server.url() + str(v, "appUrl"));
            }
            return v;
        });
    }

    private void startRoutes() {
        route("mobile/common/getServiceDate", q -> st.now());
        route("member/transaction/checking", q -> obj("checking", inClosingWindow()));
        route("member/accountFreePwd/isFreePwd", q -> {
            JsonObject m = q.has("memberId") ? st.member(q.str("memberId"))
                    : find(st.members, "investorAccountCd", q.str("accountCd"));
            if (m == null || q.str("accountCd").isEmpty() && !q.has("memberId")) {
                throw err("账户不存在");
            }
            return flag(m, "freePwd");
        });
        route("member/accountFreePwd/isCloseFreePwd", q -> {
            JsonObject m = member(q);
            for (JsonObject s : filter(st.appointmentLogs, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0) {
                    return 2;
                }
            }
            for (JsonObject s : filter(st.appointmentSets, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0) {
                    return 1;
                }
            }
            for (JsonObject s : filter(st.seckills, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0) {
                    return 3;
                }
            }
            return 0;
        });
        route("mobile/appointmentSet/isAppointcheck", q -> {
            JsonObject m = member(q);
            int n = 0;
            for (JsonObject s : filter(st.appointmentLogs, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0) {
                    n++;
                }
            }
            return n;
        });
        route("mobile/common/getData", q -> {
            JsonElement list = st.dictionaries.get(q.need("code"));
            if (list == null) {
                throw err("未找到字典" + q.str("code"));
            }
            return list;
        });
        route("mobile/common/provinceList", q -> arr(regionsOf("")));
        route("mobile/common/cityList", q -> arr(regionsOf(q.need("regionPcd"))));
        route("mobile/common/countyList", q -> arr(regionsOf(q.need("regionPcd"))));
        for (String p : new String[]{"dataCollect/getDealTotalByTerm", "dataCollect/getEditPlatFormData",
                "dataCollect/getPlatFormData"}) {
            route(p, q -> {
                double total = 0;
                for (JsonObject o : st.orders) {
                    total += num(o, "amount");
                }
                return obj("dealTotal", round2(total));
            });
        }
    }

    List<JsonObject> regionsOf(String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.regions) {
            if (parent.equals(str(r, "regionPcd"))) {
                out.add(pick(r, "regionCd", "regionNm"));
            }
        }
        return out;
    }
}
