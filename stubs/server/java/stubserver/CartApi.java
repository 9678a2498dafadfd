// Backend stand-in for the app's server (tests and the start run it): the cart, checkout
// (default address, points and welfare deduction, freight, order submit) and order payment.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.reply;

class CartApi {
    static void register(StubServer s) {
        s.on("api/ShoppingCart/List", CartApi::list);
        s.on("api/ShoppingCart/ShoppingCartChange", CartApi::change);
        s.on("api/ShoppingCart/Del", CartApi::delete);
        s.on("api/MemberAddress/getDefault", CartApi::defaultAddress);
        s.on("api/Order/IntegraltoRMB", CartApi::integralToRmb);
        s.on("api/Order/getDispatcherFee", CartApi::freight);
        s.on("api/Order/Save", CartApi::save);
        s.on("api/Order/getOrderAmount", CartApi::orderAmount);
        s.on("api/Pay/PayBalance", CartApi::payBalance);
    }

    /**
     * data {page, rows}; data = {"rows": the member's cart lines grouped by supplier
     * [{SupplierID, SupplierName, SupplierCommodity: [{ID, SKUID, CommodityID, Quantity, ...}]}], "total"}.
     */
    static JSONObject list(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
        for (JSONObject line : r.store.where("cart", "MemberID", s.mid)) {
            JSONObject p = r.store.find("products", "ID", line.getIntValue("CommodityID"));
            if (p == null) continue;
            JSONObject g = groups.get(p.getIntValue("SupplierID"));
            if (g == null) {
                g = new JSONObject(true);
                g.put("SupplierID", p.getIntValue("SupplierID"));
                JSONObject supplier = r.store.find("suppliers", "ID", p.getIntValue("SupplierID"));
                g.put("SupplierName", supplier != null ? supplier.getString("Name") : "");
                g.put("SupplierCommodity", new JSONArray());
                groups.put(p.getIntValue("SupplierID"), g);
            }
            JSONObject c = new JSONObject(true);
            c.put("ID", line.getIntValue("ID"));
            c.put("SKUID", line.getIntValue("SKUID"));
            c.put("CommodityID", p.getIntValue("ID"));
            c.put("Quantity", line.getIntValue("Quantity"));
            c.put("CommodityName", p.getString("Name"));
            c.put("CommodityDes", line.getString("SKUName"));
            c.put("CommodityPic", p.getString("MainPic"));
            c.put("PriceUnitName", p.getString("PriceUnitName"));
            c.put("SalePrice", price(r.store, p, line.getIntValue("SKUID")));
            g.getJSONArray("SupplierCommodity").add(c);
        }
        List<JSONObject> all = new ArrayList<JSONObject>(groups.values());
        return ok("data", r.encrypt(Store.rows(Store.page(all, d.getIntValue("page"), d.getIntValue("rows")), all.size())));
    }

    /** data {id (cart line), quantity}: at least 1 and no more than the product's Stock. */
    static JSONObject change(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        JSONObject line = memberRow(r.store, "cart", d.getIntValue("id"), s.mid);
        if (line == null) return fail("购物车中没有该商品");
        int quantity = d.getIntValue("quantity");
        if (quantity < 1) return fail("数量不能小于1");
        JSONObject p = r.store.find("products", "ID", line.getIntValue("CommodityID"));
        if (p != null && p.containsKey("Stock") && quantity > p.getIntValue("Stock")) return fail("库存不足");
        line.put("Quantity", quantity);
        return reply(1, "修改成功");
    }

    /** data {id: [cart line ids]}: removes those of the member's lines. */
    static JSONObject delete(Req r) throws Exception {
        Store.Session s = r.session();
        JSONArray ids = r.data().getJSONArray("id");
        int removed = 0;
        if (ids != null)
            for (Object id : ids) {
                JSONObject line = memberRow(r.store, "cart", ((Number) id).intValue(), s.mid);
                if (line != null && r.store.table("cart").remove(line)) removed++;
            }
        if (removed == 0) return fail("请选择要删除的商品");
        return reply(1, "删除成功");
    }

    /** data = the member's default address (IsDefault = 1). */
    static JSONObject defaultAddress(Req r) throws Exception {
        Store.Session s = r.session();
        for (JSONObject a : r.store.where("addresses", "MemberID", s.mid))
            if (a.getIntValue("IsDefault") == 1) return ok("data", r.encrypt(a));
        return fail("请先添加收货地址");
    }

