/*
 * Adapts NoHttp callbacks for JSONObject bodies to two abstract hooks, onMySuccess and
 * onMyFailure. A succeeded response is routed by its "result" field: a missing field gives failure
 * code -11, and -1 is treated as an expired login. For -1 the stored token is cleared, a login
 * event is posted and Global.checkLogin runs before failure -1 is reported; any other value goes
 * to onMySuccess. Failed requests show a toast chosen by error type and always report -10.
 */
package com.britevik.common.base;

import android.content.Context;

import com.britevik.common.Global;
import com.britevik.llj.event.UserEvent;
import com.britevik.llj.utils.MyToast;
import com.britevik.llj.utils.PrefsUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Iterator;

import org.apache.http.HttpException;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyJsonResponse<T> implements OnResponseListener {
    Boolean ShowErrorMsg;
    Context context;

    public abstract void onMyFailure(JSONObject data, int result);

    public abstract void onMySuccess(JSONObject data, int result);

    public MyJsonResponse(Context context, boolean ShowErrorMsg) {
        this.context = context;
        this.ShowErrorMsg = ShowErrorMsg;
    }

    public MyJsonResponse(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Assumes the request was built to produce a JSONObject; any other body type makes this
        // cast throw.
        JSONObject data = (JSONObject) response.get();
        Logger.d(data);
        try {
            // Scans the keys for "result" and stops at the first match, acting as a presence
            // check.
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
                // The server text is read from "Message" with a capital M. If that key is absent,
                // getString throws, the catch toasts the exception text, and onMyFailure is not
                // called.
                MyToast.showToast(this.context, data.getString("Message"));
                onMyFailure(data, -11);
            } else if (data.getInt("result") == -1) {
                MyToast.showToast(this.context, "请重新登录...");
                PrefsUtil.setString(this.context, "token", null);
                EventBus.getDefault().post(new UserEvent.loginEvent());
                Global.checkLogin(this.context);
                onMyFailure(data, -1);
            } else {
                // Every other result, including error codes other than -1, is passed as-is, so
                // subclasses must check it.
                onMySuccess(data, data.getInt("result"));
            }
        } catch (JSONException e) {
            MyToast.showToast(this.context, e.getMessage());
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        JSONObject data = (JSONObject) response.get();
        Logger.d(data);
        Exception exception = response.getException();
        // For an HTTP error the lowercase "message" is toasted first, and a missing key is
        // ignored. The type-based toast below still follows, so two toasts can appear.
        if (exception instanceof HttpException) {
            try {
                MyToast.showToast(this.context, data.getString("message"));
            } catch (JSONException e) {
            }
        }
        if (exception instanceof URLError) {
            MyToast.showToast(this.context, "链接有误");
        } else if (exception instanceof NetworkError) {
            MyToast.showToast(this.context, "网络异常,请检查您的网络是否通畅");
        } else if (exception instanceof TimeoutError) {
            MyToast.showToast(this.context, "请求超时,请检查您的网络是否通畅");
        } else if (exception instanceof UnKnownHostError) {
            MyToast.showToast(this.context, "找不到服务器");
        } else if (exception instanceof NotFoundCacheError) {
            MyToast.showToast(this.context, "没有找到缓存");
        } else {
            MyToast.showToast(this.context, "网络异常,请检查您的网络是否通畅");
        }
        // Every failure reaches subclasses as -10, after the toasts.
        onMyFailure(data, -10);
    }

    /**
     * Toasts the lowercase "message" field, or the exception text when it is missing.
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
