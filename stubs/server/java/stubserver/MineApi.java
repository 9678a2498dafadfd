// Backend stand-in for the app's server (tests and the start run it): the mine tab's endpoints
// (member profile and balances, password, sign-in, messages, balance logs, merchant recommendation,
// areas, addresses, favourites).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class MineApi {
    static void register(StubServer s) {
        s.on("api/Member/getInfo", MineApi::info);
        s.on("api/Member/getMemberInfo", MineApi::memberInfo);
        s.on("api/Member/EditSave", MineApi::editSave);
        s.on("Member/UpPwd", MineApi::upPwd);
        s.on("api/CheckRecord/GetIntegral", MineApi::checkInfo);
        s.on("api/CheckRecord/Add", MineApi::checkAdd);
        s.on("api/Message/getMessage", MineApi::messageTypes);
        s.on("api/Message/List", MineApi::messageList);
        s.on("api/LogIntegral/List", r -> logs(r, "Integral"));
        s.on("api/LogCredit/List", r -> logs(r, "Credit"));
        s.on("api/LogWelfare/List", r -> logs(r, "Welfare"));
        s.on("api/Business/addBusiness", MineApi::addBusiness);
        s.on("api/Tool/Area", MineApi::areas);
        s.on("api/MemberAddress/List", MineApi::addressList);
        s.on("api/MemberAddress/setDefault", MineApi::addressDefault);
        s.on("api/MemberAddress/Del", MineApi::addressDel);
        s.on("api/MemberAddress/Show", MineApi::addressShow);
        s.on("api/MemberAddress/Save", MineApi::addressSave);
        s.on("api/Commodity/getCommodityCollectionList", MineApi::goodsCollections);
        s.on("api/Commodity/delCollection", r -> delCollections(r, "collections"));
        s.on("api/Business/getBusinessCollectionList", MineApi::merchantCollections);
        s.on("api/Business/delCollection", r -> delCollections(r, "merchant_collections"));
    }

    static String now(String fmt) {
        return new SimpleDateFormat(fmt).format(new Date());
    }

    static JSONObject user(Req r) {
        return r.store.find("users", "ID", r.session().mid);
    }

    static JSONObject encrypted(Req r, Object value) throws Exception {
        return ok("data", r.encrypt(value));
    }

    /** The request's "data" decrypted as plain text (the address calls send a bare ID). */
    static String dataText(Req r) throws Exception {
        Store.Session s = r.session();
        String d = r.str("data");
        return d == null || d.isEmpty() ? "" : Crypto.decrypt(d, s.key, s.iv).trim();
    }

    // ---- profile ----

    /** data: {Head, NickName, Credit, Integral, Welfare, order counts by status, open returns, unread messages}. */
    static JSONObject info(Req r) throws Exception {
        JSONObject u = user(r);
        int mid = u.getIntValue("ID");
        int[] byStatus = new int[3];
        for (JSONObject o : r.store.where("orders", "MemberID", mid)) {
            int st = o.getIntValue("Status");
            if (st >= 0 && st < 3) byStatus[st]++;
        }
        int returns = 0;
        for (JSONObject o : r.store.where("returns", "MemberID", mid)) {
            int st = o.getIntValue("Status");
            if (st == 0 || st == 1) returns++;
        }
        int unread = 0;
        for (JSONObject m : r.store.where("messages", "MemberID", mid)) if (m.getIntValue("IsRead") == 0) unread++;
        JSONObject d = Store.pick(u, "Head", "NickName", "Credit", "Integral", "Welfare");
        d.put("OrderNoPay", byStatus[0]);
        d.put("OrderNoSend", byStatus[1]);
        d.put("OrderNoGoods", byStatus[2]);
        d.put("OrderNoReturn", returns);
        d.put("MessageCount", unread);
        return encrypted(r, d);
    }

    /** data: {Head, UserName, NickName, RealName (the user's TrueName), Sex, Birthday}. */
    static JSONObject memberInfo(Req r) throws Exception {
        JSONObject u = user(r);
        JSONObject d = Store.pick(u, "Head", "UserName", "NickName");
        d.put("RealName", u.getString("TrueName"));
        d.put("Sex", u.getIntValue("Sex"));
        d.put("Birthday", u.getString("Birthday"));
        return encrypted(r, d);
    }

    /** data {Head, UserName, NickName, RealName, Sex, Birthday}: saved on the member; a nickname is required. */
    static JSONObject editSave(Req r) throws Exception {
        JSONObject u = user(r), d = r.data();
        String nick = d.getString("NickName");
        if (nick == null || nick.trim().isEmpty()) return fail("请输入昵称");
        u.put("Head", d.getString("Head"));
        u.put("UserName", d.getString("UserName"));
        u.put("NickName", nick.trim());
        u.put("TrueName", d.getString("RealName"));
        u.put("Sex", d.getIntValue("Sex"));
        u.put("Birthday", d.getString("Birthday"));
        return reply(1, "保存成功");
    }

    /** body {token, oldpwd, newpwd}: the old password must match, the new one 6-20 characters. */
    static JSONObject upPwd(Req r) {
        JSONObject u = user(r);
        String oldPwd = r.str("oldpwd"), newPwd = r.str("newpwd");
        if (oldPwd == null || !oldPwd.equals(u.getString("Password"))) return fail("原密码错误");
        if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 20) return fail("密码长度在6-20位字符");
        u.put("Password", newPwd);
        return reply(1, "密码修改成功");
    }

    // ---- daily sign-in ----

    static int checkBase(Req r) {
        Integer v = r.store.settings.getInteger("CheckIntegral");
        return v != null ? v : 5;
    }

    static int checkBonus(Req r) {
        Integer v = r.store.settings.getInteger("CheckBonus");
        return v != null ? v : 20;
    }

    /** Consecutive days signed ending on the given day (0 when that day has no sign-in). */
    static int streak(Req r, int mid, Calendar day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = (Calendar) day.clone();
        int n = 0;
        while (signedOn(r, mid, f.format(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    static boolean signedOn(Req r, int mid, String date) {
        for (JSONObject c : r.store.where("checkins", "MemberID", mid)) if (date.equals(c.getString("Date"))) return true;
        return false;
    }

    /** Points for the n-th consecutive day: the base, plus the bonus on every 7th day. */
    static int points(Req r, int n) {
        return checkBase(r) + (n % 7 == 0 ? checkBonus(r) : 0);
    }

    /** {CurrentDay, CurrentIntegral, NextDay, NextIntegral} for a streak of n days. */
    static JSONObject streakInfo(Req r, int n) {
        JSONObject d = new JSONObject(true);
        d.put("CurrentDay", n);
        d.put("CurrentIntegral", n == 0 ? 0 : points(r, n));
        d.put("NextDay", 7 - n % 7);
        d.put("NextIntegral", checkBonus(r));
        return d;
    }

    /** data: ToDay, CheckRules, CheckRecord ("[d1,d2,...]": this month's signed days), isCheck, streak info. */
    static JSONObject checkInfo(Req r) throws Exception {
        int mid = r.session().mid;
        String today = now("yyyy-MM-dd"), month = today.substring(0, 8);
        List<Integer> days = new ArrayList<Integer>();
        for (JSONObject c : r.store.where("checkins", "MemberID", mid)) {
            String date = c.getString("Date");
            if (date.startsWith(month)) days.add(Integer.parseInt(date.substring(8)));
        }
        java.util.Collections.sort(days);
        boolean checked = signedOn(r, mid, today);
        Calendar from = Calendar.getInstance();
        if (!checked) from.add(Calendar.DAY_OF_MONTH, -1);
        JSONObject d = streakInfo(r, streak(r, mid, from));
        d.put("ToDay", today);
        d.put("CheckRules", "每日签到得" + checkBase(r) + "积分，连续签到每满7天额外得" + checkBonus(r) + "积分");
        d.put("CheckRecord", days.toString().replace(" ", ""));
        d.put("isCheck", checked);
        return encrypted(r, d);
    }

    /** Signs today in once (a second time is refused) and credits the day's points. */
    static JSONObject checkAdd(Req r) throws Exception {
        int mid = r.session().mid;
        String today = now("yyyy-MM-dd");
        if (signedOn(r, mid, today)) return fail("今日已签到");
        JSONObject c = new JSONObject(true);
        c.put("ID", r.store.nextId("checkins"));
        c.put("MemberID", mid);
        c.put("Date", today);
        r.store.table("checkins").add(c);
        int n = streak(r, mid, Calendar.getInstance());
        r.store.change(mid, "Integral", points(r, n), "签到");
        return encrypted(r, streakInfo(r, n));
    }

    // ---- messages ----

    static JSONObject message(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("Type", m.getIntValue("Type"));
        o.put("Title", m.getString("Title"));
        o.put("SendTime", m.getString("AddTime"));
        o.put("Content", m.getString("Content"));
        return o;
    }

    /** data.rows: the newest message of each type the member has. */
    static JSONObject messageTypes(Req r) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<Integer> seen = new ArrayList<Integer>();
        for (JSONObject m : Store.sorted(r.store.where("messages", "MemberID", r.session().mid), "AddTime", true)) {
            if (seen.contains(m.getIntValue("Type"))) continue;
            seen.add(m.getIntValue("Type"));
            rows.add(message(m));
        }
        return encrypted(r, Store.rows(rows, rows.size()));
    }

    /** data {rows, page, type}: that page of the type's messages, newest first; they become read. */
    static JSONObject messageList(Req r) throws Exception {
        JSONObject q = r.data();
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject m : r.store.where("messages", "MemberID", r.session().mid))
            if (m.getIntValue("Type") == q.getIntValue("type")) all.add(m);
        all = Store.sorted(all, "AddTime", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject m : Store.page(all, q.getIntValue("page"), q.getIntValue("rows"))) {
            m.put("IsRead", 1);
            rows.add(message(m));
        }
        return encrypted(r, Store.rows(rows, all.size()));
    }

    // ---- balance logs ----

    /** body {row, page}; data: {Score (the balance), rows of the kind's changes, newest first, total}. */
    static JSONObject logs(Req r, String kind) throws Exception {
        JSONObject u = user(r);
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject l : r.store.where("logs", "MemberID", u.getIntValue("ID")))
            if (kind.equals(l.getString("Kind"))) all.add(l);
        all = Store.sorted(all, "ID", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject l : Store.page(all, r.num("page"), r.num("row"))) {
            JSONObject o = new JSONObject(true);
            double amount = l.getDoubleValue("Amount");
            o.put("ID", l.getIntValue("ID"));
            o.put("ChangeType", l.getString("Des"));
            o.put("Change", Math.abs(amount));
            o.put("isPlus", amount >= 0 ? 1 : 0);
            o.put("OperatorTime", l.getString("AddTime"));
            rows.add(o);
        }
        JSONObject d = Store.rows(rows, all.size());
        d.put("Score", u.getDoubleValue(kind));
        return encrypted(r, d);
    }

    // ---- recommend a merchant ----

    /** data: the merchant's Name, Tel, area, Address, LegalPerson and four photo URLs, all required. */
    static JSONObject addBusiness(Req r) throws Exception {
        JSONObject d = r.data();
        for (String k : new String[]{"Name", "Tel", "Address", "LegalPerson", "BusinessLicense", "BankCard", "DoorHead", "IDCard"}) {
            String v = d.getString(k);
            if (v == null || v.trim().isEmpty()) return fail("请填写完整的商家信息");
        }
        if (area(r, d.getIntValue("ProvinceID"), d.getIntValue("CityID"), d.getIntValue("CountyID")) == null)
            return fail("请选择省市区");
        JSONObject b = Store.pick(d, "Name", "Tel", "ProvinceID", "CityID", "CountyID", "Address", "LegalPerson",
                "BusinessLicense", "BankCard", "DoorHead", "IDCard");
        b.put("ID", r.store.nextId("business_applies"));
        b.put("MemberID", r.session().mid);
        b.put("Status", 0);
        b.put("AddTime", now("yyyy-MM-dd HH:mm:ss"));
        r.store.table("business_applies").add(b);
        return reply(1, "提交成功，请等待审核");
    }

    // ---- areas ----

    /** dynamic.rows: the provinces, each with CityList, each with CountyList. */
    static JSONObject areas(Req r) {
        List<JSONObject> rows = r.store.table("areas");
        return ok("dynamic", Store.rows(rows, rows.size()));
    }

    /** [province, city, county] names for the three ids, or null when they don't nest. */
    static String[] area(Req r, int pid, int cid, int tid) {
        JSONObject p = r.store.find("areas", "ID", pid);
        if (p == null) return null;
        for (Object c : p.getJSONArray("CityList")) {
            JSONObject city = (JSONObject) c;
            if (city.getIntValue("ID") != cid) continue;
            for (Object t : city.getJSONArray("CountyList"))
                if (((JSONObject) t).getIntValue("ID") == tid)
                    return new String[]{p.getString("Name"), city.getString("Name"), ((JSONObject) t).getString("Name")};
        }
        return null;
    }

    // ---- addresses ----

    static final String[] ADDRESS_KEYS = {"ID", "Name", "Mobile", "ProvinceID", "CityID", "CountyID", "ProvinceName",
            "CityName", "CountyName", "Address", "ZipCode", "IsDefault"};

    /** The member's address with that id, or null. */
    static JSONObject address(Req r, int id) {
        JSONObject a = r.store.find("addresses", "ID", id);
        return a != null && a.getIntValue("MemberID") == r.session().mid ? a : null;
    }

    /** data {rows, page}: that page of the member's addresses, the default first, then newest. */
    static JSONObject addressList(Req r) throws Exception {
        JSONObject q = r.data();
        List<JSONObject> all = Store.sorted(r.store.where("addresses", "MemberID", r.session().mid), "ID", true);
        all = Store.sorted(all, "IsDefault", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : Store.page(all, q.getIntValue("page"), q.getIntValue("rows"))) rows.add(Store.pick(a, ADDRESS_KEYS));
        return encrypted(r, Store.rows(rows, all.size()));
    }

    static void makeDefault(Req r, JSONObject a) {
        for (JSONObject o : r.store.where("addresses", "MemberID", a.getIntValue("MemberID"))) o.put("IsDefault", 0);
        a.put("IsDefault", 1);
    }

    /** data = the address id: it becomes the member's only default. */
    static JSONObject addressDefault(Req r) throws Exception {
        JSONObject a = address(r, Integer.parseInt(dataText(r)));
        if (a == null) return fail("地址不存在");
        makeDefault(r, a);
        return reply(1, "设置成功");
    }

    /** data = the address id: removed. */
    static JSONObject addressDel(Req r) throws Exception {
        JSONObject a = address(r, Integer.parseInt(dataText(r)));
        if (a == null) return fail("地址不存在");
        r.store.table("addresses").remove(a);
        return reply(1, "删除成功");
    }

    /** data = the address id; reply data: its fields, with the default flag as "isDefault". */
    static JSONObject addressShow(Req r) throws Exception {
        JSONObject a = address(r, Integer.parseInt(dataText(r)));
        if (a == null) return fail("地址不存在");
        JSONObject d = Store.pick(a, ADDRESS_KEYS);
        d.put("isDefault", d.remove("IsDefault"));
        return encrypted(r, d);
    }

    /** data {ID (0 = new), Name, Mobile, ProvinceID, CityID, CountyID, Address, ZipCode, isDefault}. */
    static JSONObject addressSave(Req r) throws Exception {
        JSONObject d = r.data();
        int id = d.getIntValue("ID");
        String name = d.getString("Name"), mobile = d.getString("Mobile"), addr = d.getString("Address");
        if (name == null || name.trim().isEmpty() || addr == null || addr.trim().isEmpty()) return fail("请填写完整的地址");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) return fail("请输入正确的手机号码");
        String[] names = area(r, d.getIntValue("ProvinceID"), d.getIntValue("CityID"), d.getIntValue("CountyID"));
        if (names == null) return fail("请选择所在地区");
        JSONObject a;
        if (id == 0) {
            a = new JSONObject(true);
            a.put("ID", r.store.nextId("addresses"));
            a.put("MemberID", r.session().mid);
            a.put("IsDefault", 0);
            r.store.table("addresses").add(a);
        } else if ((a = address(r, id)) == null) {
            return fail("地址不存在");
        }
        a.put("Name", name.trim());
        a.put("Mobile", mobile);
        a.put("ProvinceID", d.getIntValue("ProvinceID"));
        a.put("CityID", d.getIntValue("CityID"));
        a.put("CountyID", d.getIntValue("CountyID"));
        a.put("ProvinceName", names[0]);
        a.put("CityName", names[1]);
        a.put("CountyName", names[2]);
        a.put("Address", addr.trim());
        a.put("ZipCode", d.getString("ZipCode"));
        if (d.getIntValue("isDefault") == 1) makeDefault(r, a);
        else a.put("IsDefault", 0);
        return reply(1, "保存成功");
    }

    // ---- favourites ----

    /** data {rows, page}: the member's favourite goods {ID (the favourite), CommodityID, name, pic, price}. */
    static JSONObject goodsCollections(Req r) throws Exception {
        JSONObject q = r.data();
        List<JSONObject> all = Store.sorted(r.store.where("collections", "MemberID", r.session().mid), "ID", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : Store.page(all, q.getIntValue("page"), q.getIntValue("rows"))) {
            JSONObject p = r.store.find("products", "ID", c.getIntValue("CommodityID"));
            if (p == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("ID", c.getIntValue("ID"));
            o.put("CommodityID", p.getIntValue("ID"));
            o.put("CommodityName", p.getString("Name"));
            o.put("CommodityPic", p.getString("MainPic"));
            o.put("CommodityDes", p.getString("Des"));
            o.put("CommoditySalePrice", String.format("%.2f", p.getDoubleValue("SalePrice")));
            rows.add(o);
        }
        return encrypted(r, Store.rows(rows, all.size()));
    }

    /** data {rows, page, x, y}: the member's favourite merchants with their distance (m) from (x, y). */
    static JSONObject merchantCollections(Req r) throws Exception {
        JSONObject q = r.data();
        List<JSONObject> all = Store.sorted(r.store.where("merchant_collections", "MemberID", r.session().mid), "ID", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : Store.page(all, q.getIntValue("page"), q.getIntValue("rows"))) {
            JSONObject m = r.store.find("merchants", "ID", c.getIntValue("BusinessID"));
            if (m == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("ID", c.getIntValue("ID"));
            o.put("BusinessID", m.getIntValue("ID"));
            o.put("BusinessName", m.getString("Name"));
            o.put("BusinessPic", m.getString("Logo"));
            o.put("BusinessAddress", m.getString("Address"));
            o.put("BusinessScore", m.getDoubleValue("Score"));
            o.put("Distance", m.containsKey("X") ? distance(q.getDoubleValue("x"), q.getDoubleValue("y"),
                    m.getDoubleValue("X"), m.getDoubleValue("Y")) : 0);
            rows.add(o);
        }
        return encrypted(r, Store.rows(rows, all.size()));
    }

    /** Metres between two (longitude, latitude) points. */
    static double distance(double x1, double y1, double x2, double y2) {
        double la1 = Math.toRadians(y1), la2 = Math.toRadians(y2);
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(x2 - x1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** data {id: [favourite ids]}: the member's favourites among them are removed. */
    static JSONObject delCollections(Req r, String table) throws Exception {
        JSONArray ids = r.data().getJSONArray("id");
        int mid = r.session().mid, n = 0;
        if (ids != null)
            for (Object id : ids) {
                JSONObject c = r.store.find(table, "ID", id);
                if (c != null && c.getIntValue("MemberID") == mid && r.store.table(table).remove(c)) n++;
            }
        if (n == 0) return fail("请至少选择一项");
        return reply(1, "删除成功");
    }
}
