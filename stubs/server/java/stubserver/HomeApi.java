// Backend stand-in for the app's server (tests and the start run it): the home tab's loads
// (banners, home info, newest products, recommended merchants).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.ok;

class HomeApi {
    static void register(StubServer s) {
        s.on("api/Banner/List", HomeApi::banners);
        s.on("api/Home/getInfo", HomeApi::info);
        s.on("api/Commodity/NewList", HomeApi::newProducts);
        s.on("api/Business/getRec", HomeApi::recommendedMerchants);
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
}
