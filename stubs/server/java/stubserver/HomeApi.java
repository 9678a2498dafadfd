// Backend stand-in for the app's server (tests and the start run it): the home tab's loads
// (banners, home info, newest products, recommended merchants), categories, product lists and
// search, guess-you-love, product detail with its specs, comments, favourite, add to cart, buy now.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class HomeApi {
    static void register(StubServer s) {
        s.on("api/Banner/List", HomeApi::banners);
        s.on("api/Home/getInfo", HomeApi::info);
        s.on("api/Commodity/NewList", HomeApi::newProducts);
        s.on("api/Business/getRec", HomeApi::recommendedMerchants);
        s.on("api/Commodityclass/List", HomeApi::classes);
        s.on("api/Commodity/List", HomeApi::products);
        s.on("api/Commodity/BuyList", HomeApi::guessYouLove);
        s.on("api/Commodity/getCommodity", HomeApi::detail);
        s.on("api/Commodity/getCommoditySKU", HomeApi::skuPrice);
        s.on("api/Commodity/CommodityEvaluation", HomeApi::comments);
        s.on("api/Commodity/setCollection", HomeApi::collect);
        s.on("api/ShoppingCart/Change", HomeApi::addToCart);
        s.on("api/Commodity/CommodityBuy", HomeApi::buyNow);
    }

    /** dynamic.rows: banners {ID, Pic, URL} by Sort. */
    static JSONObject banners(Req r) {
        List<JSONObject> rows = Store.sorted(r.store.table("banners"), "Sort", false);
        return ok("dynamic", Store.rows(rows, rows.size()));
    }

    /**
     * dynamic: ClassList (classes with Home > 0, by Home), AnnouncementList (pages with Notice = 1),
     * HalfBar / AllfBar (ads by Position), MessageCount (the member's unread messages, 0 without a
     * session), HomeText, HomePic.
     */
    static JSONObject info(Req r) {
        Store st = r.store;
        List<JSONObject> classes = new ArrayList<JSONObject>();
        for (JSONObject c : Store.sorted(st.table("classes"), "Home", false))
            if (c.getIntValue("Home") > 0) classes.add(Store.pick(c, "ID", "Name", "ICON"));
        List<JSONObject> notices = new ArrayList<JSONObject>();
        for (JSONObject p : st.where("pages", "Notice", 1)) notices.add(Store.pick(p, "ID", "Title", "CategoriesName"));
        Store.Session s = r.optSession();
        int unread = 0;
        if (s != null)
            for (JSONObject m : st.where("messages", "MemberID", s.mid)) if (m.getIntValue("IsRead") == 0) unread++;
        JSONObject d = new JSONObject(true);
        d.put("ClassList", classes);
        d.put("AnnouncementList", notices);
        d.put("HalfBar", st.where("ads", "Position", "half"));
        d.put("AllfBar", st.where("ads", "Position", "allf"));
        d.put("MessageCount", unread);
        d.put("HomeText", st.settings.getString("HomeText"));
        d.put("HomePic", st.settings.getString("HomePic"));
        return ok("dynamic", d);
    }

    /** body dynamic {page, rows}; dynamic = that page of products, newest (AddTime) first. */
    static JSONObject newProducts(Req r) {
        JSONObject d = r.dyn();
        List<JSONObject> all = Store.sorted(r.store.table("products"), "AddTime", true);
        return ok("dynamic", Store.page(all, d.getIntValue("page"), d.getIntValue("rows")));
    }

    /** dynamic = merchants with IsRec = 1 {ID, Name, Label, Logo, ...}. */
    static JSONObject recommendedMerchants(Req r) {
        return ok("dynamic", r.store.where("merchants", "IsRec", 1));
    }

    /** body dynamic {parentid}; dynamic = the product classes (ID > 0) under that parent, by ID. */
    static JSONObject classes(Req r) {
        int parent = r.dyn().getIntValue("parentid");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : Store.sorted(r.store.table("classes"), "ID", false))
            if (c.getIntValue("ID") > 0 && c.getIntValue("ParentID") == parent) out.add(Store.pick(c, "ID", "Name", "ICON"));
        return ok("dynamic", out);
    }

    /**
     * body dynamic {classid, name, supplierid, ishot, page, rows}: products of that class (0 = any),
     * whose name contains name, of that supplier (0 = any), hot only when ishot = 1; newest first.
     * dynamic = {rows: [{ID, CommodityPic, Name, SalePrice}], total}.
     */
    static JSONObject products(Req r) {
        JSONObject d = r.dyn();
        int classId = d.getIntValue("classid"), supplier = d.getIntValue("supplierid");
        String name = d.getString("name") == null ? "" : d.getString("name").trim();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject p : Store.sorted(r.store.table("products"), "AddTime", true)) {
            if (classId != 0 && p.getIntValue("ClassID") != classId) continue;
            if (supplier != 0 && p.getIntValue("SupplierID") != supplier) continue;
            if (d.getIntValue("ishot") == 1 && p.getIntValue("IsHot") != 1) continue;
            if (!p.getString("Name").contains(name)) continue;
            found.add(listRow(p));
        }
        return ok("dynamic", Store.rows(Store.page(found, d.getIntValue("page"), d.getIntValue("rows")), found.size()));
    }

    /**
     * Member only; body dynamic = AES({page, rows}). Products of the classes the member has bought
     * from (not those bought), newest first, then all others newest first; dynamic =
     * AES({rows: [{ID, CommodityPic, Name, SalePrice}], total}).
     */
    static JSONObject guessYouLove(Req r) throws Exception {
        Store.Session s = r.session();
        Store st = r.store;
        JSONObject d = JSON.parseObject(Crypto.decrypt(r.str("dynamic"), s.key, s.iv));
        Set<Integer> bought = new HashSet<Integer>(), classes = new HashSet<Integer>();
        for (JSONObject o : st.where("orders", "MemberID", s.mid))
            for (JSONObject line : st.where("orderlines", "OrderID", o.getIntValue("ID"))) {
                JSONObject p = st.find("products", "ID", line.getIntValue("CommodityID"));
                bought.add(line.getIntValue("CommodityID"));
                if (p != null) classes.add(p.getIntValue("ClassID"));
            }
        List<JSONObject> near = new ArrayList<JSONObject>(), rest = new ArrayList<JSONObject>();
        for (JSONObject p : Store.sorted(st.table("products"), "AddTime", true)) {
            if (bought.contains(p.getIntValue("ID"))) continue;
            (classes.contains(p.getIntValue("ClassID")) ? near : rest).add(listRow(p));
        }
        near.addAll(rest);
        JSONObject rows = Store.rows(Store.page(near, d.getIntValue("page"), d.getIntValue("rows")), near.size());
        return ok("dynamic", Crypto.encrypt(rows.toJSONString(), s.key, s.iv));
    }

    static JSONObject listRow(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("ID", p.get("ID"));
        o.put("CommodityPic", p.get("MainPic"));
        o.put("Name", p.get("Name"));
        o.put("SalePrice", p.get("SalePrice"));
        return o;
    }

    /**
     * body dynamic {id}, token optional; dynamic.rows = the product with its supplier, pictures,
     * properties (values grouped by property), parameters, recommendations (same class) and
     * isCollection for the member.
     */
    static JSONObject detail(Req r) {
        Store st = r.store;
        JSONObject p = st.find("products", "ID", r.dyn().getIntValue("id"));
        if (p == null) return fail("商品不存在");
        int id = p.getIntValue("ID");
        JSONObject o = Store.pick(p, "ID", "Name", "MainPic", "SalePrice", "Des", "Content", "SupplierID", "HXAccount", "HXPSD");
        o.put("MarketPrice", p.containsKey("MarketPrice") ? p.get("MarketPrice") : p.get("SalePrice"));
        o.put("DeputyPic", p.getString("DeputyPic") != null ? p.getString("DeputyPic") : p.getString("MainPic"));
        JSONObject supplier = st.find("suppliers", "ID", p.getIntValue("SupplierID"));
        o.put("SupplierName", supplier != null ? supplier.getString("Name") : "");
        Map<Integer, JSONObject> props = new LinkedHashMap<Integer, JSONObject>();
        for (JSONObject v : st.where("properties", "CommodityID", id)) {
            JSONObject prop = props.get(v.getIntValue("PropertyID"));
            if (prop == null) {
                props.put(v.getIntValue("PropertyID"), prop = Store.pick(v, "PropertyID", "PropertyName"));
                prop.put("Value", new JSONArray());
            }
            prop.getJSONArray("Value").add(Store.pick(v, "ValID", "Val"));
        }
        o.put("CommodityProperty", new ArrayList<JSONObject>(props.values()));
        List<JSONObject> params = new ArrayList<JSONObject>();
        for (JSONObject v : st.where("parameters", "CommodityID", id)) params.add(Store.pick(v, "ParameterID", "ParameterName", "Val"));
        o.put("CommodityParameter", params);
        List<JSONObject> recs = new ArrayList<JSONObject>();
        for (JSONObject q : Store.sorted(st.where("products", "ClassID", p.getIntValue("ClassID")), "AddTime", true))
            if (q.getIntValue("ID") != id && recs.size() < 6) recs.add(Store.pick(q, "ID", "Name", "MainPic", "SalePrice"));
        o.put("CommodityRec", recs);
        Store.Session s = r.optSession();
        o.put("isCollection", s != null && collection(st, s.mid, id) != null ? 1 : 0);
        JSONObject d = new JSONObject();
        d.put("rows", o);
        return ok("dynamic", d);
    }

    static JSONObject collection(Store st, int mid, int commodityId) {
        for (JSONObject c : st.where("collections", "MemberID", mid))
            if (c.getIntValue("CommodityID") == commodityId) return c;
        return null;
    }

    /**
     * The SKU of a product for the chosen value IDs (one per property, in any order); a product
     * without properties has the one SKU [0] (ID 0, its own name and price). Null when the choice
     * is incomplete or unknown.
     */
    static JSONObject sku(Store st, JSONObject p, JSONArray chosen) {
        if (chosen == null) return null;
        int id = p.getIntValue("ID");
        List<JSONObject> skus = st.where("skus", "CommodityID", id);
        if (st.where("properties", "CommodityID", id).isEmpty()) {
            if (chosen.size() != 1 || chosen.getIntValue(0) != 0) return null;
            JSONObject o = new JSONObject(true);
            o.put("ID", 0);
            o.put("Name", "");
            o.put("SalePrice", p.get("SalePrice"));
            o.put("Pic", p.get("MainPic"));
            return o;
        }
        Set<Integer> want = new HashSet<Integer>();
        for (int i = 0; i < chosen.size(); i++) want.add(chosen.getIntValue(i));
        for (JSONObject k : skus) {
            Set<Integer> has = new HashSet<Integer>();
            for (Object v : k.getJSONArray("Vals")) has.add(((Number) v).intValue());
            if (has.equals(want) && chosen.size() == has.size()) return k;
        }
        return null;
    }

    /** body data {commodityid, sku}; dynamic = {SKUID, Name, SalePrice, Pic} of that choice. */
    static JSONObject skuPrice(Req r) {
        JSONObject d = r.body.getJSONObject("data");
        JSONObject p = r.store.find("products", "ID", d.getIntValue("commodityid"));
        JSONObject k = p == null ? null : sku(r.store, p, d.getJSONArray("sku"));
        if (k == null) return fail("请选择完整的规格");
        JSONObject o = Store.pick(k, "Name", "SalePrice", "Pic");
        o.put("SKUID", k.get("ID"));
        return ok("dynamic", o);
    }

    /**
     * body data {commodityid, rows, page, ispic}: the product's comments, newest first, only those
     * with pictures when ispic = 1; dynamic = {rows, total, Score (the average of all)}.
     */
    static JSONObject comments(Req r) {
        JSONObject d = r.body.getJSONObject("data");
        List<JSONObject> all = Store.sorted(r.store.where("comments", "CommodityID", d.getIntValue("commodityid")), "AddTime", true);
        List<JSONObject> shown = new ArrayList<JSONObject>();
        double sum = 0;
        for (JSONObject c : all) {
            sum += c.getDoubleValue("Score");
            String img = c.getString("IMG") == null ? "" : c.getString("IMG");
            if (d.getIntValue("ispic") == 1 && img.isEmpty()) continue;
            shown.add(Store.pick(c, "Name", "Pic", "AddTime", "Content", "Score", "IMG", "Reply"));
        }
        JSONObject o = Store.rows(Store.page(shown, d.getIntValue("page"), d.getIntValue("rows")), shown.size());
        o.put("Score", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0);
        return ok("dynamic", o);
    }

    /** Member only; data AES({id}): adds the product to the member's favourites, or removes it. */
    static JSONObject collect(Req r) throws Exception {
        Store.Session s = r.session();
        int id = r.data().getIntValue("id");
        if (r.store.find("products", "ID", id) == null) return fail("商品不存在");
        JSONObject c = collection(r.store, s.mid, id);
        if (c != null) {
            r.store.table("collections").remove(c);
            return StubServer.reply(1, "取消收藏成功");
        }
        c = new JSONObject(true);
        c.put("ID", r.store.nextId("collections"));
        c.put("MemberID", s.mid);
        c.put("CommodityID", id);
        c.put("AddTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        r.store.table("collections").add(c);
        return StubServer.reply(1, "收藏成功");
    }

    /** The product and SKU named by data {commodityid, sku, quantity}, or a refusal message (String). */
    static Object choice(Store st, JSONObject d) {
        JSONObject p = st.find("products", "ID", d.getIntValue("commodityid"));
        if (p == null) return "商品不存在";
        JSONObject k = sku(st, p, d.getJSONArray("sku"));
        if (k == null) return "请选择完整的规格";
        if (d.getIntValue("quantity") <= 0) return "商品数量不能为0";
        return new JSONObject[]{p, k};
    }

    /**
     * Member only; data AES({commodityid, sku, quantity}): adds quantity of that SKU to the
     * member's cart row for it, or makes the row.
     */
    static JSONObject addToCart(Req r) throws Exception {
        Store.Session s = r.session();
        JSONObject d = r.data();
        Object c = choice(r.store, d);
        if (c instanceof String) return fail((String) c);
        JSONObject p = ((JSONObject[]) c)[0], k = ((JSONObject[]) c)[1];
        for (JSONObject row : r.store.where("cart", "MemberID", s.mid))
            if (row.getIntValue("CommodityID") == p.getIntValue("ID") && row.getIntValue("SKUID") == k.getIntValue("ID")) {
                row.put("Quantity", row.getIntValue("Quantity") + d.getIntValue("quantity"));
                return StubServer.reply(1, "加入购物车成功");
            }
        JSONObject row = new JSONObject(true);
        row.put("ID", r.store.nextId("cart"));
        row.put("MemberID", s.mid);
        row.put("CommodityID", p.getIntValue("ID"));
        row.put("SKUID", k.getIntValue("ID"));
        row.put("SKUName", k.getString("Name"));
        row.put("Quantity", d.getIntValue("quantity"));
        r.store.table("cart").add(row);
        return StubServer.reply(1, "加入购物车成功");
    }

    /**
     * Member only; data AES({commodityid, sku, quantity}): checks the choice for a direct order;
     * data = AES({commodityid, skuid, skuname, quantity, price}).
     */
    static JSONObject buyNow(Req r) throws Exception {
        r.session();
        JSONObject d = r.data();
        Object c = choice(r.store, d);
        if (c instanceof String) return fail((String) c);
        JSONObject p = ((JSONObject[]) c)[0], k = ((JSONObject[]) c)[1];
        JSONObject o = new JSONObject(true);
        o.put("commodityid", p.getIntValue("ID"));
        o.put("skuid", k.getIntValue("ID"));
        o.put("skuname", k.getString("Name"));
        o.put("quantity", d.getIntValue("quantity"));
        o.put("price", k.get("SalePrice"));
        return ok("data", r.encrypt(o));
    }
}
