// Stand-in for the platform server: answers for products, investing, transfers, records, money, coupons, news and help (not the real platform).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.State.filter;
import static stubserver.State.find;
import static stubserver.State.flag;
import static stubserver.State.num;
import static stubserver.State.str;

/**
 * Handlers of the other API calls and of the bank gateway
 * ("member/transaction/create"). Every answer is computed from the request and the State; actions
 * (investing, buying a transfer, withdrawing, recharging, repaying …) change the State they name.
 */
class ApiMore extends Api {

    /** Keys of a product record that are the stand-in's own bookkeeping, not wire keys of list rows. */
    private static final String[] PRODUCT_INTERNAL = {"channel", "kind", "borrowerId", "productContent", "companyDesc",
            "fundUse", "repaySource", "safeguardDesc", "attachments", "repayedPeriods", "preRepayStatus"};

    ApiMore(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        productRoutes();
        investRoutes();
        transferRoutes();
        myInvestRoutes();
        borrowRoutes();
        paybackRoutes();
        moneyRoutes();
        couponRoutes();
        appointmentRoutes();
        newsRoutes();
        gatewayRoutes();
    }

    // ------------------------------------------------------------------ products

    static String periodTypeName(JsonObject p) {
        switch ((int) num(p, "periodType")) {
            case 1:
                return "天";
            case 4:
                return "年";
            default:
                return "个月";
        }
    }

    static String repayMethodName(JsonObject p) {
        return num(p, "repayMethod") == 2 ? "到期还本付息" : "按月付息到期还本";
    }

    static String statusName(int status) {
        switch (status) {
            case 32:
                return "预热中";
            case 30:
                return "立即出借";
            case 60:
            case 80:
                return "已满标";
            case 90:
                return "还款中";
            case 100:
                return "已还款";
            default:
                return "已结束";
        }
    }

    static int left(JsonObject p) {
        return (int) (num(p, "quantity") - num(p, "castQuantity"));
    }

