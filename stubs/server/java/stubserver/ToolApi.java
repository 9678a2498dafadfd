// Backend stand-in for the app's server (tests and the start run it): the tool endpoints
// (time stamp, public settings, single pages, image upload).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class ToolApi {
    static void register(StubServer s) {
        s.on("api/Tool/TimeStamp", ToolApi::timeStamp);
        s.on("api/BasicSettings/getPublic", ToolApi::publicSettings);
        s.on("api/Content/getTitleContent", ToolApi::singlePage);
        s.on("api/Tool/UploadImage", ToolApi::upload);
        s.on("Tool/UploadImage", ToolApi::upload);
    }

    /** {"model":{"ID","Val"}}: Val is the time in .NET ticks; the pair is remembered for one login. */
    static JSONObject timeStamp(Req r) {
        String val = String.valueOf(System.currentTimeMillis() * 10000L + 621355968000000000L);
        JSONObject model = new JSONObject(true);
        model.put("ID", r.store.newStamp(val));
        model.put("Val", val);
        return ok("model", model);
    }

    /** dynamic: the public settings (ServiceTel, ...). */
    static JSONObject publicSettings(Req r) {
        return ok("dynamic", r.store.settings);
    }

    /** body data = page ID; reply data = plain JSON text {ID, Title, Contents}. */
    static JSONObject singlePage(Req r) {
        JSONObject page = r.store.find("pages", "ID", r.num("data"));
        if (page == null) return fail("页面不存在");
        return ok("data", Store.pick(page, "ID", "Title", "Contents").toJSONString());
    }

    /** multipart part "file": stored in memory; data = the URL it is served under. */
    static JSONObject upload(Req r) {
        Object[] file = r.files.get("file");
        if (file == null) return fail("请选择文件");
        String name = r.store.saveUpload((String) file[0], (byte[]) file[1]);
        JSONObject o = ok("data", r.baseUrl + "upload/" + name);
        o.put("message", "上传成功");
        return o;
    }
}
