// Backend stand-in for the app's server (tests and the start run it): nearby merchants (classes,
// areas, the list by distance, detail, favourites, comments) and the merchant pay-bill (pay page,
// bill, its amount and balance payment, records, refund requests, reviews).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class NearbyApi {
    static void register(StubServer s) {
        s.on("api/Business/getBusinessClass", NearbyApi::classes);
        s.on("api/Tool/AreaCounty", NearbyApi::areas);
        s.on("api/Business/getBusinessList", NearbyApi::list);
        s.on("api/Business/getBusiness", NearbyApi::detail);
        s.on("api/Business/setCollection", NearbyApi::collect);
        s.on("api/Business/BusinessEvaluation", NearbyApi::comments);
        s.on("api/Business/PayPage", NearbyApi::payPage);
        s.on("api/Business/BusinessPay", NearbyApi::addBill);
        s.on("api/Business/getOrderAmount", NearbyApi::billAmount);
        s.on("api/Pay/BusinessPayBalance", NearbyApi::payBill);
        s.on("api/Business/getNameLogo", NearbyApi::nameLogo);
        s.on("api/Business/AddOrderEvaluation", NearbyApi::review);
        s.on("api/Business/BusinessPayList", NearbyApi::bills);
        s.on("api/Business/setBusinessPayRefund", NearbyApi::refund);
    }

    /** dynamic.rows: the merchant classes {ID, Name, ICON}. */
    static JSONObject classes(Req r) {
        List<JSONObject> rows = r.store.table("merchant_classes");
        return ok("dynamic", Store.rows(rows, rows.size()));
    }

    /** dynamic {cityname}; dynamic.rows: that city's areas {ID, Name} (every area when no city is named). */
    static JSONObject areas(Req r) {
        String city = r.dyn().getString("cityname");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : r.store.table("merchant_areas"))
            if (city == null || city.isEmpty() || city.equals(a.getString("CityName"))) rows.add(Store.pick(a, "ID", "Name"));
        return ok("dynamic", Store.rows(rows, rows.size()));
    }

    /**
     * data {name, page, rows, x (longitude), y (latitude), classid, countyid, businessid}: merchants
     * matching the filters (0 / "" = any), nearest first when x and y are known, a page of
     * {ID, Name, BusinessPic, Address, Distance (km), Score}.
     */
    static JSONObject list(Req r) {
        JSONObject d = r.body.getJSONObject("data");
        if (d == null) d = new JSONObject();
        String name = d.getString("name");
        int classId = d.getIntValue("classid"), countyId = d.getIntValue("countyid"), businessId = d.getIntValue("businessid");
        double[] at = coords(d.getString("x"), d.getString("y"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject m : r.store.table("merchants")) {
            if (classId > 0 && m.getIntValue("ClassID") != classId) continue;
            if (countyId > 0 && m.getIntValue("CountyID") != countyId) continue;
            if (businessId > 0 && m.getIntValue("BusinessID") != businessId) continue;
            if (name != null && !name.isEmpty() && !m.getString("Name").contains(name)) continue;
            found.add(row(r.store, m, at));
        }
        if (at != null) found = Store.sorted(found, "Distance", false);
        return ok("dynamic", Store.rows(Store.page(found, d.getIntValue("page"), d.getIntValue("rows")), found.size()));
    }

    /** dynamic {id, type, X, Y}; dynamic.rows: the merchant (pictures: DeputyPic, else the Logo), its discounts and its three nearest neighbours. */
    static JSONObject detail(Req r) {
        JSONObject d = r.dyn();
        JSONObject m = r.store.find("merchants", "ID", d.getIntValue("id"));
        if (m == null) return fail("商家不存在");
        double[] at = coords(d.getString("X"), d.getString("Y"));
        JSONObject o = Store.pick(m, "ID", "BusinessID", "Name", "Address", "Tel", "X", "Y", "Discount");
        o.put("DeputyPic", m.getString("DeputyPic") != null ? m.getString("DeputyPic") : m.getString("Logo"));
        o.put("Score", score(r.store, m.getIntValue("ID")));
        Store.Session s = r.optSession();
        o.put("IsCollection", s != null && collection(r.store, s.mid, m.getIntValue("ID")) != null ? 1 : 0);
        double[] here = coords(m.getString("X"), m.getString("Y"));
        List<JSONObject> near = new ArrayList<JSONObject>();
        for (JSONObject other : r.store.table("merchants"))
            if (other != m && other.containsKey("X")) near.add(row(r.store, other, here != null ? here : at));
        o.put("NearbyBusiness", Store.page(Store.sorted(near, "Distance", false), 1, 3));
        JSONObject dyn = new JSONObject();
        dyn.put("rows", o);
        return ok("dynamic", dyn);
    }

    /** data {id}: favourite on, or off when it already is one. */
    static JSONObject collect(Req r) throws Exception {
        Store.Session s = r.session();
        int id = r.data().getIntValue("id");
        if (r.store.find("merchants", "ID", id) == null) return fail("商家不存在");
        JSONObject c = collection(r.store, s.mid, id);
        if (c != null) {
            r.store.table("merchant_collections").remove(c);
            return reply(1, "取消收藏成功");
        }
        c = new JSONObject(true);
        c.put("ID", r.store.nextId("merchant_collections"));
        c.put("MemberID", s.mid);
        c.put("BusinessID", id);
        c.put("AddTime", now());
        r.store.table("merchant_collections").add(c);
        return reply(1, "收藏成功");
    }

    /** data {businessid, rows, page, ispic}: dynamic {rows (newest first; ispic 1: with photos only), total, Score}. */
    static JSONObject comments(Req r) {
        JSONObject d = r.body.getJSONObject("data");
        int id = d.getIntValue("businessid");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : Store.sorted(r.store.where("merchant_comments", "BusinessID", id), "AddTime", true))
            if (d.getIntValue("ispic") != 1 || !c.getString("IMG").isEmpty())
                rows.add(Store.pick(c, "Name", "Pic", "AddTime", "Content", "Score", "IMG", "Reply"));
        JSONObject o = Store.rows(Store.page(rows, d.getIntValue("page"), d.getIntValue("rows")), rows.size());
        o.put("Score", score(r.store, id));
        return ok("dynamic", o);
    }

    /** data {businessid}: data = {Name, Integral, Welfare (the member's), Discount (the bill categories)}. */
    static JSONObject payPage(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject m = r.store.find("merchants", "ID", r.data().getIntValue("businessid"));
        if (m == null) return fail("商家不存在");
        JSONObject u = r.store.find("users", "ID", s.mid);
        JSONObject o = new JSONObject(true);
        o.put("Name", m.getString("Name"));
        o.put("Integral", u.getIntValue("Integral"));
        o.put("Welfare", u.getDoubleValue("Welfare"));
        o.put("Discount", m.getJSONArray("PayCategory") != null ? m.getJSONArray("PayCategory") : new JSONArray());
        return ok("data", r.encrypt(o));
    }

    /**
     * data {businessid, category [{categoryid, consumeamount}], notamount, promotion [{typeid}]}:
     * the bill with each category's discount, points (typeid 1) and welfare (typeid 2) taken off.
     * Something left to pay: result 1, data {OrderID, OrderNO}, unpaid. Nothing left: result 2, paid.
     */
    static JSONObject addBill(Req r) throws Exception {
        Store.Session s = r.session();
        Store st = r.store;
        JSONObject d = r.data();
        JSONObject m = st.find("merchants", "ID", d.getIntValue("businessid"));
        if (m == null) return fail("商家不存在");
        double consume = d.getDoubleValue("notamount"), due = consume;
        JSONArray cats = m.getJSONArray("PayCategory");
        for (Object o : d.getJSONArray("category")) {
            JSONObject c = (JSONObject) o;
            double amount = c.getDoubleValue("consumeamount");
            if (amount == 0) continue;
            JSONObject cat = null;
            for (int i = 0; cats != null && i < cats.size(); i++)
                if (cats.getJSONObject(i).getIntValue("ID") == c.getIntValue("categoryid")) cat = cats.getJSONObject(i);
            if (cat == null) return fail("消费类别不存在");
            consume += amount;
            due += money(amount * cat.getDoubleValue("Discount") / 10);
        }
        if (consume <= 0) return fail("请输入消费金额");
        double discounted = due;
        JSONObject take = CartApi.deductions(st, s.mid, due);
        int points = 0;
        double welfare = 0;
        for (Object o : d.getJSONArray("promotion")) {
            int type = ((JSONObject) o).getIntValue("typeid");
            if (type == 1) {
                points = take.getIntValue("Integral");
                due -= take.getDoubleValue("RMB");
            } else if (type == 2) {
                welfare = Math.min(take.getIntValue("Welfare"), Math.max(due, 0));
                due -= welfare;
            }
        }
        due = money(Math.max(due, 0));
        JSONObject b = new JSONObject(true);
        b.put("ID", st.nextId("paybills"));
        b.put("NO", "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.getIntValue("ID"));
        b.put("MemberID", s.mid);
        b.put("StoreID", m.getIntValue("ID"));
        b.put("Status", due > 0 ? 0 : 1);
        b.put("AddTime", now());
        b.put("ConsumeAmount", money(consume));
        b.put("Discount", Math.round(discounted / consume * 100) / 10.0);
        b.put("Integral", points);
        b.put("Welfare", welfare);
        b.put("PayAmount", due);
        b.put("RefundAmount", 0);
        b.put("Reviewed", 0);
        st.table("paybills").add(b);
        if (points > 0) st.change(s.mid, "Integral", -points, "买单抵扣 " + b.getString("NO"));
        if (welfare > 0) st.change(s.mid, "Welfare", -welfare, "买单抵扣 " + b.getString("NO"));
        JSONObject o = new JSONObject(true);
        o.put("OrderID", b.getIntValue("ID"));
        o.put("OrderNO", b.getString("NO"));
        JSONObject rep = reply(due > 0 ? 1 : 2, due > 0 ? "下单成功" : "结算成功");
        rep.put("data", r.encrypt(o));
        return rep;
    }

    /** data {OrderID}: data = {rows: {PaymentAmount, Credit}} for the member's unpaid bill. */
    static JSONObject billAmount(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject b = unpaidBill(r, s);
        if (b == null) return fail("订单不存在或已支付");
        JSONObject rows = new JSONObject(true);
        rows.put("PaymentAmount", String.format(java.util.Locale.US, "%.2f", b.getDoubleValue("PayAmount")));
        rows.put("Credit", String.format(java.util.Locale.US, "%.2f", r.store.find("users", "ID", s.mid).getDoubleValue("Credit")));
        JSONObject o = new JSONObject();
        o.put("rows", rows);
        return ok("data", r.encrypt(o));
    }

    /** data {OrderID}: pays the member's unpaid bill from the credit balance; refused when it is short. */
    static JSONObject payBill(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject b = unpaidBill(r, s);
        if (b == null) return fail("订单不存在或已支付");
        double amount = b.getDoubleValue("PayAmount");
        if (r.store.find("users", "ID", s.mid).getDoubleValue("Credit") < amount) return fail("授信余额不足");
        r.store.change(s.mid, "Credit", -amount, "买单支付 " + b.getString("NO"));
        b.put("Status", 1);
        return reply(1, "支付成功");
    }

    /** data {businessid}: data = {Name, Pic}. */
    static JSONObject nameLogo(Req r) throws Exception {
        r.session();
        JSONObject m = r.store.find("merchants", "ID", r.data().getIntValue("businessid"));
        if (m == null) return fail("商家不存在");
        JSONObject o = new JSONObject(true);
        o.put("Name", m.getString("Name"));
        o.put("Pic", m.getString("Logo"));
        return ok("data", r.encrypt(o));
    }

    /** data {orderid, score, content, pic (", "-joined)}: one review of the member's paid bill. */
    static JSONObject review(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        JSONObject b = r.store.find("paybills", "ID", d.getIntValue("orderid"));
        if (b == null || b.getIntValue("MemberID") != s.mid || b.getIntValue("Status") != 1) return fail("订单不能评价");
        if (b.getIntValue("Reviewed") == 1) return fail("订单已评价");
        String content = d.getString("content");
        if (content == null || content.trim().isEmpty()) return fail("请输入评价内容");
        List<String> pics = new ArrayList<String>();
        for (String p : String.valueOf(d.getString("pic")).split(",")) if (!p.trim().isEmpty() && !p.trim().equals("null")) pics.add(p.trim());
        JSONObject u = r.store.find("users", "ID", s.mid);
        JSONObject c = new JSONObject(true);
        c.put("ID", r.store.nextId("merchant_comments"));
        c.put("BusinessID", b.getIntValue("StoreID"));
        c.put("OrderID", b.getIntValue("ID"));
        c.put("MemberID", s.mid);
        c.put("Name", u.getString("NickName"));
        c.put("Pic", u.getString("HeadPic") != null ? u.getString("HeadPic") : "");
        c.put("AddTime", now());
        c.put("Content", content.trim());
        c.put("Score", Math.max(1, Math.min(5, d.getDoubleValue("score"))));
        c.put("IMG", String.join(",", pics));
        c.put("Reply", "");
        r.store.table("merchant_comments").add(c);
        b.put("Reviewed", 1);
        return reply(1, "评价成功");
    }

    /** data {page, rows}: data = {rows: the member's bills, newest first, with StoreName, StorePic, StatusName, Button}, total}. */
    static JSONObject bills(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        List<JSONObject> all = Store.sorted(r.store.where("paybills", "MemberID", s.mid), "ID", true);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : Store.page(all, d.getIntValue("page"), d.getIntValue("rows"))) {
            JSONObject o = Store.pick(b, "ID", "NO", "Status", "AddTime", "ConsumeAmount", "Discount", "PayAmount", "StoreID");
            JSONObject m = r.store.find("merchants", "ID", b.getIntValue("StoreID"));
            o.put("StoreName", m.getString("Name"));
            o.put("StorePic", m.getString("Logo"));
            o.put("TrueRefundAmount", b.getDoubleValue("TrueRefundAmount"));
            int st = b.getIntValue("Status");
            o.put("StatusName", st == 0 ? "待支付" : st == 1 ? (b.getIntValue("Reviewed") == 1 ? "已评价" : "已支付") : "退款申请中");
            List<Integer> buttons = st == 0 ? Arrays.asList(1) : st == 1 ? new ArrayList<Integer>(Arrays.asList(4)) : Collections.<Integer>emptyList();
            if (st == 1 && b.getIntValue("Reviewed") == 0) buttons.add(5);
            o.put("Button", buttons);
            rows.add(o);
        }
        return ok("data", r.encrypt(Store.rows(rows, all.size())));
    }

    /** data {orderid, refundamount}: a refund request on the member's paid bill, at most what was paid. */
    static JSONObject refund(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        JSONObject b = r.store.find("paybills", "ID", d.getIntValue("orderid"));
        if (b == null || b.getIntValue("MemberID") != s.mid || b.getIntValue("Status") != 1) return fail("订单不能退款");
        double amount;
        try {
            amount = Double.parseDouble(d.getString("refundamount"));
        } catch (Exception e) {
            return fail("请输入退款金额");
        }
        if (amount <= 0) return fail("请输入退款金额");
        if (amount > b.getDoubleValue("PayAmount")) return fail("退款金额不能大于实付金额");
        b.put("Status", 2);
        b.put("RefundAmount", money(amount));
        return reply(1, "退款申请已提交");
    }

    // ---- helpers ----

    static JSONObject unpaidBill(Req r, Store.Session s) throws Exception {
        JSONObject b = r.store.find("paybills", "ID", r.data().getIntValue("OrderID"));
        return b != null && b.getIntValue("MemberID") == s.mid && b.getIntValue("Status") == 0 ? b : null;
    }

    static JSONObject collection(Store st, int mid, int id) {
        for (JSONObject c : st.where("merchant_collections", "MemberID", mid))
            if (c.getIntValue("BusinessID") == id) return c;
        return null;
    }

    /** The merchant's average comment score (one decimal), or its seeded Score without comments. */
    static double score(Store st, int id) {
        List<JSONObject> cs = st.where("merchant_comments", "BusinessID", id);
        if (cs.isEmpty()) {
            JSONObject m = st.find("merchants", "ID", id);
            return m == null ? 0 : m.getDoubleValue("Score");
        }
        double sum = 0;
        for (JSONObject c : cs) sum += c.getDoubleValue("Score");
        return Math.round(sum / cs.size() * 10) / 10.0;
    }

    /** A list row {ID, Name, BusinessPic, Address, Distance (km from at; 0 when unknown), Score}. */
    static JSONObject row(Store st, JSONObject m, double[] at) {
        JSONObject o = new JSONObject(true);
        o.put("ID", m.getIntValue("ID"));
        o.put("Name", m.getString("Name"));
        o.put("BusinessPic", m.getString("Logo"));
        o.put("Address", m.getString("Address"));
        double[] here = coords(m.getString("X"), m.getString("Y"));
        o.put("Distance", at == null ? 0 : here == null ? 99999 : Math.round(km(at, here) * 1000) / 1000.0);
        o.put("Score", score(st, m.getIntValue("ID")));
        return o;
    }

    /** {longitude, latitude}, or null when either is missing, not a number, or both are 0. */
    static double[] coords(String x, String y) {
        try {
            double lng = Double.parseDouble(x), lat = Double.parseDouble(y);
            return lng == 0 && lat == 0 ? null : new double[]{lng, lat};
        } catch (Exception e) {
            return null;
        }
    }

    /** Great-circle distance in km between {lng, lat} points. */
    static double km(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double dLa = la2 - la1, dLo = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
