// Backend stand-in for the app's server (tests and the start run it): the member's orders (list by
// status, details, cancel, confirm receipt), dispatch records, reviews and returns.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.reply;

class OrdersApi {
    static void register(StubServer s) {
        s.on("api/Order/List", OrdersApi::list);
        s.on("api/Order/getOrder", OrdersApi::getOrder);
        s.on("api/Order/CancelOrder", OrdersApi::cancel);
        s.on("api/Order/GoodsOrder", OrdersApi::receive);
        s.on("api/Order/getDispatcher", OrdersApi::dispatcher);
        s.on("api/Order/noEvaluationList", OrdersApi::toReview);
        s.on("api/Order/AddOrderEvaluation", OrdersApi::addReview);
        s.on("api/Order/OrderEvaluation", OrdersApi::reviews);
        s.on("api/OrderReturn/Save", OrdersApi::saveReturn);
        s.on("api/OrderReturn/List", OrdersApi::returns);
        s.on("api/OrderReturn/getOrderReturn", OrdersApi::getReturn);
    }

    /** Order Status: 0 unpaid, 1 paid (to ship), 2 shipped, 3 received (to review), 4 reviewed, -1 cancelled. */
    static String statusName(int status) {
        switch (status) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 2: return "待收货";
            case 3: return "待评价";
            case 4: return "已完成";
            default: return "已取消";
        }
    }

    /** Return Status: 0 under review, 1 refunding, 2 done, -1 refused. */
    static String returnStatusName(int status) {
        switch (status) {
            case 0: return "审核中";
            case 1: return "退款中";
            case 2: return "已完成";
            default: return "已拒绝";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The member's order with that id, or null. */
    static JSONObject order(Req r, int mid, int id) {
        JSONObject o = r.store.find("orders", "ID", id);
        return o != null && o.getIntValue("MemberID") == mid ? o : null;
    }

    /** Lines still holding something not returned. */
    static boolean returnable(List<JSONObject> lines) {
        for (JSONObject l : lines) if (l.getDoubleValue("Num") > l.getDoubleValue("ReturnsNumber")) return true;
        return false;
    }

    /**
     * The MyOrderModel shape: the shop (SupplierID's name; "自营" without one), amounts (PaymentAmount = Amount + Freight - Discount), the lines
     * (OrderDetail), the address of AddressID and the action buttons of its status (0 cancel, 1 pay,
     * 2 confirm receipt, 3 logistics, 4 return, 5 review, 6 see review).
     */
    static JSONObject model(Store st, JSONObject o) {
        int status = o.getIntValue("Status");
        List<JSONObject> lines = st.where("orderlines", "OrderID", o.get("ID"));
        List<JSONObject> detail = new ArrayList<JSONObject>();
        double num = 0;
        for (JSONObject l : lines) {
            JSONObject d = new JSONObject(true);
            d.put("ID", l.get("ID"));
            d.put("CommodityID", l.get("CommodityID"));
            d.put("SKUID", l.getIntValue("SKUID"));
            d.put("SKUName", l.getString("SKUName"));
            d.put("CommodityName", l.getString("Name"));
            d.put("CommodityDes", l.getString("Des"));
            d.put("CommodityPic", l.getString("Pic"));
            d.put("MemberPrice", l.getDoubleValue("Price"));
            d.put("Num", l.getDoubleValue("Num"));
            d.put("ReturnsNumber", l.getDoubleValue("ReturnsNumber"));
            detail.add(d);
            num += l.getDoubleValue("Num");
        }
        JSONArray buttons = new JSONArray();
        if (status == 0) { buttons.add(0); buttons.add(1); }
        if (status == 2) { buttons.add(2); buttons.add(3); }
        if (status >= 3) {
            buttons.add(3);
            if (returnable(lines)) buttons.add(4);
            buttons.add(status == 3 ? 5 : 6);
        }
        double amount = o.getDoubleValue("Amount"), freight = o.getDoubleValue("Freight"),
                discount = o.getDoubleValue("Discount");
        JSONObject m = new JSONObject(true);
        m.put("ID", o.get("ID"));
        m.put("NO", o.getString("NO"));
        m.put("Status", status);
        m.put("StatusName", statusName(status));
        JSONObject supplier = st.find("suppliers", "ID", o.getIntValue("SupplierID"));
        m.put("SupplierName", supplier != null ? supplier.getString("Name") : "自营");
        m.put("CommodityNum", num);
        m.put("OrderAmount", amount);
        m.put("DispatcherFee", freight);
        m.put("DiscountAmount", discount);
        m.put("PaymentAmount", amount + freight - discount);
        m.put("Payment", status == 0 || !o.containsKey("Payment") ? "未支付" : o.getString("Payment"));
        m.put("Des", o.containsKey("Des") ? o.getString("Des") : "");
        m.put("AddTime", o.getString("AddTime"));
        m.put("Button", buttons);
        m.put("OrderDetail", detail);
        JSONObject a = st.find("addresses", "ID", o.get("AddressID"));
        if (a != null) {
            m.put("MemberAddressName", a.getString("Name"));
            m.put("Mobile", a.getString("Mobile"));
            m.put("ProvinceName", a.getString("ProvinceName"));
            m.put("CityName", a.getString("CityName"));
            m.put("CountyName", a.getString("CountyName"));
            m.put("Address", a.getString("Address"));
            m.put("ZipCode", a.getString("ZipCode"));
        }
        return m;
    }

    /** data {rows, page, status (-1 all)}: reply data = AES {"rows": that page of orders, newest first, "total"}. */
    static JSONObject list(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject d = r.data();
        int status = d.getIntValue("status");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject o : Store.sorted(r.store.where("orders", "MemberID", mid), "AddTime", true))
            if (status == -1 || o.getIntValue("Status") == status) all.add(o);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : Store.page(all, d.getIntValue("page"), d.getIntValue("rows"))) rows.add(model(r.store, o));
        return data(r, Store.rows(rows, all.size()));
    }

    /** data {orderid}: reply data = AES order model. */
    static JSONObject getOrder(Req r) throws Exception {
        JSONObject o = order(r, r.session().mid, r.data().getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        return data(r, model(r.store, o));
    }

    /** data {orderid}: an unpaid order becomes cancelled. */
    static JSONObject cancel(Req r) throws Exception {
        JSONObject o = order(r, r.session().mid, r.data().getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("Status") != 0) return fail("只能取消待付款的订单");
        o.put("Status", -1);
        return reply(1, "订单已取消");
    }

    /** data {orderid}: a shipped order becomes received, with a dispatch record of the signing. */
    static JSONObject receive(Req r) throws Exception {
        JSONObject o = order(r, r.session().mid, r.data().getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("Status") != 2) return fail("该订单还未发货");
        o.put("Status", 3);
        JSONObject rec = new JSONObject(true);
        rec.put("ID", r.store.nextId("dispatches"));
        rec.put("OrderID", o.get("ID"));
        rec.put("StatusDes", "已签收，感谢使用");
        rec.put("AddTime", now());
        r.store.table("dispatches").add(rec);
        return reply(1, "确认收货成功");
    }

    /** data {OrderID}: reply data = AES {ExpressName, ExpressNO, rows: the dispatch records, newest first}. */
    static JSONObject dispatcher(Req r) throws Exception {
        JSONObject o = order(r, r.session().mid, r.data().getIntValue("OrderID"));
        if (o == null) return fail("订单不存在");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject rec : Store.sorted(r.store.where("dispatches", "OrderID", o.get("ID")), "AddTime", true))
            rows.add(Store.pick(rec, "StatusDes", "AddTime"));
        JSONObject w = new JSONObject(true);
        w.put("ExpressName", o.getString("ExpressName"));
        w.put("ExpressNO", o.getString("ExpressNO"));
        w.put("rows", rows);
        return data(r, w);
    }

    /** data {orderid}: a received order's model, whose lines are to be reviewed. */
    static JSONObject toReview(Req r) throws Exception {
        JSONObject o = order(r, r.session().mid, r.data().getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("Status") != 3) return fail("该订单不能评价");
        return data(r, model(r.store, o));
    }

    /**
     * data {orderid, commodity: [{commodityid, skuid, score 1-5, content, pic "url, url"}]}: one
     * review per line of a received order, which then becomes reviewed.
     */
    static JSONObject addReview(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject d = r.data();
        JSONObject o = order(r, mid, d.getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("Status") != 3) return fail("该订单不能评价");
        JSONArray items = d.getJSONArray("commodity");
        List<JSONObject> lines = r.store.where("orderlines", "OrderID", o.get("ID"));
        if (items == null || items.size() != lines.size()) return fail("请评价订单中的每件商品");
        List<JSONObject> reviews = new ArrayList<JSONObject>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject line = null;
            for (JSONObject l : lines)
                if (l.getIntValue("CommodityID") == it.getIntValue("commodityid")
                        && l.getIntValue("SKUID") == it.getIntValue("skuid")) line = l;
            if (line == null) return fail("订单中没有该商品");
            int score = it.getIntValue("score");
            if (score < 1 || score > 5) return fail("请为商品评分");
            String content = it.getString("content");
            if (content == null || content.trim().isEmpty()) return fail("请填写评价内容");
            List<String> pics = new ArrayList<String>();
            String pic = it.getString("pic");
            if (pic != null) for (String p : pic.split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
            JSONObject e = new JSONObject(true);
            e.put("OrderID", o.get("ID"));
            e.put("MemberID", mid);
            e.put("OrderLineID", line.get("ID"));
            e.put("CommodityID", line.get("CommodityID"));
            e.put("SKUID", line.getIntValue("SKUID"));
            e.put("Score", score);
            e.put("Content", content.trim());
            e.put("IMG", String.join(",", pics));
            e.put("Reply", "");
            e.put("AddTime", now());
            reviews.add(e);
        }
        for (JSONObject e : reviews) {
            e.put("ID", r.store.nextId("evaluations"));
            r.store.table("evaluations").add(e);
        }
        o.put("Status", 4);
        return reply(1, "评价成功");
    }

    /**
     * data {orderid (0: all the member's), rows, page}: reply data = AES {"rows": [{OrderNO,
     * Evaluation: [{ID, Name, Pic, Score, AddTime, Content, IMG, Reply}]}] one per order, newest first}.
     */
    static JSONObject reviews(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject d = r.data();
        int orderId = d.getIntValue("orderid");
        if (orderId != 0 && order(r, mid, orderId) == null) return fail("订单不存在");
        List<Object> ids = new ArrayList<Object>();
        for (JSONObject e : Store.sorted(r.store.where("evaluations", "MemberID", mid), "ID", true))
            if ((orderId == 0 || e.getIntValue("OrderID") == orderId) && !ids.contains(e.get("OrderID")))
                ids.add(e.get("OrderID"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object id : Store.page(ids, d.getIntValue("page"), d.getIntValue("rows"))) {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject e : r.store.where("evaluations", "OrderID", id)) {
                JSONObject line = r.store.find("orderlines", "ID", e.get("OrderLineID"));
                JSONObject it = Store.pick(e, "ID", "Score", "AddTime", "Content", "IMG", "Reply");
                it.put("Name", line != null ? line.getString("Name") : "");
                it.put("Pic", line != null ? line.getString("Pic") : "");
                items.add(it);
            }
            JSONObject row = new JSONObject(true);
            row.put("OrderNO", r.store.find("orders", "ID", id).getString("NO"));
            row.put("Evaluation", items);
            rows.add(row);
        }
        return data(r, Store.rows(rows, ids.size()));
    }

    /**
     * data {orderid, des, Pic "url, url", commodity: [{commodityid, skuid, num}]}: a return of a
     * received order's lines, each no more than the line still holds; it starts under review.
     */
    static JSONObject saveReturn(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject d = r.data();
        JSONObject o = order(r, mid, d.getIntValue("orderid"));
        if (o == null) return fail("订单不存在");
        if (o.getIntValue("Status") < 3) return fail("确认收货后才能申请退款");
        String des = d.getString("des");
        if (des == null || des.trim().isEmpty()) return fail("退款原因不能为空");
        JSONArray items = d.getJSONArray("commodity");
        List<JSONObject> lines = r.store.where("orderlines", "OrderID", o.get("ID"));
        List<JSONObject[]> taken = new ArrayList<JSONObject[]>();
        double total = 0;
        int count = 0;
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            double num = it.getDoubleValue("num");
            if (num == 0) continue;
            JSONObject line = null;
            for (JSONObject l : lines)
                if (l.getIntValue("CommodityID") == it.getIntValue("commodityid")
                        && l.getIntValue("SKUID") == it.getIntValue("skuid")) line = l;
            if (line == null) return fail("订单中没有该商品");
            if (num < 0 || num > line.getDoubleValue("Num") - line.getDoubleValue("ReturnsNumber"))
                return fail("退货数量超过可退数量");
            JSONObject rl = new JSONObject(true);
            rl.put("OrderLineID", line.get("ID"));
            rl.put("CommodityName", line.getString("Name"));
            rl.put("CommodityDes", line.getString("Des"));
            rl.put("CommodityPic", line.getString("Pic"));
            rl.put("Price", line.getDoubleValue("Price"));
            rl.put("Num", (int) num);
            taken.add(new JSONObject[]{line, rl});
            total += line.getDoubleValue("Price") * num;
            count += (int) num;
        }
        if (taken.isEmpty()) return fail("请选择退货商品");
        List<String> pics = new ArrayList<String>();
        String pic = d.getString("Pic");
        if (pic != null) for (String p : pic.split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
        int id = r.store.nextId("returns");
        JSONObject ret = new JSONObject(true);
        ret.put("ID", id);
        ret.put("OrderID", o.get("ID"));
        ret.put("MemberID", mid);
        ret.put("Status", 0);
        ret.put("Des", des.trim());
        ret.put("Pic", String.join(",", pics));
        ret.put("ReturnNum", count);
        ret.put("ReturnAmount", Math.round(total * 100) / 100.0);
        ret.put("AddTime", now());
        r.store.table("returns").add(ret);
        for (JSONObject[] t : taken) {
            t[0].put("ReturnsNumber", t[0].getDoubleValue("ReturnsNumber") + t[1].getIntValue("Num"));
            t[1].put("ID", r.store.nextId("returnlines"));
            t[1].put("ReturnID", id);
            r.store.table("returnlines").add(t[1]);
        }
        JSONObject step = new JSONObject(true);
        step.put("ID", r.store.nextId("returnsteps"));
        step.put("ReturnID", id);
        step.put("StatusName", "提交申请");
        step.put("Des", "退款申请已提交，等待商家审核");
        step.put("AddTime", now());
        r.store.table("returnsteps").add(step);
        return reply(1, "退款申请已提交");
    }

    /** data {rows, page, status (-1 all)}: reply data = AES {"rows": that page of returns, newest first, "total"}. */
    static JSONObject returns(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject d = r.data();
        int status = d.getIntValue("status");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (JSONObject ret : Store.sorted(r.store.where("returns", "MemberID", mid), "ID", true))
            if (status == -1 || ret.getIntValue("Status") == status) all.add(ret);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject ret : Store.page(all, d.getIntValue("page"), d.getIntValue("rows"))) {
            JSONObject row = Store.pick(ret, "ID", "ReturnNum", "ReturnAmount");
            row.put("NO", r.store.find("orders", "ID", ret.get("OrderID")).getString("NO"));
            row.put("StatusName", returnStatusName(ret.getIntValue("Status")));
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (JSONObject rl : r.store.where("returnlines", "ReturnID", ret.get("ID")))
                items.add(Store.pick(rl, "CommodityName", "CommodityDes", "CommodityPic", "Price", "Num"));
            row.put("OrderReturnDetail", items);
            rows.add(row);
        }
        return data(r, Store.rows(rows, all.size()));
    }

    /** data {orderid: the return's ID}: reply data = AES {ReturnAmount, Des, Pic, StatusDes: its steps, oldest first}. */
    static JSONObject getReturn(Req r) throws Exception {
        int mid = r.session().mid;
        JSONObject ret = r.store.find("returns", "ID", r.data().getIntValue("orderid"));
        if (ret == null || ret.getIntValue("MemberID") != mid) return fail("退款记录不存在");
        List<JSONObject> steps = new ArrayList<JSONObject>();
        for (JSONObject s : Store.sorted(r.store.where("returnsteps", "ReturnID", ret.get("ID")), "ID", false))
            steps.add(Store.pick(s, "StatusName", "Des"));
        JSONObject m = Store.pick(ret, "ReturnAmount", "Des", "Pic");
        m.put("StatusDes", steps);
        return data(r, m);
    }

    static JSONObject data(Req r, Object value) throws Exception {
        JSONObject o = StubServer.ok();
        o.put("data", r.encrypt(value));
        return o;
    }
}
