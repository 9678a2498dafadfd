// Backend stand-in for the app's server (tests and the start run it): password recovery by SMS code,
// the loan orders, repayment and renewal, certification, messages, FAQ, feedback and the loan
// user's profile. The loan calls send no token: Req.session() names the member by the login cookie.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class LoanApi {
    static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on("Tool/SendCode", LoanApi::sendCode);
        s.on("Member/ResetQR", LoanApi::resetQR);
        s.on("Member/ResetPwd", LoanApi::resetPwd);
        s.on("Member/MyLoanApply", LoanApi::myLoans);
        s.on("Loan/CancelLoanApply", LoanApi::cancelLoan);
        s.on("Loan/LoanContract", LoanApi::contract);
        s.on("Loan/MyApplyLoan", LoanApi::myApplyLoan);
        s.on("Loan/RenewSetInfo", LoanApi::renewSetInfo);
        s.on("Loan/LoanSetInfo", LoanApi::loanSetInfo);
        s.on("Loan/TermInfo", LoanApi::termInfo);
        s.on("Loan/RepaymentLoan", LoanApi::repaymentLoan);
        s.on("Loan/ApplyRenew", LoanApi::applyRenew);
        s.on("Loan/RenewPay", LoanApi::renewPay);
        s.on("Loan/ApplyLoanStatus", LoanApi::applyLoanStatus);
        s.on("Tool/BasicInfo", LoanApi::basicInfo);
        s.on("Tool/Advertising", LoanApi::advertising);
        s.on("Cert/CertSetInfo", LoanApi::certSetInfo);
        s.on("Cert/CertStatus", LoanApi::certStatus);
        s.on("Tool/MySysMessage", LoanApi::messages);
        s.on("Tool/FAQ", LoanApi::faq);
        s.on("Tool/AddLeaveMsg", LoanApi::addLeaveMsg);
        s.on("Member/MemberInfo", LoanApi::memberInfo);
        s.on("Member/UpdateMember", LoanApi::updateMember);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- password recovery ----

    /** {type, mobile}: type 2 (reset) needs a registered mobile; the code it would text is kept in "codes". */
    static JSONObject sendCode(Req r) {
        String mobile = r.str("mobile");
        int type = r.num("type");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return fail("手机号码格式不正确");
        if (type == 2 && r.store.find("users", "Mobile", mobile) == null) return fail("该手机号未注册");
        r.store.table("codes").removeAll(r.store.where("codes", "Mobile", mobile));
        JSONObject c = new JSONObject(true);
        c.put("Mobile", mobile);
        c.put("Type", type);
        c.put("Code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.put("AddTime", now());
        r.store.table("codes").add(c);
        return StubServer.reply(1, "验证码已发送");
    }

    /** The reset code last sent to mobile, if code matches it. */
    static JSONObject resetCode(Req r) {
        JSONObject c = r.store.find("codes", "Mobile", r.str("mobile"));
        if (c == null || c.getIntValue("Type") != 2 || !c.getString("Code").equals(r.str("code"))) return null;
        return c;
    }

    /** {code, mobile}: the code sent for a reset must match. */
    static JSONObject resetQR(Req r) {
        return resetCode(r) == null ? fail("验证码错误") : StubServer.reply(1, "验证成功");
    }

    /** {code, mobile, pwd}: sets the password (6-20 characters); the code is used up. */
    static JSONObject resetPwd(Req r) {
        JSONObject c = resetCode(r);
        if (c == null) return fail("验证码错误");
        String pwd = r.str("pwd");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) return fail("密码长度在6-20位字符");
        r.store.find("users", "Mobile", r.str("mobile")).put("Password", pwd);
        r.store.table("codes").remove(c);
        return StubServer.reply(1, "密码重置成功");
    }

    // ---- loan orders ----

    /** The member's loan by ID, or null. */
    static JSONObject loan(Req r, int id) {
        JSONObject l = r.store.find("loans", "ID", id);
        return l != null && l.getIntValue("MemberID") == r.session().mid ? l : null;
    }

    /** Days the loan is past its BackTime (0 if not due). */
    static int overdueDays(JSONObject loan) throws Exception {
        String back = loan.getString("BackTime");
        if (back == null) return 0;
        long due = new SimpleDateFormat("yyyy-MM-dd").parse(back.split(" ")[0]).getTime();
        long days = (System.currentTimeMillis() - due) / 86400000L;
        return days > 0 ? (int) days : 0;
    }

    /** Fine of a loan waiting for repayment: FineRate percent of the adopted money per overdue day. */
    static double fine(Req r, JSONObject loan) throws Exception {
        if (loan.getIntValue("LoanStatus") != 3) return 0;
        return Math.round(overdueDays(loan) * r.store.settings.getDoubleValue("FineRate") / 100
                * loan.getDoubleValue("AdoptMoney") * 100) / 100.0;
    }

    /** {row, page, status, type}: the member's loans (status -1 = all), newest first; dynamic {rows, total}. */
    static JSONObject myLoans(Req r) {
        int mid = r.session().mid, status = r.num("status");
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (JSONObject l : Store.sorted(r.store.where("loans", "MemberID", mid), "ApplyTime", true))
            if (status == -1 || l.getIntValue("LoanStatus") == status) mine.add(l);
        return ok("dynamic", Store.rows(Store.page(mine, r.num("page"), r.num("row")), mine.size()));
    }

    /** {loanid}: only a loan under review (1) can be cancelled (5). */
    static JSONObject cancelLoan(Req r) {
        JSONObject l = loan(r, r.num("loanid"));
        if (l == null) return fail("借款不存在");
        if (l.getIntValue("LoanStatus") != 1) return fail("该借款不能取消");
        l.put("LoanStatus", 5);
        return StubServer.reply(1, "取消成功");
    }

    /** {loanid}: data = the contract HTML of a paid-out loan (3 or 4). */
    static JSONObject contract(Req r) {
        JSONObject l = loan(r, r.num("loanid"));
        if (l == null) return fail("借款不存在");
        int st = l.getIntValue("LoanStatus");
        if (st != 3 && st != 4) return fail("合同尚未生成");
        JSONObject u = r.store.find("users", "ID", l.getIntValue("MemberID"));
        return ok("data", "<h3>借款合同</h3><p>合同编号：" + l.getString("LoanNo") + "</p><p>借款人："
                + u.getString("TrueName") + "（" + u.getString("Mobile") + "）</p><p>借款金额："
                + l.getString("AdoptMoney") + "元，期限" + l.getIntValue("ApplyDay") + "天，打款日" + l.getString("LoanTime")
                + "，约定还款日" + l.getString("BackTime") + "，到期还款额" + l.getString("AdoptBackM") + "元。</p>");
    }

    // ---- repayment and renewal ----

    /** {loanid}: data = the repayment figures of a loan waiting for repayment (RepayModel). */
    static JSONObject myApplyLoan(Req r) throws Exception {
        JSONObject l = loan(r, r.num("loanid"));
        if (l == null) return fail("借款不存在");
        if (l.getIntValue("LoanStatus") != 3) return fail("该借款不在还款中");
        JSONObject m = new JSONObject(true);
        m.put("AdoptMoney", l.get("AdoptMoney"));
        m.put("AdoptApplyfee", l.get("Applyfee"));
        m.put("AdoptUserfee", l.get("Userfee"));
        m.put("AdoptInterest", l.get("Interest"));
        m.put("CoMoney", l.get("CoMoney"));
        m.put("AdoptBackM", l.get("AdoptBackM"));
        m.put("AdoptBackTime", l.get("BackTime"));
        m.put("FinePayable", fine(r, l));
        m.put("BankName", l.get("BankName"));
        m.put("BankNo", l.get("BankNo"));
        m.put("Time", l.getIntValue("Time"));
        return ok("data", m.toJSONString());
    }

    /** list = the loan settings by renewal: entry n prices renewal n (entry 0 the loan itself). */
    static JSONObject renewSetInfo(Req r) {
        return ok("list", Store.sorted(r.store.table("loansets"), "ID", false));
    }

    /** data = {"ServiceCost"} of a renewal. */
    static JSONObject loanSetInfo(Req r) {
        JSONObject d = new JSONObject();
        d.put("ServiceCost", r.store.settings.getDoubleValue("ServiceCost"));
        return ok("data", d.toJSONString());
    }

    /** list = the renewal terms [{Num}] in days. */
    static JSONObject termInfo(Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject t : Store.sorted(r.store.table("loanterms"), "Num", false)) out.add(Store.pick(t, "Num"));
        return ok("list", out);
    }

    static JSONObject payment(Req r, JSONObject loan, int objectType, double payMoney) {
        JSONObject p = new JSONObject(true);
        p.put("ID", r.store.nextId("loanpays"));
        p.put("MemberID", loan.getIntValue("MemberID"));
        p.put("LoanID", loan.getIntValue("ID"));
        p.put("ObjectType", objectType);
        p.put("PayMoney", payMoney);
        p.put("Status", 0);
        p.put("AddTime", now());
        r.store.table("loanpays").add(p);
        return p;
    }

    static boolean same(double a, double b) {
        return Math.abs(a - b) < 0.01;
    }

    /** {money, backm, recordid}: backm must be what is owed (AdoptBackM + fine); data = the payment's id. */
    static JSONObject repaymentLoan(Req r) throws Exception {
        JSONObject l = loan(r, r.num("recordid"));
        if (l == null || l.getIntValue("LoanStatus") != 3) return fail("该借款不在还款中");
        double owed = l.getDoubleValue("AdoptBackM") + fine(r, l);
        if (!same(r.body.getDoubleValue("backm"), owed)) return fail("还款金额有误");
        return ok("data", payment(r, l, 1, owed).getIntValue("ID"));
    }

    /**
     * {money, loanid, days, applyfee, userfee, interest, backm, paymoney, time, servicecost}: a loan
     * not overdue, renewal number time within the settings, days one of the terms; the fees of the new
     * period are priced from settings entry time and must match; paymoney (this period's fees and the
     * service cost) is due now. data = the payment's id.
     */
    static JSONObject applyRenew(Req r) throws Exception {
        JSONObject b = r.body;
        JSONObject l = loan(r, b.getIntValue("loanid"));
        if (l == null || l.getIntValue("LoanStatus") != 3) return fail("该借款不在还款中");
        if (fine(r, l) > 0) return fail("您已逾期，请进行还款操作!");
        int time = b.getIntValue("time");
        List<JSONObject> sets = Store.sorted(r.store.table("loansets"), "ID", false);
        if (time != l.getIntValue("Time") + 1 || time > sets.size() - 1) return fail("已到达最大续借次数");
        int days = b.getIntValue("days");
        if (r.store.find("loanterms", "Num", days) == null) return fail("续期天数有误");
        JSONObject set = sets.get(time);
        double money = l.getDoubleValue("AdoptMoney");
        double applyfee = set.getDoubleValue("Applyfee") * money / set.getDoubleValue("Money") * days / set.getDoubleValue("Days");
        double userfee = set.getDoubleValue("Userfee") * money / set.getDoubleValue("Money") * days / set.getDoubleValue("Days");
        double interest = set.getDoubleValue("LoanRate") / 100 * money * days;
        double service = r.store.settings.getDoubleValue("ServiceCost");
        double pay = l.getDoubleValue("Applyfee") + l.getDoubleValue("Userfee") + l.getDoubleValue("Interest") + service;
        if (!same(b.getDoubleValue("applyfee"), applyfee) || !same(b.getDoubleValue("userfee"), userfee)
                || !same(b.getDoubleValue("interest"), interest) || !same(b.getDoubleValue("backm"), money + applyfee + userfee + interest)
                || !same(b.getDoubleValue("paymoney"), pay) || !same(b.getDoubleValue("servicecost"), service))
            return fail("续期费用有误");
        JSONObject p = payment(r, l, 0, pay);
        p.put("Days", days);
        p.put("Applyfee", applyfee);
        p.put("Userfee", userfee);
        p.put("Interest", interest);
        p.put("BackM", money + applyfee + userfee + interest);
        return ok("data", p.getIntValue("ID"));
    }

    /**
     * {renewid, paymoney, paytype, remark, type}: pays a pending payment. paytype 3 (online): data =
     * the pay page's URL; the payment stays unpaid until the pay page reports back. 1 (Alipay) / 2
     * (WeChat) transfer: the remark is kept and the payment waits for staff to check the transfer.
     */
    static JSONObject renewPay(Req r) {
        JSONObject p = r.store.find("loanpays", "ID", r.num("renewid"));
        if (p == null || p.getIntValue("MemberID") != r.session().mid || p.getIntValue("ObjectType") != r.num("type"))
            return fail("还款信息不存在");
        if (p.getIntValue("Status") != 0) return fail("该笔费用已提交");
        if (!same(r.body.getDoubleValue("paymoney"), p.getDoubleValue("PayMoney"))) return fail("支付金额有误");
        int payType = r.num("paytype");
        String remark = r.str("remark");
        if (remark == null || remark.trim().isEmpty()) return fail("请输入转账备注");
        p.put("PayType", payType);
        p.put("Remark", remark);
        if (payType == 3) return ok("data", r.baseUrl + "Loan/PayPage?renewid=" + p.getIntValue("ID"));
        if (payType != 1 && payType != 2) return fail("支付方式有误");
        p.put("Status", 1);
        return StubServer.reply(1, "提交成功，请等待审核");
    }

    /**
     * GET Loan/PayPage?renewid=: the online pay page that renewPay hands out. Online payment can't
     * be had here, so the page names the payment and its amount, and the payment stays unpaid.
     */
    static String payPage(Store st, String query) {
        JSONObject p = st.find("loanpays", "ID", Integer.parseInt(query.replaceAll(".*renewid=(\\d+).*", "$1")));
        if (p == null) return "<html><body><h3>还款信息不存在</h3></body></html>";
        JSONObject l = st.find("loans", "ID", p.getIntValue("LoanID"));
        return "<html><body><h3>" + (p.getIntValue("ObjectType") == 0 ? "续期" : "还款") + "费用 #" + p.getIntValue("ID")
                + "（借款 " + l.getString("LoanNo") + "）</h3><p>应付金额：¥" + String.format("%.2f", p.getDoubleValue("PayMoney"))
                + "</p><p>此处不提供线上支付，该笔费用未支付。</p></body></html>";
    }

    /** data = "status,id" of the member's open loan (1, 2 or 3), else "0,0". */
    static JSONObject applyLoanStatus(Req r) {
        for (JSONObject l : Store.sorted(r.store.where("loans", "MemberID", r.session().mid), "ApplyTime", true)) {
            int st = l.getIntValue("LoanStatus");
            if (st >= 1 && st <= 3) return ok("data", st + "," + l.getIntValue("ID"));
        }
        return ok("data", "0,0");
    }

    /** data = {GFWXZH, GFZFBZH, RemarkGS}: the official accounts for transfers and the remark format. */
    static JSONObject basicInfo(Req r) {
        return ok("data", Store.pick(r.store.settings, "GFWXZH", "GFZFBZH", "RemarkGS").toJSONString());
    }

    // ---- certification ----

    /** {adid}: data = {ImgUrl} of that advertising slot. */
    static JSONObject advertising(Req r) {
        JSONObject ad = r.store.find("loanads", "ID", r.num("adid"));
        if (ad == null) return fail("广告不存在");
        return ok("data", Store.pick(ad, "ImgUrl").toJSONString());
    }

    /** list = the certification items (CertificationModel). */
    static JSONObject certSetInfo(Req r) {
        return ok("list", Store.sorted(r.store.table("certitems"), "ID", false));
    }

    /** data = the member's certification statuses (AuthenModel); nothing certified yet if no row. */
    static JSONObject certStatus(Req r) {
        int mid = r.session().mid;
        JSONObject st = r.store.find("certstatus", "MemberID", mid);
        if (st == null) {
            st = new JSONObject();
            st.put("MemberID", mid);
        }
        return ok("data", st.toJSONString());
    }

    // ---- messages, FAQ, feedback, profile ----

    /** {page, row}: the member's messages, newest first; dynamic {rows, total}. */
    static JSONObject messages(Req r) {
        List<JSONObject> all = Store.sorted(r.store.where("messages", "MemberID", r.session().mid), "AddTime", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : Store.page(all, r.num("page"), r.num("row"))) rows.add(Store.pick(m, "ID", "Title", "Content", "AddTime"));
        return ok("dynamic", Store.rows(rows, all.size()));
    }

    /** {categoryid}: dynamic.rows = [{ID, Title}] of that category's pages (served by getTitleContent). */
    static JSONObject faq(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : Store.sorted(r.store.where("pages", "CategoryID", r.num("categoryid")), "ID", false))
            rows.add(Store.pick(p, "ID", "Title"));
        return ok("dynamic", Store.rows(rows, rows.size()));
    }

    /** {remark}: kept in "leavemsgs" with the member (0 when not logged in). */
    static JSONObject addLeaveMsg(Req r) {
        String remark = r.str("remark");
        if (remark == null || remark.trim().isEmpty()) return fail("请输入您的意见");
        Store.Session s = r.optSession();
        JSONObject m = new JSONObject(true);
        m.put("ID", r.store.nextId("leavemsgs"));
        m.put("MemberID", s == null ? 0 : s.mid);
        m.put("Remark", remark);
        m.put("AddTime", now());
        r.store.table("leavemsgs").add(m);
        return StubServer.reply(1, "提交成功");
    }

    /** data = the member's profile (UserModel). */
    static JSONObject memberInfo(Req r) {
        JSONObject u = r.store.find("users", "ID", r.session().mid);
        return ok("data", Store.pick(u, "ID", "Mobile", "NickName", "TrueName", "HeadImg", "Sex", "Birthday", "CompanyName").toJSONString());
    }

    /** {NickName, Sex, Birthday, CompanyName}: updates the member's profile. */
    static JSONObject updateMember(Req r) {
        JSONObject u = r.store.find("users", "ID", r.session().mid);
        String nick = r.str("NickName");
        if (nick == null || nick.trim().isEmpty()) return fail("请输入昵称");
        int sex = r.num("Sex");
        if (sex < 0 || sex > 2) return fail("性别有误");
        u.put("NickName", nick);
        u.put("Sex", sex);
        u.put("Birthday", r.str("Birthday"));
        u.put("CompanyName", r.str("CompanyName"));
        return StubServer.reply(1, "保存成功");
    }
}
