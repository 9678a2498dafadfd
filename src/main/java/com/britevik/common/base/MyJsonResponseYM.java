/*
 * Routes NoHttp JSONObject responses to onMySuccess and onMyFailure in the same way as
 * MyJsonResponse, with two differences. A result of -1 clears the token and posts the login event
 * but does not call Global.checkLogin. Failed requests report -10 with no toast or logging.
 */
package com.britevik.common.base;

import android.content.Context;

import com.britevik.llj.event.UserEvent;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyJsonResponseYM implements OnResponseListener {
    Boolean ShowErrorMsg;
    Context context;

    public abstract void onMyFailure(JSONObject data, int result);

    public abstract void onMySuccess(JSONObject data, int result);

    public MyJsonResponseYM(Context context, boolean ShowErrorMsg) {
        this.context = context;
        this.ShowErrorMsg = ShowErrorMsg;
    }

    public MyJsonResponseYM(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response response) {
        JSONObject data = (JSONObject) response.get();
        Logger.d(data);
        try {
            Iterator<String> it = data.keys();
            boolean containResult = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().equals("result")) {
                    containResult = true;
                    break;
                }
            }
            if (!containResult) {
                // A missing "result" reads "Message" with a capital M; if that key is also absent,
                // only the exception text is toasted and no hook runs.
                MyToast.showToast(this.context, data.getString("Message"));
                onMyFailure(data, -11);
            } else if (data.getInt("result") == -1) {
                MyToast.showToast(this.context, "请重新登录...");
                PrefsUtil.setString(this.context, "token", null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
                onMyFailure(data, -1);
            } else {
                // Any other result, error codes included, is handed over unchanged.
                onMySuccess(data, data.getInt("result"));
            }
        } catch (JSONException e) {
            MyToast.showToast(this.context, e.getMessage());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // The exception is not inspected or shown, so the subclass alone decides how to report the
        // error.
        JSONObject data = (JSONObject) response.get();
        onMyFailure(data, -10);
    }

    /**
     * Falls back to toasting the exception text when "message" is missing.
     */
    public static void showMsg(Context context, JSONObject response) {
        try {
            MyToast.showToast(context, response.getString("message"));
        } catch (JSONException e) {
            MyToast.showToast(context, e.getMessage());
        }
    }

    @Override
    public void onFinish(int what) {
    }
}
