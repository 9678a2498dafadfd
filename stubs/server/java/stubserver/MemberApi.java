// Backend stand-in for the app's server (tests and the start run it): member endpoints (login).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.reply;

class MemberApi {
    static void register(StubServer s) {
        s.on("api/Member/Login", MemberApi::login);
    }

    /**
     * body {"dynamic":{"ticks","ticksid"},"token"}: the token is the hash of a seeded user's phone and
     * password, the (ticksid, ticks) pair one that TimeStamp issued. Opens a session and answers
     * data = AES(key, iv, {"token","mid"}) with the key/iv derived from the phone and the time stamp.
     */
    static JSONObject login(Req r) throws Exception {
        JSONObject d = r.dyn();
        String ticks = d.getString("ticks");
        int ticksId = d.getIntValue("ticksid");
        String issued = r.store.stamps.remove(ticksId);
        if (ticks == null || !ticks.equals(issued)) return fail("登录已过期，请重试");
        String token = r.str("token");
        for (JSONObject u : r.store.table("users")) {
            String phone = u.getString("Mobile");
            if (!Crypto.loginToken(phone, u.getString("Password")).equals(token)) continue;
            String key = Crypto.loginKey(phone, ticks), iv = Crypto.loginIv(phone, ticksId);
            Store.Session s = r.store.newSession(u.getIntValue("ID"), key, iv);
            r.setCookie = s.token;
            JSONObject data = new JSONObject(true);
            data.put("token", s.token);
            data.put("mid", s.mid);
            JSONObject o = reply(1, "登录成功");
            o.put("data", Crypto.encrypt(data.toJSONString(), key, iv));
            return o;
        }
        return fail("手机号或密码错误");
    }
}