    /**
     * data {commodityamount}; data = {Integral: points usable, RMB: what they are worth (IntegralRate
     * points a yuan, at most the amount), Welfare: the welfare balance (at most the amount)}.
     */
    static JSONObject integralToRmb(Req r) throws Exception {
        Store.Session s = r.session();
        return ok("data", r.encrypt(deductions(r.store, s.mid, r.data().getDoubleValue("commodityamount"))));
    }

    /** What the member's points and welfare can take off an amount: {Integral, RMB, Welfare}. */
    static JSONObject deductions(Store st, int mid, double amount) {
        JSONObject user = st.find("users", "ID", mid);
        double[] used = points(st, user, Math.max(amount, 0));
        JSONObject o = new JSONObject(true);
        o.put("Integral", (int) used[0]);
        o.put("RMB", used[1]);
        o.put("Welfare", (int) Math.min(user.getDoubleValue("Welfare"), Math.floor(Math.max(amount, 0))));
        return o;
    }

    /** data {memberaddressid, commodity [{commodityid, num}]}; data = {DispatcherFee} from the store's prices. */
    static JSONObject freight(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        if (memberRow(r.store, "addresses", d.getIntValue("memberaddressid"), s.mid) == null) return fail("请选择收货地址");
        double goods = goodsAmount(r.store, d.getJSONArray("commodity"));
        if (goods < 0) return fail("商品不存在");
        JSONObject o = new JSONObject(true);
        o.put("DispatcherFee", money(freightOf(r.store, goods)));
        return ok("data", r.encrypt(o));
    }