    /** A product as the list and detail beans read it. */
    JsonObject productRecord(JsonObject p) {
        JsonObject r = copyWithout(p, PRODUCT_INTERNAL);
        int left = left(p);
        double progress = num(p, "quantity") > 0 ? num(p, "castQuantity") * 100.0 / num(p, "quantity") : 0;
        r.addProperty("stock", left);
        r.addProperty("nowStock", left);
        r.addProperty("surplusAmount", round2(left * num(p, "unitPrice")));
        r.addProperty("residueTime", remainingPeriods(p));
        r.addProperty("progress", String.format("%.2f", progress));
        r.addProperty("intProgress", String.valueOf((int) progress));
        r.addProperty("productProgress", String.format("%.2f", progress));
        r.addProperty("statusName", statusName((int) num(p, "status")));
        r.addProperty("transferAppliId", "");
        r.addProperty("tenderStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) num(p, "tenderStart"))));
        r.addProperty("repayMethodName", repayMethodName(p));
        r.addProperty("periodTypeName", periodTypeName(p));
        r.addProperty("canUseCoupon", "1");
        r.addProperty("memberId", str(p, "borrowerId"));
        wireRates(r, p);
        if (!r.has("fullScaleTime")) {
            r.add("fullScaleTime", JsonNull.INSTANCE);
        }
        return r;
    }

    /**
     * The app reads rates as fractions (it shows rate × 100) and "rate" as the whole rate, the award
     * included (it shows rate − awardRate and "+awardRate"); the records keep percents and the base rate.
     */
    static void wireRates(JsonObject r, JsonObject p) {
        r.addProperty("rate", (num(p, "rate") + num(p, "awardRate")) / 100.0);
        r.addProperty("awardRate", num(p, "awardRate") / 100.0);
        r.addProperty("bidRate", num(p, "bidRate") / 100.0);
    }

    /** Whole periods still to run (months for month products, the period itself otherwise). */
    int remainingPeriods(JsonObject p) {
        int status = (int) num(p, "status");
        if (status < 90) {
            return (int) num(p, "period");
        }
        if (status >= 100) {
            return 0;
        }
        int paid = 0;
        for (JsonObject e : schedule(p, num(p, "amount"), rateOf(null, p))) {
            if (flag(e, "paid")) {
                paid++;
            }
        }
        return Math.max(0, totalPeriods(p) - paid);
    }

    static int totalPeriods(JsonObject p) {
        return num(p, "periodType") == 2 ? (int) num(p, "period") : num(p, "periodType") == 4 ? (int) num(p, "period") * 12 : 1;
    }

    long startOf(JsonObject p) {
        return num(p, "fullScaleTime") > 0 ? (long) num(p, "fullScaleTime") : (long) num(p, "tenderEnd");
    }

    /**
     * The repayment schedule of an amount lent on a product: one row per period with
     * {period, repayDate, capital, interest, totalMoney, paid}. Month products pay interest monthly and
     * the capital with the last period; day products pay everything at the end.
     */
    List<JsonObject> schedule(JsonObject p, double amount, double rate) {
        List<JsonObject> out = new ArrayList<>();
        long start = startOf(p);
        int n = totalPeriods(p);
        int repayed = p.has("repayedPeriods") ? (int) num(p, "repayedPeriods") : -1;
        for (int i = 1; i <= n; i++) {
            long date;
            double interest;
            if (n == 1 && num(p, "periodType") == 1) {
                date = start + days(p) * DAY;
                interest = amount * rate / 100.0 * days(p) / 365.0;
            } else {
                Calendar c = cal(start);
                c.add(Calendar.MONTH, i);
                date = c.getTimeInMillis();
                interest = amount * rate / 100.0 / 12.0;
            }
            double capital = i == n ? amount : 0;
            boolean paid = num(p, "status") >= 100 || (repayed >= 0 ? i <= repayed : num(p, "status") >= 90 && date <= st.now());
            out.add(obj("period", i, "repayDate", date, "capital", round2(capital), "interest", round2(interest),
                    "totalMoney", round2(capital + interest), "paid", paid));
        }
        return out;
    }

    /** A channel's open products (forecast: its preheating ones) whose kind is one of kinds (space-separated; null: any). */
    List<JsonObject> productsWhere(String channel, String kinds, boolean forecast) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products) {
            int status = (int) num(p, "status");
            boolean preheat = status == 32;
            if ((channel == null || channel.equals(str(p, "channel")))
                    && (kinds == null || (" " + kinds + " ").contains(" " + str(p, "kind") + " "))
                    && preheat == forecast && status < 90) {
                out.add(p);
            }
        }
        return out;
    }

    JsonObject productList(List<JsonObject> list, StubServer.Req q) {
        List<JsonObject> sorted = new ArrayList<>(list);
        final String sort = q.str("sort");
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // the lists sort by term (期限): 1 longest first, 2 shortest first
                if ("1".equals(sort)) {
                    return Integer.compare(days(b), days(a));
                }
                if ("2".equals(sort)) {
                    return Integer.compare(days(a), days(b));
                }
                // open ones first, then by start time
                int sa = num(a, "status") == 30 ? 0 : 1, sb = num(b, "status") == 30 ? 0 : 1;
                return sa != sb ? sa - sb : Double.compare(num(a, "tenderStart"), num(b, "tenderStart"));
            }
        });
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject p : sorted) {
            records.add(productRecord(p));
        }
        return page(records, q);
    }

    JsonObject product(StubServer.Req q, String key) {
        JsonObject p = st.product(q.str(key));
        if (p == null) {
            throw err("产品不存在");
        }
        return p;
    }

    private void productRoutes() {
        route("mobile/personalLoanListQuery", q -> {
            List<JsonObject> list = productsWhere("personal", null, false);
            return productList(list, q);
        });
        // {path, kinds listed}: the company deposit list holds the compete products too (CompanyDingMFFragment opens them)
        for (final String[] list : new String[][]{{"personal/deposit", "deposit"}, {"personal/short", "short"},
                {"personal/direct", "bid"}, {"enterprise/deposit", "deposit compete"}, {"enterprise/short", "short"},
                {"enterprise/compete", "compete"}, {"enterprise/direct", "bid"}}) {
            final String channel = list[0].substring(0, list[0].indexOf('/'));
            route("mobile/project/" + list[0] + "/list", q -> productList(productsWhere(channel, list[1], false), q));
        }
        for (final String channel : new String[]{"personal", "enterprise"}) {
            route("mobile/project/" + channel + "/forecast/list", q -> productList(productsWhere(channel, null, true), q));
        }
        route("mobile/project/detail", q -> {
            JsonObject p = product(q, q.has("pid") ? "pid" : "productId");
            JsonObject d = productRecord(p);
            for (String k : new String[]{"productContent", "companyDesc", "fundUse", "repaySource", "safeguardDesc", "attachments"}) {
                if (p.has(k)) {
                    d.add(k, p.get(k).deepCopy());
                }
            }
            if (d.has("attachments")) {
                for (JsonElement a : d.getAsJsonArray("attachments")) {
                    JsonObject ao = a.getAsJsonObject();
                    ao.addProperty("attachmentPath", absolute(str(ao, "attachmentPath")));
                }
            }
            List<JsonObject> orders = filter(st.orders, "productId", str(p, "productId"));
            d.addProperty("investCount", orders.size());
            JsonObject mine = null;
            for (JsonObject o : orders) {
                if (q.has("memberId") && q.str("memberId").equals(str(o, "memberId"))) {
                    mine = o;
                }
            }
            d.addProperty("isBid", mine != null && num(mine, "isBid") == 1 ? 1 : 0);
            d.addProperty("orderId", mine != null ? str(mine, "orderId") : "");
            return d;
        });
        route("mobile/project/investRecord/list", q -> {
            JsonObject p = product(q, "pid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(filter(st.orders, "productId", str(p, "productId")), "createTime")) {
                JsonObject m = st.member(str(o, "memberId"));
                out.add(obj("realCd", maskName(str(m, "realCd")), "amount", num(o, "amount"), "createTime", (long) num(o, "createTime")));
            }
            return page(out, q);
        });
        route("mobile/project/bidInvestRecord/list", q -> {
            JsonObject p = product(q, "pid");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : newestFirst(filter(st.orders, "productId", str(p, "productId")), "createTime")) {
                JsonObject m = st.member(str(o, "memberId"));
                out.add(obj("realCd", maskName(str(m, "realCd")), "memberId", str(o, "memberId"),
                        "amount", num(o, "amount"), "bidAmount", num(o, "amount"),
                        "bidRate", (num(o, "bidRate") + num(p, "awardRate")) / 100.0,
                        "awardRate", num(p, "awardRate") / 100.0, "status", num(o, "isBid") == 1 ? 1 : 0,
                        "createTime", (long) num(o, "createTime")));
            }
            return page(out, q);
        });
        route("mobile/project/bidInvestRecord/count", q -> filter(st.orders, "productId", str(product(q, "pid"), "productId")).size());
        route("mobile/project/bidValidInvestRecord", q -> {
            JsonObject m = member(q);
            JsonObject p = product(q, "productId");
            for (JsonObject o : filter(st.orders, "productId", str(p, "productId"))) {
                if (str(m, "memberId").equals(str(o, "memberId"))) {
                    return obj("orderId", str(o, "orderId"), "isBid", 1, "bidRate", num(o, "bidRate"), "amount", num(o, "amount"));
                }
            }
            return obj("orderId", "", "isBid", 0);
        });
        route("mobile/project/isInvestProduct", q -> {
            JsonObject m = member(q);
            JsonObject p = product(q, "productId");
            int n = 0;
            for (JsonObject o : filter(st.orders, "productId", str(p, "productId"))) {
                if (str(m, "memberId").equals(str(o, "memberId"))) {
                    n++;
                }
            }
            return obj("investCount", n, "productId", str(p, "productId"), "memberId", str(m, "memberId"));
        });
        route("mobile/project/repayplan/list", q -> {
            JsonObject p = product(q, "pid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
                rows.add(pick(e, "period", "repayDate", "totalMoney", "capital", "interest"));
            }
            return page(rows, q);
        });
        route("expectProfit", q -> {
            JsonObject p = product(q, "productId");
            double rate = q.has("bidRate") ? q.dbl("bidRate", 0) + num(p, "awardRate") : rateOf(null, p);
            return money(expectedIncome(q.dbl("castAmount", 0), rate, p));
        });
        route("expectProfitCoupon", q -> {
            JsonObject p = product(q, "productId");
            JsonObject c = find(st.coupons, "couponId", q.str("couponId"));
            if (c == null) {
                throw err("优惠券不存在");
            }
            double extra = num(c, "couponType") == 3 ? expectedIncome(q.dbl("castAmount", 0), num(c, "couponAmount"), p) : 0;
            if (num(c, "maxIncomeLimit") > 0) {
                extra = Math.min(extra, num(c, "maxIncomeLimit"));
            }
            return money(extra);
        });
        route("profitCalculator", q -> {
            JsonObject p = product(q, "productId");
            double amount = q.dbl("castAmount", 0);
            JsonArray a = new JsonArray();
            a.add(money(expectedIncome(amount, rateOf(null, p), p)));
            a.add(money(expectedIncome(amount, 4.5, p)));
            a.add(money(expectedIncome(amount, 1.5, p)));
            return a;
        });
        route("productAllValidate", q -> {
            JsonObject m = member(q);
            JsonObject p = product(q, "productId");
            checkCanInvest(m, p, q.intp("quantity", (int) num(p, "minTenderQuantity")));
            return "0";
        });
        route("mobile/common/contractDownload", q -> fileUrl("contract-" + q.need("orderId") + ".pdf"));
    }

    String absolute(String path) {
        return path.startsWith("http") || path.isEmpty() ? path : server.url() + (path.startsWith("/") ? "" : "/") + path;
    }

    // ------------------------------------------------------------------ investing

    void checkCanInvest(JsonObject m, JsonObject p, int quantity) {
        if (num(p, "status") == 32) {
            throw err("该产品尚未开始出借");
        }
        if (num(p, "status") != 30) {
            throw err("该产品已满标或已结束");
        }
        boolean company = num(m, "memberKind") == 1;
        boolean leader = str(m, "memberId").equals(str(p, "leader"));
        if ("personal".equals(str(p, "channel")) && company) {
            throw err("亲，本标仅面向个人用户");
        }
        if ("enterprise".equals(str(p, "channel")) && !company && !leader) {
            throw err("亲，本标仅面向企业用户");
        }
        if (!flag(m, "realNameVerified")) {
            throw err("亲，您的账户尚未完成实名认证");
        }
        if (num(p, "isNovice") == 1 && num(m, "isNovice") != 1) {
            throw err("亲，本标仅面向新手小鲜肉哦！");
        }
        if (quantity <= 0) {
            throw err("请输入出借份数");
        }
        if (quantity < num(p, "minTenderQuantity")) {
            throw err("出借份数不能少于" + (int) num(p, "minTenderQuantity") + "份");
        }
        if (num(p, "maxTenderQuantity") > 0 && quantity > num(p, "maxTenderQuantity")) {
            throw err("出借份数不能多于" + (int) num(p, "maxTenderQuantity") + "份");
        }
        if (quantity > left(p)) {
            throw err("剩余可投份数不足，剩余" + left(p) + "份");
        }
    }

    /** Invests: checks, lowers the amount left and the balance, adds the order. Returns the order. */
    JsonObject invest(JsonObject m, JsonObject p, int quantity, String couponId, double bidRate) {
        checkCanInvest(m, p, quantity);
        double amount = round2(quantity * num(p, "unitPrice"));
        JsonObject coupon = null;
        double off = 0;
        if (couponId != null && !couponId.isEmpty()) {
            coupon = find(st.coupons, "couponId", couponId);
            if (coupon == null || !str(coupon, "memberId").equals(str(m, "memberId")) || num(coupon, "status") != 0) {
                throw err("优惠券不可用");
            }
            if (amount < num(coupon, "limitAmount")) {
                throw err("出借金额未达到优惠券使用条件");
            }
            if (num(coupon, "couponType") == 2) {
                off = num(coupon, "couponAmount");
            }
        }
        if (num(p, "financialType") == 4) {
            if (bidRate <= 0) {
                throw err("请输入竞投利率");
            }
            if (bidRate < num(p, "rate") || (num(p, "bidRate") > 0 && bidRate > num(p, "bidRate"))) {
                throw err("竞投利率须在" + num(p, "rate") + "%~" + num(p, "bidRate") + "%之间");
            }
        }
        double pay = round2(amount - off);
        if (num(m, "balance") < pay) {
            throw err("账户余额不足");
        }
        m.addProperty("balance", round2(num(m, "balance") - pay));
        p.addProperty("castQuantity", (int) num(p, "castQuantity") + quantity);
        if (left(p) == 0) {
            p.addProperty("status", 60);
            p.addProperty("fullScaleTime", st.now());
        }
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        if (num(p, "isNovice") == 1) {
            m.addProperty("isNovice", 0);
        }
        JsonObject o = obj("orderId", st.nextId("O"), "memberId", str(m, "memberId"), "productId", str(p, "productId"),
                "quantity", quantity, "amount", amount, "bidRate", num(p, "financialType") == 4 ? bidRate : 0,
                "couponId", couponId == null ? "" : couponId, "createTime", st.now(), "state", "fundraising",
                "creditRightId", "", "repossessedInterest", 0, "isBid", num(p, "financialType") == 4 ? 1 : 0);
        st.orders.add(o);
        addTrade(m, 0, amount, false, "出借" + str(p, "productNm"), "出借");
        addMessage(m, "出借成功", "您出借" + str(p, "productNm") + " " + money(amount) + "元成功。");
        return o;
    }

    private void investRoutes() {
        route("newInvest", q -> {
            JsonObject m = member(q);
            JsonObject p = product(q, "productId");
            if (q.has("payPwd") && !str(m, "payPwd").equals(q.str("payPwd"))) {
                throw err("交易密码错误,请重新输入");
            }
            int quantity = q.has("quantity") ? q.intp("quantity", 0)
                    : (int) (q.dbl("amount", 0) / Math.max(1, num(p, "unitPrice")));
            return str(invest(m, p, quantity, q.str("couponId"), q.dbl("bidRate", 0)), "orderId");
        });
        route("mobile/project/order", q -> {
            JsonObject o = st.order(q.need("orderId"));
            if (o == null) {
                throw err("订单不存在");
            }
            JsonObject p = st.product(str(o, "productId"));
            JsonObject c = find(st.coupons, "couponId", str(o, "couponId"));
            return obj("orderId", str(o, "orderId"), "productNm", str(p, "productNm"), "amount", num(o, "amount"),
                    "couponNm", c == null ? "" : str(c, "couponNm"), "payEndDate", (long) num(p, "tenderEnd"),
                    "createTime", (long) num(o, "createTime"));
        });
        route("mobile/project/removeBidCheck", q -> {
            JsonObject m = member(q);
            JsonObject o = st.order(q.need("orderId"));
            if (o == null || !str(o, "memberId").equals(str(m, "memberId"))) {
                throw err("订单不存在");
            }
            JsonObject p = st.product(str(o, "productId"));
            if (num(p, "status") != 30) {
                throw err("该产品已满标，不能撤销");
            }
            return "可以撤销";
        });
        route("canclebidOrder", q -> {
            JsonObject o = st.order(q.need("orderId"));
            if (o == null || !"fundraising".equals(str(o, "state"))) {
                throw err("订单不存在或不能撤销");
            }
            JsonObject p = st.product(str(o, "productId"));
            if (num(p, "status") != 30) {
                throw err("该产品已满标，不能撤销");
            }
            JsonObject m = st.member(str(o, "memberId"));
            m.addProperty("balance", round2(num(m, "balance") + num(o, "amount")));
            p.addProperty("castQuantity", (int) (num(p, "castQuantity") - num(o, "quantity")));
            st.orders.remove(o);
            addTrade(m, 9, num(o, "amount"), true, "撤销出借" + str(p, "productNm"), "退款");
            return "撤销成功";
        });
    }

    // ------------------------------------------------------------------ debt transfer

    JsonObject transferRecord(JsonObject t) {
        JsonObject r = t.deepCopy();
        double price = round2(num(t, "unitPrice") * (1 - num(t, "transferDiscount") / 100.0));
        r.addProperty("transferPrice", price);
        r.addProperty("discountAmount", round2(num(t, "nowStock") * num(t, "unitPrice") * num(t, "transferDiscount") / 100.0));
        r.addProperty("surplusAmount", round2(num(t, "nowStock") * price));
        // interest still to come on the whole transferred stake (the buy screens prorate it by the amount bought)
        r.addProperty("expectInterest", num(t, "unReceiveInterest"));
        JsonObject p = st.product(str(t, "productId"));
        r.addProperty("residueTime", p == null ? 0 : remainingPeriods(p));
        r.addProperty("tenderStart", p == null ? 0 : (long) num(p, "tenderStart"));
        r.addProperty("tenderEnd", (long) num(t, "transferEndTime"));
        r.addProperty("quantity", (int) num(t, "transferQuantity"));
        r.addProperty("castQuantity", (int) (num(t, "transferQuantity") - num(t, "nowStock")));
        wireRates(r, t);
        // the app reads 0 as open for buying and 2 as transferred; the records keep 1 for open
        if (num(t, "transferStatus") == 1) {
            r.addProperty("transferStatus", 0);
        }
        r.remove("channel");
        return r;
    }

    List<JsonObject> transfersOf(String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.transfers) {
            if (channel.equals(str(t, "channel")) && num(t, "transferStatus") == 1) {
                out.add(transferRecord(t));
            }
        }
        return out;
    }

    /** The transfer lists' order: 1/2 remaining term longest/shortest first, 3/4 amount left largest/smallest first. */
    static List<JsonObject> sortTransfers(List<JsonObject> list, final String sort) {
        Comparator<JsonObject> c;
        switch (sort) {
            case "1":
            case "2":
                c = Comparator.comparingDouble(t -> num(t, "residueTime") * (num(t, "periodType") == 1 ? 1 : 30));
                break;
            case "3":
            case "4":
                c = Comparator.comparingDouble(t -> num(t, "surplusAmount"));
                break;
            default:
                return list;
        }
        list.sort("1".equals(sort) || "3".equals(sort) ? c.reversed() : c);
        return list;
    }

    private void transferRoutes() {
        route("mobile/credit/personal/list", q -> page(sortTransfers(transfersOf("personal"), q.str("sort")), q));
        route("mobile/credit/enterprise/list", q -> page(sortTransfers(transfersOf("enterprise"), q.str("sort")), q));
        route("mobile/credit/detail", q -> {
            JsonObject t = st.transfer(q.has("id") ? q.str("id") : q.str("transferId"));
            if (t == null) {
                throw err("转让项目不存在");
            }
            return transferRecord(t);
        });
        route("mobile/credit/transferRecord/list", q -> {
            String id = q.str("creditId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : newestFirst(st.transferRecords, "transferDate")) {
                if (id.isEmpty() || id.equals(str(r, "creditRightId")) || id.equals(str(r, "transferId"))) {
                    out.add(r);
                }
            }
            return page(out, q);
        });
        route("mobile/credit/transferRecord", q -> {
            JsonObject r = find(st.transferRecords, "transferRecId", q.need("transferRecId"));
            if (r == null) {
                throw err("转让记录不存在");
            }
            return r;
        });
        route("buyCredit", q -> {
            JsonObject m = member(q);
            JsonObject t = st.transfer(q.need("transferApplyId"));
            return str(buyCredit(m, t, q.intp("buyingQuantity", 0)), "transferRecId");
        });
        route("applyCredit", q -> {
            JsonObject m = member(q);
            JsonObject o = find(filter(st.orders, "memberId", str(m, "memberId")), "creditRightId", q.need("creditRightId"));
            if (o == null || !"repaying".equals(str(o, "state"))) {
                throw err("该债权不可转让");
            }
            if (find(st.transfers, "creditRightId", str(o, "creditRightId")) != null
                    && num(find(st.transfers, "creditRightId", str(o, "creditRightId")), "transferStatus") == 1) {
                throw err("该债权正在转让中");
            }
            JsonObject p = st.product(str(o, "productId"));
            String id = st.nextId("T");
            JsonObject t = obj("transferId", id, "transferCd", "ZR" + id, "creditRightId", str(o, "creditRightId"),
                    "creditOrderId", str(o, "orderId"), "productId", str(p, "productId"), "productNm", str(p, "productNm"),
                    "channel", num(m, "memberKind") == 1 ? "enterprise" : "personal", "sellerMemberId", str(m, "memberId"),
                    "sellerRealNm", str(m, "realNm"), "sellerRealCd", str(m, "realCd"), "rate", num(p, "rate"),
                    "bidRate", 0, "awardRate", 0, "period", num(p, "period"), "periodType", num(p, "periodType"),
                    "repayMethod", num(p, "repayMethod"), "tenderKind", num(p, "tenderKind"), "unitPrice", num(p, "unitPrice"),
                    "amount", num(o, "amount"), "minTenderQuantity", 1, "transferQuantity", (int) num(o, "quantity"),
                    "nowStock", (int) num(o, "quantity"), "transferDiscount", q.dbl("transferDiscount", 0),
                    "transferredRate", num(p, "rate"), "unReceiveInterest",
                    round2(Math.max(0, expectedIncome(num(o, "amount"), num(p, "rate"), p) - num(o, "repossessedInterest"))),
                    "transferEndTime", st.now() + 3 * DAY, "transferStatus", 1, "status", 1, "isNovice", 0, "isForApp", 0);
            st.transfers.add(t);
            o.addProperty("transApplyId", id);
            return id;
        });
        route("mobile/member/invest/transCreditInfo", q -> {
            JsonObject m = member(q);
            JsonObject o = find(filter(st.orders, "memberId", str(m, "memberId")), "creditRightId", q.need("creditRightId"));
            if (o == null) {
                throw err("债权不存在");
            }
            JsonObject p = st.product(str(o, "productId"));
            return obj("transCreditAmt", num(o, "amount"), "creditExpectInterest",
                    round2(Math.max(0, expectedIncome(num(o, "amount"), num(p, "rate"), p) - num(o, "repossessedInterest"))),
                    "transValidityPeriod", day(st.now() + 3 * DAY));
        });
        route("mobile/common/transContractDownload", q ->
                fileUrl("transfer-contract-" + q.str("transferAppliId") + "-" + q.str("creditId") + ".pdf"));
    }

    JsonObject buyCredit(JsonObject m, JsonObject t, int qty) {
        if (t == null || num(t, "transferStatus") != 1) {
            throw err("该转让项目已结束");
        }
        if (str(t, "sellerMemberId").equals(str(m, "memberId"))) {
            throw err("不能购买自己转让的债权");
        }
        if (qty <= 0) {
            throw err("请输入购买份数");
        }
        if (qty > num(t, "nowStock")) {
            throw err("剩余可购份数不足，剩余" + (int) num(t, "nowStock") + "份");
        }
        double price = round2(num(t, "unitPrice") * (1 - num(t, "transferDiscount") / 100.0));
        double pay = round2(price * qty);
        if (num(m, "balance") < pay) {
            throw err("账户余额不足");
        }
        m.addProperty("balance", round2(num(m, "balance") - pay));
        t.addProperty("nowStock", (int) num(t, "nowStock") - qty);
        if (num(t, "nowStock") == 0) {
            t.addProperty("transferStatus", 2);
        }
        JsonObject seller = st.member(str(t, "sellerMemberId"));
        if (seller != null) {
            seller.addProperty("balance", round2(num(seller, "balance") + pay));
            addTrade(seller, 5, pay, true, "转让" + str(t, "productNm"), "债权转让");
        }
        JsonObject sold = st.order(str(t, "creditOrderId"));
        if (sold != null) {
            sold.addProperty("quantity", (int) num(sold, "quantity") - qty);
            sold.addProperty("amount", round2(num(sold, "amount") - qty * num(t, "unitPrice")));
        }
        String recId = st.nextId("TR");
        JsonObject rec = obj("transferRecId", recId, "transferId", str(t, "transferId"),
                "creditRightId", str(t, "creditRightId"), "buyerMemberId", str(m, "memberId"),
                "buyerRealCd", maskName(str(m, "realCd")), "productNm", str(t, "productNm"), "transferDate", st.now(),
                "buyQuantity", qty, "unitPrice", num(t, "unitPrice"), "transferPrice", price, "payAmount", pay);
        st.transferRecords.add(rec);
        st.orders.add(obj("orderId", st.nextId("O"), "memberId", str(m, "memberId"), "productId", str(t, "productId"),
                "quantity", qty, "amount", round2(qty * num(t, "unitPrice")), "bidRate", 0, "couponId", "",
                "createTime", st.now(), "state", "repaying", "creditRightId", st.nextId("CR"), "repossessedInterest", 0,
                "fromTransferId", str(t, "transferId")));
        addTrade(m, 5, pay, false, "购买债权" + str(t, "productNm"), "债权转让");
        return rec;
    }

    // ------------------------------------------------------------------ my investments

    JsonObject investRecord(JsonObject o) {
        JsonObject p = st.product(str(o, "productId"));
        double rate = rateOf(o, p);
        List<JsonObject> plan = schedule(p, num(o, "amount"), rate);
        int paid = 0;
        for (JsonObject e : plan) {
            if (flag(e, "paid")) {
                paid++;
            }
        }
        JsonObject t = o.has("transApplyId") ? st.transfer(str(o, "transApplyId")) : null;
        int status = (int) num(p, "status");
        return obj("productId", str(p, "productId"), "projectName", str(p, "productNm"), "projectCd", str(p, "productId"),
                "financialType", (int) num(p, "financialType"), "investAmount", (int) num(o, "amount"),
                "borrowAmont", (int) num(p, "amount"), "yearsRate", Math.round(rate * 100) / 10000.0, "period", (int) num(p, "period"),
                "periodType", (int) num(p, "periodType"), "periodTypeName", periodTypeName(p),
                "repayMethod", String.valueOf((int) num(p, "repayMethod")), "repayMethodName", repayMethodName(p),
                "tenderKind", String.valueOf((int) num(p, "tenderKind")),
                "tenderKindName", num(p, "tenderKind") == 2 ? "抵押" : "保理", "isTrans", t != null ? 1 : 0,
                "transProgress", t == null ? "0" : String.valueOf((int) ((num(t, "transferQuantity") - num(t, "nowStock")) * 100 / Math.max(1, num(t, "transferQuantity")))),
                "totalPeriod", plan.size(), "surplusPeriod", plan.size() - paid, "orderId", str(o, "orderId"),
                "investDate", (long) num(o, "createTime"), "interestStartTime", startOf(p),
                "creditRightId", str(o, "creditRightId"), "expectedIncome", expectedIncome(num(o, "amount"), rate, p),
                "repossessedInterest", num(o, "repossessedInterest"),
                "transCredditRightId", t != null ? str(t, "creditRightId") : "", "transApplyId", t != null ? str(t, "transferId") : "",
                "transAmount", t != null ? round2((num(t, "transferQuantity") - num(t, "nowStock")) * num(t, "unitPrice")) : 0,
                "productStatusName", status == 90 ? "已计息等待还款" : statusName(status), "productStatus", status,
                "productProgress", num(p, "quantity") > 0 ? Math.floor(num(p, "castQuantity") * 10000 / num(p, "quantity")) / 10000 : 0,
                "isCanTrans", "repaying".equals(str(o, "state")) && t == null && num(o, "bidRate") == 0 ? 1 : 0);
    }

    List<JsonObject> ordersOf(JsonObject m, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(filter(st.orders, "memberId", str(m, "memberId")), "createTime")) {
            if (state.equals(str(o, "state"))) {
                out.add(investRecord(o));
            }
        }
        return out;
    }

    private void myInvestRoutes() {
        for (final String state : new String[]{"fundraising", "repaying", "repayed"}) {
            route("mobile/member/invest/" + state, q -> page(ordersOf(member(q), state), q));
        }
        route("mobile/member/invest/detail", q -> {
            JsonObject o = st.order(q.need("orderId"));
            if (o == null || (q.has("memberId") && !q.str("memberId").equals(str(o, "memberId")))) {
                throw err("订单不存在");
            }
            return investRecord(o);
        });
        route("mobile/member/invest/proceeds", q -> {
            JsonObject o = st.order(q.need("orderId"));
            if (o == null) {
                throw err("订单不存在");
            }
            JsonObject p = st.product(str(o, "productId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : schedule(p, num(o, "amount"), rateOf(o, p))) {
                rows.add(obj("expectDate", day((long) num(e, "repayDate")), "expectAmount", num(e, "totalMoney"),
                        "statusName", flag(e, "paid") ? "已回款" : "待回款"));
            }
            return page(rows, q);
        });
        route("mobile/member/account", q -> account(member(q)));
        route("mobile/member/receivables", q -> page(receivables(member(q), q.str("currentData")), q));
        route("mobile/member/forPayment", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : receivableRows(member(q))) {
                JsonObject o = st.order(str(r, "orderId"));
                JsonObject p = st.product(str(o, "productId"));
                boolean paid = flag(r, "paid");
                rows.add(obj("productId", str(p, "productId"), "productNm", str(p, "productNm"),
                        "financialType", (int) num(p, "financialType"), "investAmount", num(o, "amount"),
                        "expectDate", (long) num(r, "repayDate"), "periodStr", (int) num(r, "period") + "/" + totalPeriods(p),
                        "actualDate", paid ? (long) num(r, "repayDate") : null, "actualAmount", paid ? num(r, "totalMoney") : 0,
                        "actualCapital", paid ? num(r, "capital") : 0, "actualInterest", paid ? num(r, "interest") : 0,
                        "expectAmount", num(r, "totalMoney"), "expectCapital", num(r, "capital"),
                        "expectInterest", num(r, "interest"), "addIntAmount", 0, "preReapyInterest", 0,
                        "overduePunishiint", 0, "overdueDays", 0, "isCreditTrans", o.has("fromTransferId") ? 1 : 0));
            }
            return page(rows, q);
        });
        route("mobile/member/dataForCalendar", q -> {
            JsonObject m = member(q);
            String month = q.need("date");
            JsonArray out = new JsonArray();
            Map<String, JsonObject> days = new TreeMap<>();
            // flag 0: a payback (receivable) day, 1: a repayment day of the member's loans, 2: both
            for (int kind = 0; kind < 2; kind++) {
                for (JsonObject r : kind == 0 ? receivableRows(m) : repayRows(m)) {
                    String d = day((long) num(r, "repayDate"));
                    if (d.startsWith(month)) {
                        JsonObject e = days.get(d);
                        String flagV = e == null || str(e, "flag").equals(String.valueOf(kind)) ? String.valueOf(kind) : "2";
                        days.put(d, obj("repayYear", d.substring(0, 4), "repayMonth", d.substring(5, 7),
                                "repayDay", d.substring(8, 10), "flag", flagV));
                    }
                }
            }
            for (JsonObject e : days.values()) {
                out.add(e);
            }
            return out;
        });
        route("mobile/member/dataForShow", q -> {
            JsonObject m = member(q);
            String date = q.need("date");
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            double[] dayT = new double[6], monT = new double[6];
            int dayN = 0, dayRN = 0, monN = 0;
            for (JsonObject r : receivableRows(m)) {
                String d = day((long) num(r, "repayDate"));
                boolean paid = flag(r, "paid");
                if (d.startsWith(month)) {
                    monN++;
                    if (paid) {
                        monT[0] += num(r, "capital");
                        monT[1] += num(r, "interest");
                    } else {
                        monT[2] += num(r, "capital");
                        monT[3] += num(r, "interest");
                    }
                    monT[4] += num(r, "totalMoney");
                }
                if (d.equals(date)) {
                    dayN++;
                    dayT[2] += num(r, "capital");
                    dayT[3] += num(r, "interest");
                }
            }
            // dayR*: what the member repays that day on his own loans
            for (JsonObject r : repayRows(m)) {
                if (day((long) num(r, "repayDate")).equals(date)) {
                    dayRN++;
                    dayT[0] += num(r, "capital");
                    dayT[1] += num(r, "interest");
                }
            }
            return obj("repayYear", date.substring(0, 4), "repayMonth", date.length() >= 7 ? date.substring(5, 7) : "",
                    "repayDay", date.length() >= 10 ? date.substring(8, 10) : "",
                    "monReceivedCapital", money(monT[0]), "monReceivedInterest", money(monT[1]),
                    "monUreceiveCapital", money(monT[2]), "monUreceiveInterest", money(monT[3]),
                    "monTotalAmount", money(monT[4]), "monProductNum", String.valueOf(monN),
                    "dayRReturnCapital", money(dayT[0]), "dayRReturnInterest", money(dayT[1]),
                    "dayRTotalAmount", money(dayT[0] + dayT[1]), "dayRProductNum", String.valueOf(dayRN),
                    "dayReturnCapital", money(dayT[2]), "dayReturnInterest", money(dayT[3]),
                    "dayTotalAmount", money(dayT[2] + dayT[3]), "dayProductNum", String.valueOf(dayN));
        });
        route("mobile/member/lineChart", q -> {
            JsonObject m = member(q);
            String[] names = {"jan", "feb", "march", "april", "may", "june", "july", "august", "sep", "oct", "nov", "dec"};
            double[] income = new double[12];
            int year = cal(st.now()).get(Calendar.YEAR);
            for (JsonObject r : receivableRows(m)) {
                Calendar c = cal((long) num(r, "repayDate"));
                if (flag(r, "paid") && c.get(Calendar.YEAR) == year) {
                    income[c.get(Calendar.MONTH)] += num(r, "interest");
                }
            }
            JsonObject d = new JsonObject();
            double max = 0;
            for (int i = 0; i < 12; i++) {
                d.addProperty(names[i] + "Income", round2(income[i]));
                d.addProperty(names[i] + "InvestIncome", round2(income[i]));
                d.addProperty(names[i] + "BankIncome", round2(income[i] * 0.3 / 8.0));
                max = Math.max(max, income[i]);
            }
            d.addProperty("maxIncome", round2(max));
            d.addProperty("thisMonthIncome", round2(income[cal(st.now()).get(Calendar.MONTH)]));
            return d;
        });
    }

    String day(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(st.timeZone);
        return f.format(new Date(ms));
    }

    /** Every schedule row of the member's holdings, with orderId. */
    List<JsonObject> receivableRows(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : filter(st.orders, "memberId", str(m, "memberId"))) {
            if ("fundraising".equals(str(o, "state"))) {
                continue;
            }
            JsonObject p = st.product(str(o, "productId"));
            for (JsonObject e : schedule(p, num(o, "amount"), rateOf(o, p))) {
                e.addProperty("orderId", str(o, "orderId"));
                out.add(e);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(num(a, "repayDate"), num(b, "repayDate"));
            }
        });
        return out;
    }

    /** Every schedule row of the loans the member borrowed (products in repayment), with productNm. */
    List<JsonObject> repayRows(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : filter(st.products, "borrowerId", str(m, "memberId"))) {
            if (num(p, "status") >= 90) {
                for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
                    e.addProperty("productNm", str(p, "productNm"));
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** A row's day matches a "yyyy-MM-dd" day, or a "yyyy-MM" month. */
    boolean inPeriod(JsonObject row, String period) {
        return period.isEmpty() || day((long) num(row, "repayDate")).startsWith(period.length() > 10 ? period.substring(0, 10) : period);
    }

    /** The rows of a day or month; without one, the rows paid back (回款明细). */
    List<JsonObject> receivables(JsonObject m, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : receivableRows(m)) {
            if (!inPeriod(r, month) || month.isEmpty() && !flag(r, "paid")) {
                continue;
            }
            JsonObject o = st.order(str(r, "orderId"));
            JsonObject p = st.product(str(o, "productId"));
            boolean paid = flag(r, "paid");
            out.add(obj("productNm", str(p, "productNm"), "periodStr", (int) num(r, "period") + "/" + totalPeriods(p),
                    "expectDate", (long) num(r, "repayDate"), "expectAmount", num(r, "totalMoney"),
                    "actualDate", paid ? (long) num(r, "repayDate") : 0, "actualAmount", paid ? num(r, "totalMoney") : 0));
        }
        return out;
    }

    JsonObject account(JsonObject m) {
        String id = str(m, "memberId");
        double unCapital = 0, unIncome = 0, totalIncome = 0, totalInvest = 0, regular = 0, regularIncome = 0, rated = 0;
        for (JsonObject o : filter(st.orders, "memberId", id)) {
            JsonObject p = st.product(str(o, "productId"));
            double inc = expectedIncome(num(o, "amount"), rateOf(o, p), p);
            totalInvest += num(o, "amount");
            if (!o.has("fromTransferId")) {   // 定期: lent on products, not claims bought from a transfer
                regular += num(o, "amount");
                regularIncome += num(o, "repossessedInterest");
                rated += num(o, "amount") * rateOf(o, p);
            }
            String s = str(o, "state");
            if ("repayed".equals(s)) {
                totalIncome += num(o, "repossessedInterest");
            } else {
                unCapital += num(o, "amount");
                unIncome += Math.max(0, inc - num(o, "repossessedInterest"));
                totalIncome += num(o, "repossessedInterest");
            }
        }
        int coupons = 0;
        for (JsonObject c : filter(st.coupons, "memberId", id)) {
            if (num(c, "status") == 0) {
                coupons++;
            }
        }
        int notices = 0;
        for (JsonObject n : filter(st.messages, "memberId", id)) {
            if (num(n, "isRead") == 0) {
                notices++;
            }
        }
        double allLoan = 0, repayed = 0;
        int repayingNum = 0;
        long nextDate = 0;
        double nextAmount = 0;
        for (JsonObject p : filter(st.products, "borrowerId", id)) {
            if (num(p, "status") >= 90) {
                allLoan += num(p, "amount");
                if (num(p, "status") >= 100) {
                    repayed += num(p, "amount");
                } else {
                    repayingNum++;
                    long d = (long) num(p, "fullScaleTime") + 30 * DAY;
                    while (d < st.now()) {
                        d += 30 * DAY;
                    }
                    if (nextDate == 0 || d < nextDate) {
                        nextDate = d;
                        nextAmount = round2(num(p, "amount") * num(p, "rate") / 100 / 12);
                    }
                }
            }
        }
        double unInterest = 0;
        for (JsonObject r : repayRows(m)) {
            if (!flag(r, "paid")) {
                unInterest += num(r, "interest");
            }
        }
        double balance = num(m, "balance"), frz = num(m, "frzBalance");
        return obj("realCd", str(m, "realCd"), "realNm", str(m, "realNm"), "auditStatus", auditStatus(m),
                "isAllowFinance", flag(m, "realNameVerified") ? 1 : 0, "customResultNm", str(m, "customResultNm"),
                "balance", round2(balance), "frzBalance", round2(frz),
                "totalAmount", round2(balance + frz + unCapital), "unCollectedCapital", round2(unCapital),
                "unCollectedIncome", round2(unIncome), "totalIncome", round2(totalIncome),
                "totalInvestAmount", round2(totalInvest), "availableCouponNum", coupons,
                "applyNum", filter(st.loanApplies, "brokerMemberId", id).size(), "noticeNum", notices,
                "allLoanAmount", round2(allLoan), "repayedAmount", round2(repayed),
                "unRepayeAmount", round2(allLoan - repayed + unInterest), "unRepayeCapitalAmount", round2(allLoan - repayed),
                "unRepayeInterestAmount", round2(unInterest), "currentMonthUnRepayeAmount", round2(nextAmount),
                "repayingNum", repayingNum, "loanNum", repayingNum, "nextRepayDate", nextDate,
                "nextRepayAmount", nextAmount, "totalRegularInvestAmount", round2(regular),
                "totalRegularIncome", round2(regularIncome), "avgRate", regular > 0 ? round2(rated / regular) : 0);
    }

    // ------------------------------------------------------------------ borrowing

    private void borrowRoutes() {
        route("checkCompanyNmOrCd", q -> {
            if (!q.has("companyNm") && !q.has("organizationCd")) {
                throw err("请输入企业名称或组织机构代码");
            }
            for (JsonObject c : st.members) {
                // a registered company: its name and its code (organisation or credit code) go together
                boolean sameCode = q.has("organizationCd") && (q.str("organizationCd").equals(str(c, "organizationCd"))
                        || q.str("organizationCd").equals(str(c, "companyCd")));
                boolean sameName = q.has("companyNm") && q.str("companyNm").equals(str(c, "companyNm"));
                if (num(c, "memberKind") == 1 && sameCode != sameName) {
                    throw err("企业名称与组织机构代码不符！");
                }
            }
            for (JsonObject a : st.loanApplies) {
                if ((q.has("organizationCd") && q.str("organizationCd").equals(str(a, "organizationCd")) && num(a, "status") == 0)) {
                    throw err("该企业已有借款申请在审核中");
                }
            }
            return "0";
        });
        route("findMemIsBroker", q -> flag(member(q), "isBroker"));
        route("findMemIsBrokerForPromotionId", q -> {
            JsonObject b = inviter(q.need("promotionId"));
            if (b == null || !flag(b, "isBroker")) {
                throw err("推荐码无效");
            }
            return str(b, "memberId");
        });
        route("mobile/creditCash/init", q -> {
            JsonObject m = member(q);
            int status = -1;
            for (JsonObject a : filter(st.creditApplies, "memberId", str(m, "memberId"))) {
                status = (int) num(a, "status");
            }
            return obj("status", status);
        });
        route("submitApply", q -> {
            JsonObject m = member(q);
            if (q.dbl("applyAmount", 0) <= 0) {
                throw err("请输入申请金额");
            }
            st.creditApplies.add(obj("applyId", st.nextId("CA"), "memberId", str(m, "memberId"),
                    "applyAmount", q.dbl("applyAmount", 0), "contractNm", q.str("contractNm"), "remark", q.str("remark"),
                    "contractMobile", q.str("contractMobile"), "status", 0, "applyTime", st.now()));
            return new StubServer.Envelope(obj("status", "0", "msg", "申请已提交，请等待审核", "data", "0"));
        });
        route("mobile/member/borrowApply", q -> {
            JsonObject m = member(q);
            if (q.dbl("borrowAmount", 0) <= 0) {
                throw err("请输入借款金额");
            }
            JsonObject a = obj("applyCd", st.nextId("LA"), "memberId", str(m, "memberId"),
                    "brokerMemberId", q.str("brokerMemberId"), "applyTime", st.now(), "applyAmount", q.dbl("borrowAmount", 0),
                    "borrowAmount", q.dbl("borrowAmount", 0), "status", 0, "loanTradeAmount", 0);
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                if (!a.has(e.getKey())) {
                    a.addProperty(e.getKey(), e.getValue());
                }
            }
            a.addProperty("borrowName", q.has("borrowName") ? q.str("borrowName") : q.str("legalRepresentative"));
            a.add("productList", new JsonArray());
            st.loanApplies.add(a);
            return str(a, "applyCd");
        });
        route("mobile/member/loan/apply", q ->
                page(newestFirst(filter(st.loanApplies, "memberId", str(member(q), "memberId")), "applyTime"), q));
        for (final String state : new String[]{"fundraising", "repaying", "repayed"}) {
            route("mobile/member/loan/" + state, q -> {
                JsonObject m = member(q);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject p : filter(st.products, "borrowerId", str(m, "memberId"))) {
                    int s = (int) num(p, "status");
                    String ps = s >= 100 ? "repayed" : s >= 90 ? "repaying" : "fundraising";
                    if (ps.equals(state)) {
                        out.add(obj("productId", str(p, "productId"), "productNm", str(p, "productNm"),
                                "borrowAmount", num(p, "amount"), "rate", num(p, "rate") / 100.0, "period", (int) num(p, "period"),
                                "periodType", (int) num(p, "periodType"), "status", s,
                                "productProgress", num(p, "quantity") > 0 ? num(p, "castQuantity") / num(p, "quantity") : 0,
                                "groundTime", (long) num(p, "tenderStart"), "loanTime", startOf(p)));
                    }
                }
                return page(out, q);
            });
        }
        route("mobile/member/recommandApplyList", q -> {
            JsonObject m = member(q);
            List<JsonObject> mine = newestFirst(filter(st.loanApplies, "brokerMemberId", str(m, "memberId")), "applyTime");
            double amount = 0, withdrawn = 0, not = 0;
            int withdrawnN = 0, notN = 0;
            for (JsonObject a : mine) {
                amount += num(a, "applyAmount");
                for (JsonElement e : a.has("productList") ? a.getAsJsonArray("productList") : new JsonArray()) {
                    JsonObject pl = e.getAsJsonObject();
                    if (num(pl, "couponStatus") == 1) {
                        withdrawn += num(pl, "couponAmount");
                        withdrawnN++;
                    } else {
                        not += num(pl, "couponAmount");
                        notN++;
                    }
                }
            }
            return obj("broRecAmount", round2(amount), "broRecCount", mine.size(), "withdrawAmount", round2(withdrawn),
                    "withdrawCount", withdrawnN, "nonWithdrawAmount", round2(not), "nonWithdrawCount", notN,
                    "applyPage", page(mine, q));
        });
        route("mobile/member/recommandApplyDetail", q -> {
            JsonObject a = find(st.loanApplies, "applyCd", q.need("applyCd"));
            if (a == null) {
                throw err("申请不存在");
            }
            return a;
        });
        route("mobile/member/recommandProductList", q -> {
            JsonObject a = find(st.loanApplies, "applyCd", q.need("applyCd"));
            if (a == null) {
                throw err("申请不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : a.has("productList") ? a.getAsJsonArray("productList") : new JsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            return obj("productPage", page(rows, q));
        });
    }

    // ------------------------------------------------------------------ payback (borrower side)

    JsonObject borrowed(StubServer.Req q, JsonObject m) {
        JsonObject p = product(q, "productId");
        if (m != null && !str(p, "borrowerId").equals(str(m, "memberId"))) {
            throw err("不是您的借款项目");
        }
        return p;
    }

    /** The first unpaid row of a borrowed product, or null. */
    JsonObject nextDue(JsonObject p) {
        for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
            if (!flag(e, "paid")) {
                return e;
            }
        }
        return null;
    }

    int paidPeriods(JsonObject p) {
        int n = 0;
        for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
            if (flag(e, "paid")) {
                n++;
            }
        }
        return n;
    }

    /** The borrower pays one period (or everything when all is true). */
    void repay(JsonObject m, JsonObject p, double total, boolean all) {
        if (num(m, "balance") < total) {
            throw err("账户余额不足");
        }
        m.addProperty("balance", round2(num(m, "balance") - total));
        int paid = paidPeriods(p) + 1;
        if (all || paid >= totalPeriods(p)) {
            p.addProperty("repayedPeriods", totalPeriods(p));
            p.addProperty("status", 100);
            for (JsonObject o : filter(st.orders, "productId", str(p, "productId"))) {
                o.addProperty("state", "repayed");
            }
        } else {
            p.addProperty("repayedPeriods", paid);
        }
        addTrade(m, 2, total, false, "还款" + str(p, "productNm"), "还款");
    }

    private void paybackRoutes() {
        route("mobile/member/repay/repayList", q -> {
            JsonObject m = member(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : filter(st.products, "borrowerId", str(m, "memberId"))) {
                JsonObject due = num(p, "status") == 90 ? nextDue(p) : null;
                if (due != null) {
                    boolean overdue = num(due, "repayDate") < st.now();
                    out.add(obj("productId", str(p, "productId"), "productNm", str(p, "productNm"),
                            "trackId", str(p, "productId") + "-" + (int) num(due, "period"), "repayAmount", num(due, "totalMoney"),
                            "repayDate", (long) num(due, "repayDate"), "currentPeriod", (int) num(due, "period"),
                            "totalPeriod", totalPeriods(p), "statusNum", overdue ? 2 : 0,
                            "statusName", overdue ? "已逾期" : "待还款", "isOperate", 1));
                }
            }
            return page(out, q);
        });
        route("mobile/member/repay/repayDetail", q -> {
            JsonObject p = product(q, "productId");
            List<JsonObject> plan = schedule(p, num(p, "amount"), num(p, "rate"));
            JsonArray rows = new JsonArray();
            double repayed = 0, unrepaid = 0;
            int current = 0;
            for (JsonObject e : plan) {
                boolean paid = flag(e, "paid");
                if (paid) {
                    repayed += num(e, "totalMoney");
                } else {
                    unrepaid += num(e, "totalMoney");
                    if (current == 0) {
                        current = (int) num(e, "period");
                    }
                }
                rows.add(obj("trackId", str(p, "productId") + "-" + (int) num(e, "period"), "period", (int) num(e, "period"),
                        "repayDate", (long) num(e, "repayDate"), "repayAmount", num(e, "totalMoney"), "overdueFee", 0,
                        "status", paid ? 1 : 0, "repayStatus", paid ? 1 : 0));
            }
            JsonObject pre = p.has("preRepayStatus") ? obj("status", (int) num(p, "preRepayStatus"), "auditOpinion", str(p, "preRepayOpinion"))
                    : null;
            int preStatus = p.has("preRepayStatus") ? (int) num(p, "preRepayStatus") : 0;
            return obj("productId", str(p, "productId"), "productNm", str(p, "productNm"), "productCd", str(p, "productId"),
                    "financialType", (int) num(p, "financialType"), "borrowAmont", num(p, "amount"),
                    "repayMethodName", repayMethodName(p), "loanTime", startOf(p), "totalPeriod", plan.size(),
                    "repayedPeriod", paidPeriods(p), "repayedAmount", round2(repayed), "unRepayeAmount", round2(unrepaid),
                    "overdueFee", 0, "overdueDays", 0, "currentRepayPeriod", current,
                    "isPrepaymentNum", preStatus == 1 || preStatus == 3 || preStatus == 4 ? 1 : 0, "preRepaymentMDto", pre, "repaymentList", rows);
        });
        route("mobile/member/repay/repayDetailList", q -> {
            JsonObject m = member(q);
            String month = q.str("currentData");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : filter(st.products, "borrowerId", str(m, "memberId"))) {
                if (num(p, "status") < 90) {
                    continue;
                }
                for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
                    if (inPeriod(e, month)) {
                        boolean paid = flag(e, "paid");
                        out.add(obj("productNm", str(p, "productNm"), "period", (int) num(e, "period"),
                                "planRepayDate", (long) num(e, "repayDate"), "planRepayAmount", num(e, "totalMoney"),
                                "repayDate", paid ? (long) num(e, "repayDate") : 0, "repayAmount", paid ? num(e, "totalMoney") : 0));
                    }
                }
            }
            return page(out, q);
        });
        route("mobile/member/repay/repayedDetialList", q -> {
            JsonObject m = member(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : filter(st.products, "borrowerId", str(m, "memberId"))) {
                if (num(p, "status") < 90) {
                    continue;
                }
                for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
                    if (flag(e, "paid")) {
                        out.add(obj("productNm", str(p, "productNm"), "period", (int) num(e, "period"),
                                "repayAmount", num(e, "totalMoney"), "repayDate", (long) num(e, "repayDate")));
                    }
                }
            }
            return page(out, q);
        });
        route("repayApply", q -> {
            JsonObject m = member(q);
            JsonObject p = borrowed(q, m);
            JsonObject due = nextDue(p);
            if (due == null || num(p, "status") != 90) {
                throw err("该项目没有待还款");
            }
            if (q.has("period") && q.intp("period", 0) != (int) num(due, "period")) {
                throw err("请先归还第" + (int) num(due, "period") + "期");
            }
            repay(m, p, q.has("repayTotal") ? q.dbl("repayTotal", 0) : num(due, "totalMoney"), false);
            return "还款成功";
        });
        route("preRepayInfo", q -> {
            JsonObject m = member(q);
            JsonObject p = borrowed(q, m);
            if (!p.has("preRepayStatus") || num(p, "preRepayStatus") != 3) {
                throw err("提前还款申请尚未通过审核");
            }
            return preRepayInfo(p);
        });
        route("prePaymentApply", q -> {
            JsonObject m = member(q);
            JsonObject p = borrowed(q, m);
            if (num(p, "status") != 90) {
                throw err("该项目不能提前还款");
            }
            int pre = p.has("preRepayStatus") ? (int) num(p, "preRepayStatus") : 0;
            if (pre == 1 || pre == 3 || pre == 4) {
                throw err("已有提前还款申请");
            }
            p.addProperty("preRepayStatus", 1);
            return "提前还款申请已提交";
        });
        route("preRepay", q -> {
            JsonObject m = member(q);
            JsonObject p = borrowed(q, m);
            if (!p.has("preRepayStatus") || num(p, "preRepayStatus") != 3) {
                throw err("提前还款申请尚未通过审核");
            }
            JsonObject info = preRepayInfo(p);
            repay(m, p, q.has("repayTotal") ? q.dbl("repayTotal", 0) : Double.parseDouble(str(info, "totalRepayAmount")), true);
            return "提前还款成功";
        });
    }

    JsonObject preRepayInfo(JsonObject p) {
        double capital = 0;
        JsonObject due = nextDue(p);
        for (JsonObject e : schedule(p, num(p, "amount"), num(p, "rate"))) {
            if (!flag(e, "paid")) {
                capital += num(e, "capital");
            }
        }
        double interest = due == null ? 0 : num(due, "interest");
        int left = totalPeriods(p) - paidPeriods(p);
        return obj("capital", money(capital), "interest", money(interest), "interestToInvestor", money(interest),
                "interestToPlatform", money(0), "overdueInterest", money(0), "totalDefaultInterest", money(0),
                "totalRepayAmount", money(capital + interest), "noRepayPeriods", String.valueOf(left),
                "actualData", day(st.now()));
    }

    // ------------------------------------------------------------------ money: cards, recharge, withdraw

    JsonObject bankOfCard(String cardNo) {
        for (JsonObject b : st.banks) {
            for (JsonElement bin : b.has("cardBins") ? b.getAsJsonArray("cardBins") : new JsonArray()) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return b;
                }
            }
        }
        return null;
    }

    /** An envelope carrying the list under "data" and under "dataEntities" (both keys are read). */
    static StubServer.Envelope listEnvelope(List<JsonObject> list) {
        JsonObject env = obj("status", "0", "msg", "", "data", arr(list));
        env.add("dataEntities", arr(list));
        return new StubServer.Envelope(env);
    }

    void addCard(JsonObject m, StubServer.Req q) {
        String no = q.str("cardNumber").isEmpty() ? q.str("bankNo") : q.str("cardNumber");
        JsonObject bank = bankOfCard(no);
        JsonObject card = obj("bankCardId", st.nextId("BC"), "bankNo", no,
                "bankNm", q.has("bankName") ? q.str("bankName") : bank != null ? str(bank, "bankNm") : "",
                "bankCd", q.has("bankCd") ? q.str("bankCd") : bank != null ? str(bank, "bankCd") : "",
                "bankCode", bank != null ? str(bank, "bankNo") : "",
                "bankUniqueId", q.has("bankUniqueId") ? q.str("bankUniqueId") : bank != null ? str(bank, "bankUniqueId") : "",
                "bankPhone", q.has("mobilePhone") ? q.str("mobilePhone") : q.str("phone"),
                "logoUrl", bank != null ? str(bank, "logoUrl") : "",
                "singleLimit", bank != null ? str(bank, "singleLimit") : "50000",
                "dailyLimit", bank != null ? str(bank, "dailyLimit") : "200000",
                "branchNo", q.str("branchNo"), "branchNm", q.str("branchNm"), "provinceNo", q.str("provinceCode"),
                "provinceNm", q.str("provinceNm"), "cityNo", q.str("cityCode"), "cityNm", q.str("cityNm"));
        JsonArray cards = new JsonArray();
        cards.add(card);
        m.add("bankCards", cards);
    }

    private void moneyRoutes() {
        route("mobile/member/bankCards", q -> m2cards(member(q)));
        route("mobile/member/updateBankCards", q -> {
            JsonObject m = member(q);
            JsonObject card = null;
            for (JsonElement e : m.getAsJsonArray("bankCards")) {
                if (q.str("bankCardId").equals(str(e.getAsJsonObject(), "bankCardId"))) {
                    card = e.getAsJsonObject();
                }
            }
            if (card == null) {
                throw err("银行卡不存在");
            }
            card.addProperty("provinceNm", q.str("provinceNm"));
            card.addProperty("provinceNo", q.str("provinceNo"));
            card.addProperty("cityNm", q.str("cityNm"));
            card.addProperty("cityNo", q.str("cityNo"));
            card.addProperty("branchNm", q.str("bankBranchNm"));
            card.addProperty("branchNo", q.str("branchNo"));
            return "修改成功";
        });
        route("mobile/member/cashRecordList", q -> {
            JsonObject m = member(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : newestFirst(filter(st.cashRecords, "memberId", str(m, "memberId")), "transferDate")) {
                if (!q.has("recordType") || q.str("recordType").equals(String.valueOf((int) num(r, "recordType")))) {
                    out.add(r);
                }
            }
            return page(out, q);
        });
        route("bankCardNoValidate", q -> {
            JsonObject b = bankOfCard(q.need("bankNo"));
            if (b == null || (q.has("bankUniqueId") && !q.str("bankUniqueId").equals(str(b, "bankUniqueId")))) {
                throw err("银行卡号与所选银行不匹配");
            }
            return "0";
        });
        route("findBankCardByCardBin", q -> {
            JsonObject b = bankOfCard(q.need("cardBin"));
            if (b == null) {
                throw err("暂不支持该银行");
            }
            return pick(b, "bankNm", "bankNo", "bankUniqueId", "bankCd");
        });
        route("findAllOfBank", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.banks) {
                out.add(copyWithout(b, "cardBins"));
            }
            return listEnvelope(out);
        });
        route("findAllOfBankProvince", q -> listEnvelope(st.bankProvinces));
        route("findBankCityByProvinceNo", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(st.bankCities, "provinceNo", q.need("provinceNo"))) {
                out.add(pick(c, "cityNo", "cityNm"));
            }
            return listEnvelope(out);
        });
        route("findBranchInfoByCityNoAndBankNo", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : filter(st.bankBranches, "cityNo", q.need("cityNo"))) {
                if (!q.has("bankNo") || q.str("bankNo").equals(str(b, "bankNo"))) {
                    out.add(pick(b, "branchNo", "branchNm"));
                }
            }
            return arr(out);
        });
        route("calculateExtractFee", q -> {
            // the bank kind's row for the member's VIP level, else its first row (the base fee)
            JsonObject row = null;
            for (JsonObject f : filter(st.withdrawFees, "bankCd", q.str("bankCd"))) {
                if (row == null || q.intp("level", 0) == (int) num(f, "level")) {
                    row = f;
                }
            }
            double poundage = row == null ? 0 : num(row, "poundage");
            return obj("poundage", poundage, "discountFee", row != null && row.has("discountFee") ? num(row, "discountFee") : poundage);
        });
        route("cash/findExtractPoundageList", q -> arr(st.withdrawFees));
        route("cash/rechargeBuild", q -> {
            JsonObject m = member(q);
            double amount = q.dbl("amount", 0);
            if (amount <= 0) {
                throw err("请输入充值金额");
            }
            JsonObject card = firstCard(m);
            if (card == null) {
                throw err("您尚未绑卡");
            }
            String id = st.nextId("C");
            st.cashRecords.add(obj("orderId", id, "memberId", str(m, "memberId"), "recordType", 1, "amount", amount,
                    "transferDate", st.now(), "status", 0, "statusNm", "处理中", "bankCard", str(card, "bankNo"),
                    "logoUrl", str(card, "logoUrl")));
            return obj("orderId", id);
        });
        route("cash/quickRechargeSendCode", q -> {
            JsonObject r = find(st.cashRecords, "orderId", q.need("orderId"));
            if (r == null) {
                throw err("订单不存在");
            }
            st.smsCodes.put(q.str("mobile"), SMS_CODE);
            r.addProperty("flowId", "F" + str(r, "orderId"));
            r.addProperty("outsideFlowId", "OF" + str(r, "orderId"));
            return obj("flowId", str(r, "flowId"), "outsideFlowId", str(r, "outsideFlowId"));
        });
        route("cash/rechargeSynchronise", q -> {
            JsonObject r = find(st.cashRecords, "orderId", q.need("orderId"));
            if (r == null) {
                throw err("订单不存在");
            }
            if (num(r, "status") == 0) {
                throw new StubServer.ApiError("-1", "充值处理中");
            }
            if (num(r, "status") != 1) {
                throw err("充值失败");
            }
            return "充值成功";
        });
        route("cash/quickRecharge", q -> {
            JsonObject r = find(st.cashRecords, "orderId", q.need("orderId"));
            if (r == null) {
                throw err("订单不存在");
            }
            finishRecharge(r);
            return "充值成功";
        });
        route("cash/withDrawBuild", q -> {
            JsonObject m = member(q);
            double amount = q.dbl("amount", 0);
            if (amount <= 0 || amount > num(m, "balance")) {
                throw err(amount <= 0 ? "请输入提现金额" : "可提现金额不足");
            }
            JsonObject card = firstCard(m);
            String id = st.nextId("W");
            st.cashRecords.add(obj("orderId", id, "memberId", str(m, "memberId"), "recordType", 2, "amount", amount,
                    "feeAmount", q.dbl("feeAmount", 0), "transferDate", st.now(), "status", 0, "statusNm", "处理中",
                    "bankCard", card == null ? "" : str(card, "bankNo"), "logoUrl", card == null ? "" : str(card, "logoUrl")));
            return obj("orderId", id);
        });
        route("cash/withDraw", q -> {
            JsonObject r = find(st.cashRecords, "orderId", q.need("orderId"));
            if (r == null || num(r, "status") != 0) {
                throw err("订单不存在");
            }
            JsonObject m = st.member(str(r, "memberId"));
            if (q.has("payPsd") && !str(m, "payPwd").equals(q.str("payPsd"))) {
                throw err("交易密码错误,请重新输入");
            }
            withdraw(m, num(r, "amount"), r);
            return "提现申请已提交";
        });
        route("bindCardSend", q -> {
            member(q);
            st.smsCodes.put(q.str("phone"), SMS_CODE);
            return obj("vSerialNo", st.nextId("V"));
        });
        route("bindCard", q -> {
            JsonObject m = member(q);
            checkSms(q.str("phone"), q.str("vCode"));
            addCard(m, q);
            return "绑卡成功";
        });
        route("openAccount", q -> {
            JsonObject m = member(q);
            openAccount(m, q.str("realNm"), q.str("idCard"), q.str("phone"), "a");
            return obj("accountCd", str(m, "investorAccountCd"));
        });
        route("login/checkIdCard", q -> {
            if (find(st.members, "idCard", q.need("code")) != null) {
                throw err("该身份证号已被使用");
            }
            return "0";
        });
    }

    JsonArray m2cards(JsonObject m) {
        return m.has("bankCards") ? m.getAsJsonArray("bankCards") : new JsonArray();
    }

    void finishRecharge(JsonObject r) {
        JsonObject m = st.member(str(r, "memberId"));
        if (num(r, "status") == 0) {
            m.addProperty("balance", round2(num(m, "balance") + num(r, "amount")));
            r.addProperty("status", 1);
            r.addProperty("statusNm", "成功");
            addTrade(m, 6, num(r, "amount"), true, "快捷充值", "充值");
        }
    }

    void withdraw(JsonObject m, double amount, JsonObject record) {
        if (amount <= 0) {
            throw err("请输入提现金额");
        }
        if (amount > num(m, "balance")) {
            throw err("可提现金额不足");
        }
        m.addProperty("balance", round2(num(m, "balance") - amount));
        if (record == null) {
            JsonObject card = firstCard(m);
            record = obj("orderId", st.nextId("W"), "memberId", str(m, "memberId"), "recordType", 2, "amount", amount,
                    "transferDate", st.now(), "bankCard", card == null ? "" : str(card, "bankNo"),
                    "logoUrl", card == null ? "" : str(card, "logoUrl"));
            st.cashRecords.add(record);
        }
        record.addProperty("status", 1);
        record.addProperty("statusNm", "成功");
        addTrade(m, 7, amount, false, "提现", "提现");
    }

    void openAccount(JsonObject m, String realNm, String idCard, String phone, String accountType) {
        if (realNm.isEmpty() || idCard.isEmpty()) {
            throw err("请填写姓名和身份证号");
        }
        for (JsonObject o : filter(st.members, "idCard", idCard)) {
            if (o != m) {
                throw err("该身份证号已被使用");
            }
        }
        m.addProperty("realNm", realNm);
        m.addProperty("idCard", idCard);
        if (!phone.isEmpty()) {
            m.addProperty("phone", phone);
        }
        m.addProperty("realNameVerified", true);
        if (str(m, "investorAccountCd").isEmpty()) {
            m.addProperty("investorAccountCd", st.nextId("A"));
        }
        m.addProperty("accountType", accountType.isEmpty() ? "a" : accountType);
    }

    // ------------------------------------------------------------------ coupons and seckill

    private void couponRoutes() {
        route("mobile/member/couponList", q -> {
            JsonObject m = member(q);
            int type = q.intp("type", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : filter(st.coupons, "memberId", str(m, "memberId"))) {
                boolean usable = num(c, "status") == 0 && num(c, "expirationDate") > st.now();
                int ct = (int) num(c, "couponType");
                if (type == 1 || (type == 2 && usable && (ct == 2 || ct == 3)) || (type == 5 && usable && ct == 5)) {
                    out.add(copyWithout(c, "memberId"));
                }
            }
            return page(out, q);
        });
        route("query/mycoupon/withDraw", q -> {
            JsonObject m = member(q);
            JsonObject c = find(filter(st.coupons, "memberId", str(m, "memberId")), "couponId", q.need("couponId"));
            if (c == null || num(c, "status") != 0 || num(c, "couponType") != 2) {
                throw err("该红包不能提现");
            }
            c.addProperty("status", 1);
            m.addProperty("balance", round2(num(m, "balance") + num(c, "couponAmount")));
            addTrade(m, 11, num(c, "couponAmount"), true, "红包提现" + str(c, "couponNm"), "红包");
            return "提现成功";
        });
        route("mobile/couponAppoint/queryProductForYuYue", q -> {
            JsonArray out = new JsonArray();
            String channel = q.intp("memberKind", 0) == 1 ? "enterprise" : "personal";
            for (JsonObject p : productsWhere(channel, null, false)) {
                if (num(p, "status") == 30 && num(p, "financialType") != 4) {
                    out.add(obj("productId", str(p, "productId"), "productNm", str(p, "productNm"),
                            "rate", (num(p, "rate") + num(p, "awardRate")) / 100.0,
                            "period", (int) num(p, "period"), "periodType", (int) num(p, "periodType"),
                            "repayMethodName", repayMethodName(p), "unitPrice", num(p, "unitPrice"),
                            "reservationQuantity", (int) num(p, "quantity"), "reservationCastQuantity", (int) num(p, "castQuantity")));
                }
            }
            return out;
        });
        route("mobile/couponAppoint/newAppointment", q -> {
            JsonObject m = member(q);
            JsonObject p = product(q, "productId");
            int quantity = q.intp("quantity", 0);
            checkCanInvest(m, p, quantity);
            // the app sends the seckill coupon's id as appointmentId: the coupon is taken until cancelled
            JsonObject sk = find(filter(st.coupons, "memberId", str(m, "memberId")), "couponId", q.str("appointmentId"));
            if (sk != null) {
                if (num(sk, "status") != 0) {
                    throw err("该秒杀券已使用");
                }
                if (q.dbl("amount", quantity * num(p, "unitPrice")) > num(sk, "couponAmount")) {
                    throw err("预约金额超过秒杀券使用上限" + money(num(sk, "couponAmount")) + "元");
                }
                sk.addProperty("status", 1);
            }
            String id = q.has("appointmentId") ? q.str("appointmentId") : st.nextId("SK");
            st.seckills.add(obj("appointmentId", id, "memberId", str(m, "memberId"), "productId", str(p, "productId"),
                    "quantity", quantity, "amount", q.dbl("amount", quantity * num(p, "unitPrice")),
                    "couponId", q.str("couponId"), "status", 0, "createTime", st.now()));
            return id;
        });
        route("mobile/couponAppoint/cancleAppointment", q -> {
            JsonObject s = find(st.seckills, "appointmentId", q.need("appointmentId"));
            if (s == null || num(s, "status") != 0) {
                throw err("预约不存在");
            }
            s.addProperty("status", 2);
            JsonObject sk = find(st.coupons, "couponId", str(s, "appointmentId"));
            if (sk != null && num(sk, "couponType") == 4) {
                sk.addProperty("status", 0);
            }
            return "已取消";
        });
    }

    // ------------------------------------------------------------------ appointments (auto-bid)

    private void appointmentRoutes() {
        route("mobile/appointmentSet/findAppointmentSetByMemberId", q -> {
            JsonObject m = member(q);
            for (JsonObject s : filter(st.appointmentSets, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0 || num(s, "status") == 1) {
                    int pending = 0;
                    for (JsonObject l : filter(st.appointmentLogs, "appointmentSetId", str(s, "appointmentSetId"))) {
                        if (num(l, "status") == 0) {
                            pending++;
                        }
                    }
                    JsonObject r = s.deepCopy();
                    // kept in 万 as the app sends it; the app reads the set back in 元
                    r.addProperty("appointmentAmount", (long) num(s, "appointmentAmount") * 10000);
                    r.addProperty("appointmentingNum", pending);
                    r.addProperty("realCd", str(m, "realCd"));
                    r.addProperty("phone", str(m, "phone"));
                    r.addProperty("memberKind", (int) num(m, "memberKind"));
                    return r;
                }
            }
            return JsonNull.INSTANCE;
        });
        route("mobile/appointmentSet/saveAppointmentSet", q -> {
            JsonObject m = member(q);
            if (!flag(m, "freePwd")) {
                throw err("请先开通免密出借授权");
            }
            if (q.dbl("appointmentAmount", 0) <= 0) {
                throw err("请输入预约金额");
            }
            JsonObject s = q.has("appointmentSetId") ? find(st.appointmentSets, "appointmentSetId", q.str("appointmentSetId")) : null;
            if (s == null) {
                for (JsonObject x : filter(st.appointmentSets, "memberId", str(m, "memberId"))) {
                    if (num(x, "status") == 0) {
                        throw err("您已有进行中的预约");
                    }
                }
                s = obj("appointmentSetId", st.nextId("AS"), "memberId", str(m, "memberId"), "createTime", st.now(),
                        "failNum", 0, "proStatus", 32, "productId", "");
                st.appointmentSets.add(s);
            }
            s.addProperty("status", 0);
            s.addProperty("appointmentAmount", (long) q.dbl("appointmentAmount", 0));
            s.addProperty("period", q.intp("period", 0));
            s.addProperty("rate", q.intp("rate", 0));
            s.addProperty("periodScope", q.str("periodScope"));
            s.addProperty("rateScope", q.str("rateScope"));
            return str(s, "appointmentSetId");
        });
        route("mobile/appointmentSet/cancleAppointmentSet", q -> {
            JsonObject s = find(st.appointmentSets, "appointmentSetId", q.need("appointmentSetId"));
            if (s == null || num(s, "status") > 1) {
                throw err("预约不存在");
            }
            s.addProperty("status", 2);
            return "已取消预约";
        });
        route("mobile/appointmentSet/appointmentingProduct", q -> {
            JsonObject m = member(q);
            int n = 0;
            for (JsonObject s : filter(st.appointmentSets, "memberId", str(m, "memberId"))) {
                if (num(s, "status") == 0) {
                    n++;
                }
            }
            return n;
        });
        route("mobile/appointmentSet/appointmentProducts", q -> {
            JsonObject m = member(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : newestFirst(filter(st.appointmentSets, "memberId", str(m, "memberId")), "createTime")) {
                JsonObject p = st.product(str(s, "productId"));
                int status = (int) num(s, "status");
                out.add(obj("createTime", (long) num(s, "createTime"), "productNm", p == null ? "" : str(p, "productNm"),
                        "productCd", str(s, "productId"), "status", status,
                        "statusName", status == 0 ? "预约中" : status == 1 ? "已匹配" : status == 2 ? "已取消" : "已完成",
                        "appointmentAmount", num(s, "appointmentAmount") * 10000, "rate", p == null ? 0 : num(p, "rate") / 100.0,
                        "period", p == null ? 0 : (int) num(p, "period"), "periodType", p == null ? 2 : (int) num(p, "periodType"),
                        "repayMethodName", p == null ? "" : repayMethodName(p), "comment", ""));
            }
            return page(out, q);
        });
        route("mobile/appointmentSet/myappointcheck", q -> {
            JsonObject m = member(q);
            for (JsonObject l : filter(st.appointmentLogs, "memberId", str(m, "memberId"))) {
                if (num(l, "status") == 0) {
                    JsonObject p = st.product(str(l, "productId"));
                    return obj("appointmentBidLogId", str(l, "appointmentBidLogId"),
                            "appointmentSetId", str(l, "appointmentSetId"), "memberId", str(m, "memberId"),
                            "productNm", str(p, "productNm"), "productId", str(p, "productId"), "rate", num(p, "rate") / 100.0,
                            "tenderStart", (long) num(p, "tenderStart"), "financialType", (int) num(p, "financialType"),
                            "periodStr", (int) num(p, "period") + periodTypeName(p), "orderAmount", num(l, "orderAmount"));
                }
            }
            throw err("没有待确认的预约");
        });
        route("mobile/appointmentSet/comfirmAppointmentSet", q -> {
            JsonObject l = find(st.appointmentLogs, "appointmentBidLogId", q.need("appointmentBidLogId"));
            if (l == null || num(l, "status") != 0) {
                throw err("预约记录不存在");
            }
            JsonObject m = st.member(str(l, "memberId"));
            JsonObject p = st.product(str(l, "productId"));
            int quantity = (int) (num(l, "orderAmount") / Math.max(1, num(p, "unitPrice")));
            invest(m, p, quantity, "", 0);
            l.addProperty("status", 1);
            JsonObject s = find(st.appointmentSets, "appointmentSetId", str(l, "appointmentSetId"));
            if (s != null) {
                s.addProperty("status", 3);
                s.addProperty("productId", str(p, "productId"));
            }
            return "确认成功";
        });
    }

    // ------------------------------------------------------------------ news, banners, help, messages

    private void newsRoutes() {
        route("mobile/member/help/advertisement", q -> ads(q.need("channelCode")));
        // the company-borrowing ads: the app sends no channel, the seed keeps them under "repay"
        route("mobile/member/help/repayAdvertisement", q -> ads("repay"));
        route("query/article/notices", q -> {
            List<JsonObject> out = new ArrayList<>();
            String codes = "," + q.str("channelCode") + ",";
            boolean hot = "hot".equals(q.str("type"));
            for (JsonObject a : newestFirst(st.articles, "updateTime")) {
                if ((hot && flag(a, "hot")) || (!hot && codes.contains("," + str(a, "channelCode") + ","))
                        || (!hot && !q.has("channelCode"))) {
                    out.add(copyWithout(a, "hot"));
                }
            }
            return page(out, q);
        });
        route("mobile/hotActivity", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : st.activities) {
                if (!q.has("activityKind") || q.str("activityKind").equals(String.valueOf((int) num(a, "activityKind")))) {
                    JsonObject r = a.deepCopy();
                    r.addProperty("activityImgStr", absolute(str(a, "activityImgStr")));
                    out.add(r);
                }
            }
            return out;
        });
        route("mobile/hotActivityDetail", q -> {
            JsonObject a = find(st.activities, "activityId", q.need("activityId"));
            if (a == null) {
                throw err("活动不存在");
            }
            return a;
        });
        route("mobile/member/help/channels", q -> arr(st.helpChannels));
        route("mobile/member/help/articles", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : filter(st.helpArticles, "channelCode", q.need("channelCode"))) {
                out.add(pick(a, "articleTitle", "articleContent"));
            }
            return page(out, q);
        });
        route("mobile/member/help/search", q -> {
            // the app sends several words joined by commas: an article matches when it holds every word
            List<String> words = new ArrayList<>();
            for (String w : q.str("searchKey").split(",")) {
                if (!w.trim().isEmpty()) {
                    words.add(w.trim());
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.helpArticles) {
                String text = str(a, "articleTitle") + "\n" + str(a, "articleContent");
                boolean all = !words.isEmpty();
                for (String w : words) {
                    all &= text.contains(w);
                }
                if (all) {
                    out.add(pick(a, "articleTitle", "articleContent"));
                }
            }
            return page(out, q);
        });
        route("mobile/member/productLoanTypeList", q -> arr(st.loanTypes));
        route("warmSweet", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : filter(st.warmTips, "wptSortId", q.need("wptSortId"))) {
                out.add(t);
            }
            return out;
        });
        route("mobile/member/noticeList", q ->
                page(newestFirst(filter(st.messages, "memberId", str(member(q), "memberId")), "createTime"), q));
    }

    JsonArray ads(String channelCode) {
        JsonArray out = new JsonArray();
        for (JsonObject b : filter(st.banners, "channelCode", channelCode)) {
            JsonObject r = b.deepCopy();
            r.addProperty("imgUrl", absolute(str(b, "imgUrl")));
            out.add(r);
        }
        return out;
    }

    // ------------------------------------------------------------------ bank gateway

    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(java.net.URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Applies the transaction a gateway post names. */
    void applyTransaction(JsonObject m, StubServer.Req q) {
        String code = q.need("transactionCode");
        switch (code) {
            case "45104": // set / reset trade password
                m.addProperty("tradePasswordSet", true);
                if (q.has("payPwd")) {
                    m.addProperty("payPwd", q.str("payPwd"));
                }
                break;
            case "45802": // open depository account + real name + bind card
                openAccount(m, q.str("realName"), q.str("identId"), q.str("mobilePhone"), q.str("accountType"));
                if (q.has("cardNumber")) {
                    addCard(m, q);
                }
                break;
            case "45602": // bind a bank card
                if (!q.has("cardNumber")) {
                    throw err("请输入银行卡号");
                }
                addCard(m, q);
                break;
            case "46747": // auto-bid (free password) authorisation: freeFlag 0 open, 1 close
                m.addProperty("freePwd", !"1".equals(q.str("freeFlag")));
                break;
            case "42703": { // invest
                JsonObject p = product(q, "productId");
                int quantity = q.has("quantity") ? q.intp("quantity", 0)
                        : (int) (q.dbl("amount", 0) / Math.max(1, num(p, "unitPrice")));
                invest(m, p, quantity, q.str("couponId"), q.dbl("bidRate", 0));
                break;
            }
            case "42706": // buy a debt transfer
                buyCredit(m, st.transfer(q.need("transferApplyId")), q.intp("buyingQuantity", 0));
                break;
            case "44702": { // withdraw (a cash red packet may be added)
                withdraw(m, q.dbl("amount", 0), null);
                JsonObject c = find(st.coupons, "couponId", q.str("couponId"));
                if (c != null && num(c, "status") == 0) {
                    c.addProperty("status", 1);
                }
                break;
            }
            case "48704": { // quick-recharge confirm
                JsonObject r = null;
                for (JsonObject x : filter(st.cashRecords, "memberId", str(m, "memberId"))) {
                    if (q.str("flowId").equals(str(x, "flowId")) && num(x, "status") == 0) {
                        r = x;
                    }
                }
                if (q.has("vCode")) {
                    String mobile = firstCard(m) == null ? str(m, "phone") : str(firstCard(m), "bankPhone");
                    if (st.smsCodes.containsKey(mobile)) {
                        checkSms(mobile, q.str("vCode"));
                    }
                }
                if (r == null) {
                    double amount = q.dbl("amount", 0);
                    if (amount <= 0) {
                        throw err("请输入充值金额");
                    }
                    r = obj("orderId", st.nextId("C"), "memberId", str(m, "memberId"), "recordType", 1, "amount", amount,
                            "transferDate", st.now(), "status", 0, "statusNm", "处理中",
                            "bankCard", firstCard(m) == null ? "" : str(firstCard(m), "bankNo"), "logoUrl", "");
                    st.cashRecords.add(r);
                }
                finishRecharge(r);
                break;
            }
            default:
                throw err("不支持的交易类型" + code);
        }
    }

    private void gatewayRoutes() {
        route("member/transaction/create", q -> {
            JsonObject m = member(q);
            applyTransaction(m, q);
            return obj("url", server.url() + "/bank/gateway", "ciphertext", encode(q.params));
        });
        route("bank/gateway", q -> {
            String cipher = q.str("ciphertext").isEmpty() ? q.str("data") : q.str("ciphertext");
            Map<String, String> params = new TreeMap<>();
            try {
                StubServer.parseForm(new String(Base64.getDecoder().decode(cipher), StandardCharsets.UTF_8), params);
            } catch (IllegalArgumentException e) {
                // not a ciphertext of this server: no callback known
            }
            String callback = params.containsKey("callback") ? params.get("callback") : "/member/transaction/create";
            String target = server.url() + (callback.startsWith("/") ? "" : "/") + callback;
            return new StubServer.Raw("text/html;charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>存管银行</title></head>"
                    + "<body><p>存管银行(stand-in)：交易" + params.get("transactionCode") + "已受理</p>"
                    + "<a id=\"back\" href=\"" + target + "\">返回商户</a>"
                    + "<script>location.href='" + target + "';</script></body></html>");
        });
        for (String cb : new String[]{"member/withDraw", "member/doCash", "member/myaccount", "membermanage",
                "login/realNameAuth"}) {
            route(cb, q -> new StubServer.Raw("text/html;charset=UTF-8",
                    "<html><head><meta charset=\"utf-8\"></head><body><p>操作完成</p></body></html>"));
        }
    }
}