    /**
     * data {commodity [{commodityid, num, skuid}], promotion [{typeid 1 points / 2 welfare}], des,
     * memberaddressid, supplierid}: saves an unpaid order {Amount (goods), Freight, Discount (points
     * and welfare)}, paid at once when the deductions cover it (result 2); takes the points and
     * welfare used and the ordered lines out of the cart.
     * data = {OrderID, OrderNO}.
     */
    static JSONObject save(Req r) throws Exception {
        Store.Session s = r.session();
        Store st = r.store;
        JSONObject d = r.data();
        JSONObject address = memberRow(st, "addresses", d.getIntValue("memberaddressid"), s.mid);
        if (address == null) return fail("请选择收货地址");
        JSONArray commodity = d.getJSONArray("commodity");
        double goods = goodsAmount(st, commodity);
        if (goods <= 0) return fail("商品不存在");
        for (Object o : commodity) {
            JSONObject c = (JSONObject) o;
            JSONObject p = st.find("products", "ID", c.getIntValue("commodityid"));
            if (p.containsKey("Stock") && c.getIntValue("num") > p.getIntValue("Stock")) return fail(p.getString("Name") + "库存不足");
        }
        boolean usePoints = false, useWelfare = false;
        JSONArray promotion = d.getJSONArray("promotion");
        if (promotion != null)
            for (Object o : promotion) {
                int type = ((JSONObject) o).getIntValue("typeid");
                usePoints |= type == 1;
                useWelfare |= type == 2;
            }
        JSONObject user = st.find("users", "ID", s.mid);
        double freight = freightOf(st, goods), amount = goods + freight;
        double[] points = usePoints ? points(st, user, goods) : new double[]{0, 0};
        amount = round(amount - points[1]);
        // As IntegraltoRMB offered it (at most the goods' whole yuan), and no more than is left.
        double welfare = useWelfare ? Math.min(Math.min(user.getDoubleValue("Welfare"), Math.floor(goods)), amount) : 0;
        amount = round(amount - welfare);

        int id = st.nextId("orders");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject order = new JSONObject(true);
        order.put("ID", id);
        order.put("NO", "LLJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.put("MemberID", s.mid);
        order.put("SupplierID", d.getIntValue("supplierid"));
        order.put("Status", amount > 0 ? 0 : 1);
        order.put("Amount", round(goods));
        order.put("Freight", freight);
        order.put("Discount", round(points[1] + welfare));
        order.put("Integral", points[0]);
        order.put("Welfare", welfare);
        if (amount <= 0) order.put("Payment", "积分福利抵扣");
        order.put("AddressID", address.getIntValue("ID"));
        order.put("Des", d.getString("des"));
        order.put("AddTime", now);
        st.table("orders").add(order);
        for (Object o : commodity) {
            JSONObject c = (JSONObject) o;
            JSONObject p = st.find("products", "ID", c.getIntValue("commodityid"));
            JSONObject line = new JSONObject(true);
            line.put("ID", st.nextId("orderlines"));
            line.put("OrderID", id);
            line.put("CommodityID", p.getIntValue("ID"));
            line.put("SKUID", c.getIntValue("skuid"));
            line.put("Name", p.getString("Name"));
            line.put("Pic", p.getString("MainPic"));
            line.put("Price", price(st, p, c.getIntValue("skuid")));
            line.put("Num", c.getIntValue("num"));
            st.table("orderlines").add(line);
            for (JSONObject cart : st.where("cart", "MemberID", s.mid))
                if (cart.getIntValue("CommodityID") == p.getIntValue("ID") && cart.getIntValue("SKUID") == c.getIntValue("skuid"))
                    st.table("cart").remove(cart);
        }
        if (points[0] > 0) st.change(s.mid, "Integral", -points[0], "订单" + order.getString("NO") + "积分抵扣");
        if (welfare > 0) st.change(s.mid, "Welfare", -welfare, "订单" + order.getString("NO") + "福利抵扣");
        JSONObject data = new JSONObject(true);
        data.put("OrderID", id);
        data.put("OrderNO", order.getString("NO"));
        JSONObject o = reply(amount > 0 ? 1 : 2, amount > 0 ? "下单成功" : "支付成功");
        o.put("data", r.encrypt(data));
        return o;
    }

    /** data {OrderID}; data = {"rows": {PaymentAmount, Credit}} for the member's unpaid order. */
    static JSONObject orderAmount(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject order = memberRow(r.store, "orders", r.data().getIntValue("OrderID"), s.mid);
        if (order == null) return fail("订单不存在");
        if (order.getIntValue("Status") != 0) return fail("订单不是待付款状态");
        JSONObject rows = new JSONObject(true);
        rows.put("PaymentAmount", money(payable(order)));
        rows.put("Credit", money(r.store.find("users", "ID", s.mid).getDoubleValue("Credit")));
        JSONObject o = new JSONObject(true);
        o.put("rows", rows);
        return ok("data", r.encrypt(o));
    }

    /** data {OrderID}: pays the member's unpaid order from the credit balance; the order becomes paid. */
    static JSONObject payBalance(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject order = memberRow(r.store, "orders", r.data().getIntValue("OrderID"), s.mid);
        if (order == null) return fail("订单不存在");
        if (order.getIntValue("Status") != 0) return fail("订单不是待付款状态");
        double amount = payable(order);
        if (r.store.find("users", "ID", s.mid).getDoubleValue("Credit") < amount) return fail("授信额度不足");
        r.store.change(s.mid, "Credit", -amount, "订单" + order.getString("NO") + "支付");
        order.put("Status", 1);
        order.put("Payment", "授信支付");
        order.put("PayTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return reply(1, "支付成功");
    }

    // ---- helpers ----

    /** The row of the table with this ID that belongs to the member, or null. */
    static JSONObject memberRow(Store st, String table, int id, int mid) {
        JSONObject row = st.find(table, "ID", id);
        return row != null && row.getIntValue("MemberID") == mid ? row : null;
    }

    /** Sum of the store's price times num over [{commodityid, num, skuid}]; -1 when a product is unknown. */
    static double goodsAmount(Store st, JSONArray commodity) {
        double sum = 0;
        if (commodity == null) return -1;
        for (Object o : commodity) {
            JSONObject c = (JSONObject) o;
            JSONObject p = st.find("products", "ID", c.getIntValue("commodityid"));
            if (p == null || c.getIntValue("num") < 1) return -1;
            sum += price(st, p, c.getIntValue("skuid")) * c.getIntValue("num");
        }
        return round(sum);
    }

    /** What is left to pay: Amount + Freight - Discount. */
    static double payable(JSONObject order) {
        return round(order.getDoubleValue("Amount") + order.getDoubleValue("Freight") - order.getDoubleValue("Discount"));
    }

    /** The SKU's price (the skus table), or the product's for SKU 0. */
    static double price(Store st, JSONObject product, int skuId) {
        JSONObject sku = skuId != 0 ? st.find("skus", "ID", skuId) : null;
        return (sku != null ? sku : product).getDoubleValue("SalePrice");
    }

    /** The settings' Freight, free from FreeFreight on. */
    static double freightOf(Store st, double goods) {
        return goods >= st.settings.getDoubleValue("FreeFreight") ? 0 : st.settings.getDoubleValue("Freight");
    }

    /** {points used, yuan}: whole cents of IntegralRate points a yuan, up to the amount. */
    static double[] points(Store st, JSONObject user, double amount) {
        int rate = st.settings.getIntValue("IntegralRate");
        long cents = Math.min((long) (user.getDoubleValue("Integral") * 100 / rate), Math.round(amount * 100));
        return new double[]{cents * rate / 100.0, cents / 100.0};
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
